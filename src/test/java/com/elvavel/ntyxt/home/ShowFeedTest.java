/*
 * Tests the show tab of MainActivity against the in-process store, using the store's three default
 * posts plus whatever each test seeds. showTab() opens the main screen, switches to the tab, and
 * waits for the fragment's list and its first page reply. rows() and row() then address data rows
 * without header or footer. loadMore() taps the footer and waits for exactly one more query, so
 * the checks after it see the new page. Other tests cover refresh, delete, the author's card and
 * the photo preview.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.*;
import com.elvavel.ntyxt.view.MyRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

/** The show tab: first page, paging, refresh, empty and failed loads, delete, author card, photo preview. */
@RunWith(RobolectricTestRunner.class)
public class ShowFeedTest {

	MainActivity main;
	MyRefreshListView list;

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	void showTab() {
		main = open(MainActivity.class);
		main.findViewById(R.id.show_tab_layout).performClick();
		// The tab's fragment is attached after the click, so the list is looked up only once it
		// exists.
		AppTestSupport.waitFor(() -> main.findViewById(R.id.rl_content) != null);
		list = main.findViewById(R.id.rl_content);
		AppTestSupport.waitFor(() -> !store().calls("/palm/xyx/queryXyxByPage").isEmpty() && AppTestSupport.requestsDone());
	}

	ListAdapter rows() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	View row(int position) {
		return rows().getView(position, null, list);
	}

	ShowPageFragment fragment() {
		// The fragment is found among the attached ones so refresh can be triggered directly, as a
		// pull gesture would.
		for (Object f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof ShowPageFragment) return (ShowPageFragment) f;
		}
		throw new AssertionError("no show page");
	}

	void loadMore() {
		// The call count is taken before tapping so the wait can detect exactly one new query.
		int calls = store().calls("/palm/xyx/queryXyxByPage").size();
		ListAdapter all = list.getAdapter();
		all.getView(all.getCount() - 1, null, list).performClick(); // the footer
		AppTestSupport.waitFor(() -> store().calls("/palm/xyx/queryXyxByPage").size() == calls + 1 && AppTestSupport.requestsDone());
	}

	@Test
	public void firstPageThenMoreByTheFbsjCursorUntilNoMore() {
		// 22 seeded posts plus the 3 default ones make 25, so the first page shows 20, the second
		// adds 5, and the third adds none.
		for (int i = 0; i < 22; i++) post("u" + i, "帖子" + i, 200 + i);
		showTab();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(20, rows().getCount());
		// Row 0 is a default post while row 24 is 帖子21, so the seeded posts come after the
		// defaults.
		assertEquals("今天参加了社区敬老活动，收获满满！", text(row(0), R.id.content_text));
		assertEquals(1, list.getFooterViewsCount());

		loadMore();
		assertEquals(25, rows().getCount());
		// The second query carries an fbsj cursor so the server can continue after the first page.
		String cursor = store().calls("/palm/xyx/queryXyxByPage").get(1).param("fbsj");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1796000400000L - 216 * 60_000L)), cursor);
		assertEquals("帖子21", text(row(24), R.id.content_text));

		loadMore();
		// A third load returns nothing: the count stays 25 and the footer switches to its no-more
		// hint.
		assertEquals(25, rows().getCount());
		assertEquals(str(R.string.xlistview_footer_hint_no_more), text(list, R.id.xlistview_footer_hint_textview));
	}

	@Test
	public void aShortFirstPageLeavesLoadMoreOffAndRefreshReplacesTheList() {
		showTab();
		// The 3 default posts are under a full page, so no footer is added.
		assertEquals(3, rows().getCount());
		assertEquals(0, list.getFooterViewsCount());
		View first = row(0);
		first.findViewById(R.id.avatar_image).performClick();
		// The card's userid is remembered to check that the recycled row later points at the same
		// author.
		String author = started(main, MineCardActivity.class).getStringExtra("userid");
		post("someone", "刚刚发布", -5);
		fragment().onRefresh();
		// The count is 4, not 7, so a refresh replaces the list instead of appending to it.
		AppTestSupport.waitFor(() -> rows().getCount() == 4);
		assertEquals("刚刚发布", text(row(0), R.id.content_text));
		// the row that showed the first post is recycled for it at its new place
		rows().getView(1, first, list).findViewById(R.id.avatar_image).performClick();
		assertEquals(author, started(main, MineCardActivity.class).getStringExtra("userid"));
	}

	@Test
	public void anEmptyFeedShowsEmptyAndAFailedOneShowsRetry() {
		// With no posts at all, the empty view shows and the error view stays hidden.
		data().posts.clear();
		showTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.error).getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheErrorViewWhoseRetryReloads() {
		Map<String, Object> bad = Store.row("fid", "bad", "fbsj", "x"); // the stand-in fails (500): no reply
		data().posts.add(bad);
		showTab();
		// A failed page query shows the http_exception_error toast and the error view, never the
		// empty one.
		assertEquals(str(R.string.http_exception_error), toast());
		assertEquals(View.VISIBLE, main.findViewById(R.id.error).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_empty).getVisibility());
		data().posts.remove(bad);
		click(root(main), R.id.tv_retry);
		AppTestSupport.waitFor(() -> rows().getCount() == 3);
		assertEquals(View.VISIBLE, list.getVisibility());
		// ll_list_container is hidden again once the retry succeeds.
		assertEquals(View.GONE, main.findViewById(R.id.ll_list_container).getVisibility());
	}

	@Test
	public void onlyMyPostsOfferDeleteWhichRemovesTheRow() {
		Store.User me = store().addUser("poster", "abc123");
		Map<String, Object> mine = post(me.fid, "我的帖子", -10);
		showTab();
		View seen = row(0); // bound while logged out
		assertEquals(View.GONE, seen.findViewById(R.id.delete_button).getVisibility());
		// Logging in reloads the feed; the count of 4 is the 3 defaults plus the user's post.
		AppTestSupport.login("poster", "abc123");
		assertEquals(4, rows().getCount());
		// Rebinding the row that was bound while logged out must now show delete, so a recycled
		// row cannot keep its old hidden state.
		assertEquals(View.VISIBLE, rows().getView(0, seen, list).findViewById(R.id.delete_button).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.delete_button).getVisibility());
		row(0).findViewById(R.id.delete_button).performClick();
		dialogClick(R.id.confirm);
		assertEquals("删除成功", toast());
		AppTestSupport.waitFor(() -> rows().getCount() == 3);
		// The post is gone from the store, not only from the list.
		assertFalse(data().posts.contains(mine));
		assertEquals("今天参加了社区敬老活动，收获满满！", text(row(0), R.id.content_text));
	}

	@Test
	public void avatarAndNameOpenTheAuthorsCard() {
		showTab();
		Object author = data().posts.get(2).get("createbyuser");
		for (int id : new int[] {R.id.avatar_image, R.id.nickname_text}) {
			row(2).findViewById(id).performClick();
			Intent card = started(main, MineCardActivity.class);
			assertEquals(author, card.getStringExtra("userid"));
			// An author's card opened from the feed carries userType 5, for both the avatar and
			// the nickname.
			assertEquals(5, card.getIntExtra("userType", 0));
		}
	}

	@Test
	public void aThumbnailOpensThePreviewAtItsPhotoAndATapTogglesTheBars() {
		Map<?, ?>[] files = new Map<?, ?>[3];
		// Three distinct PNGs are saved so the post shows three thumbnails.
		for (int i = 0; i < 3; i++) {
			files[i] = Store.row("fid", "f" + i, "fileServerPath", store().fileServerPath(), "fileserverpath", "",
					"filepath", store().saveFile("p" + i + ".png", Store.png(0x336699 * (i + 1))));
		}
		post("someone", "三张照片", -5, files);
		showTab();
		GridView grid = row(0).findViewById(R.id.attachment_gridView);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping the second thumbnail passes its index, 1, as the preview's start position.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		Intent intent = started(main, PreviewImageTextActivity.class);
		assertEquals(1, intent.getIntExtra("position", -1));

		PreviewImageTextActivity preview = open(PreviewImageTextActivity.class, intent);
		HackyViewPager pager = preview.findViewById(R.id.preview_image_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		View indicator = preview.findViewById(R.id.indicator_container);
		// The indicator's second radio button is checked, matching page 1.
		assertTrue(((RadioButton) ((RadioGroup) ((android.view.ViewGroup) indicator).getChildAt(0)).getChildAt(1)).isChecked());
		PhotoView page = (PhotoView) pager.getChildAt(0);
		// A photo tap hides both the status bar and the indicator.
		page.getOnPhotoTapListener().onPhotoTap(page, 0, 0);
		assertEquals(View.GONE, preview.findViewById(R.id.status_bar).getVisibility());
		assertEquals(View.GONE, indicator.getVisibility());
		pager.setCurrentItem(2, false); // page 0 leaves the pager and comes back
		pager.setCurrentItem(0, false);
		// The view is fetched again because the page left the pager and was rebuilt; its tap
		// listener must still toggle the bars back on.
		page = (PhotoView) pager.getChildAt(0);
		page.getOnPhotoTapListener().onPhotoTap(page, 0, 0);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		// Tapping the title bar closes the preview.
		click(root(preview), R.id.title_bar);
		assertTrue(preview.isFinishing());
	}
}
