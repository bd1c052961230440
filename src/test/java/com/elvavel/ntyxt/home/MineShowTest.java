/*
 * Drives the "my shows" screen against the in-process server store. Each test resets the app, logs
 * in one user and seeds posts under that user's fid. It then opens MineShowActivity and waits for
 * the first page query to be answered before checking the list, the placeholder or the error view.
 * rows() unwraps the HeaderViewListAdapter so counts and positions cover data rows only, while
 * list.getAdapter() is used to reach the footer that loads the next page.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.MineShowActivity;
import com.elvavel.ntyxt.view.MyRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** My shows: my posts only, paging, delete, the empty placeholder, the network-error view and its retry. */
@RunWith(RobolectricTestRunner.class)
public class MineShowTest {

	Store.User me;
	MineShowActivity screen;
	MyRefreshListView list;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		// The user whose fid the posts are seeded under, and whose fid the store's remaining posts
		// are counted by after each delete.
		me = login("mine", 1, 0);
	}

	void open() {
		screen = H.open(MineShowActivity.class);
		list = screen.findViewById(R.id.publish_list);
		// Waiting for both a recorded page query and every request being done means the reply has
		// been applied, so row counts read afterwards are final.
		AppTestSupport.waitFor(() -> !store().calls("/palm/xyx/queryWdXyxByPage").isEmpty() && AppTestSupport.requestsDone());
	}

	ListAdapter rows() {
		// Unwrapping drops the header and footer, so position 0 is the first post and getCount()
		// is the number of loaded posts.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void myPostsPageAndDelete() {
		// 21 posts are one more than the 20 the first page shows, so the footer stays on and a
		// single row arrives after tapping it.
		for (int i = 0; i < 21; i++) post(me.fid, "我的" + i, i);
		open();
		assertEquals(20, rows().getCount());
		assertEquals("我的0", text(rows().getView(0, null, list), R.id.tv_content_show));
		ListAdapter all = list.getAdapter();
		// The last item of the wrapping adapter is the footer; clicking it asks for page two.
		all.getView(all.getCount() - 1, null, list).performClick();
		AppTestSupport.waitFor(() -> rows().getCount() == 21);
		assertEquals("我的20", text(rows().getView(20, null, list), R.id.tv_content_show));

		// Kept before the delete so it can be handed back later as a recycled convertView.
		View second = rows().getView(1, null, list);
		rows().getView(0, null, list).findViewById(R.id.layout_delete_show).performClick();
		dialogClick(R.id.confirm);
		assertEquals("删除成功", toast());
		AppTestSupport.waitFor(() -> rows().getCount() == 20);
		assertEquals("我的1", text(rows().getView(0, null, list), R.id.tv_content_show));
		// Counting the store's rows by createbyuser shows the delete reached the server, not just
		// the list: 21 seeded minus 1 leaves 20.
		assertEquals(20, data().posts.stream().filter(p -> me.fid.equals(p.get("createbyuser"))).count());

		// the row that showed 我的1 is recycled for it at its new place, and deletes it there
		rows().getView(0, second, list).findViewById(R.id.layout_delete_show).performClick();
		dialogClick(R.id.confirm);
		AppTestSupport.waitFor(() -> rows().getCount() == 19);
		assertEquals("我的2", text(rows().getView(0, null, list), R.id.tv_content_show));
		assertEquals(19, data().posts.stream().filter(p -> me.fid.equals(p.get("createbyuser"))).count());
	}

	@Test
	public void noPostsShowThePlaceholder() {
		open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.null_pub_list).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.network_error).getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheErrorViewAndItsRetryBringsTheListBack() {
		post(me.fid, "我的帖子", 0);
		Map<String, Object> bad = Store.row("fid", "bad", "createbyuser", me.fid, "fbsj", "x"); // the stand-in fails (500)
		data().posts.add(bad);
		open();
		assertEquals(str(R.string.connect_error), toast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.network_error).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.content_container).getVisibility());

		// Taking the failing row out first is what lets the retry's query succeed.
		data().posts.remove(bad);
		click(root(screen), R.id.reload_view);
		AppTestSupport.waitFor(() -> rows().getCount() == 1);
		assertEquals(View.GONE, screen.findViewById(R.id.network_error).getVisibility());
		// isShown also checks ancestors, so this fails unless content_container is visible again.
		assertTrue(list.isShown());
	}
}
