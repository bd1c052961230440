/*
 * Checks the home tab. Banners come from the store's HomeShowApi data; the pager is found by id,
 * and its dots are found as the last child of the pager's parent. banners waits until the adapter
 * reports the expected count, Integer.MAX_VALUE while real banners loop and 1 for the placeholder,
 * because the list arrives on a request thread. The tile tests click each tile and check the
 * screen it started, logging in through H.login to meet the membership rules.
 */
package com.elvavel.ntyxt.home;

import static com.elvavel.ntyxt.home.H.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.loopview.LoopViewPager;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The home tab: the banner loop, a banner's detail and sharing, the six tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	static LoopViewPager banners(MainActivity main, int count) {
		LoopViewPager pager = main.findViewById(R.id.banner);
		AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == count);
		return pager;
	}

	static RadioGroup dots(LoopViewPager pager) {
		ViewGroup parent = (ViewGroup) pager.getParent();
		// Relies on the dot group being the last view in the pager's parent.
		return (RadioGroup) parent.getChildAt(parent.getChildCount() - 1);
	}

	static View bannerView(LoopViewPager pager, Object tag) {
		// Only pages the pager has created are children, so the banner sought must be near the
		// current item.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (tag.equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
		}
		throw new AssertionError("no banner " + tag);
	}

	@Test
	public void bannersLoopWithDotsThatFollowThePage() {
		MainActivity main = open(MainActivity.class);
		LoopViewPager pager = banners(main, Integer.MAX_VALUE);
		RadioGroup dots = dots(pager);
		assertEquals(View.VISIBLE, dots.getVisibility());
		// One dot per seeded banner, three here.
		assertEquals(3, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		// Item 4 must check the second dot, as 4 mod 3 = 1 for three banners.
		pager.setCurrentItem(4);
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		assertFalse(((RadioButton) dots.getChildAt(0)).isChecked());
	}

	@Test
	public void withoutBannersThePlaceholderShowsAlone() {
		data().banners.clear();
		MainActivity main = open(MainActivity.class);
		// Waits for the single list request and for every request to finish, so the count checked
		// next is final.
		AppTestSupport.waitFor(() -> store().calls("/phone/zyfc/getZyfcImageList").size() == 1 && AppTestSupport.requestsDone());
		LoopViewPager pager = banners(main, 1);
		assertEquals(View.GONE, dots(pager).getVisibility());
		// The placeholder has no tag, and clicking it starts nothing.
		assertNull(pager.getChildAt(0).getTag());
		pager.getChildAt(0).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aBannerOpensItsDetailWhichShares() {
		Map<String, Object> b = data().banners.get(1);
		MainActivity main = open(MainActivity.class);
		// Finds the page by its objectid tag rather than by position.
		bannerView(banners(main, Integer.MAX_VALUE), b.get("objectid")).performClick();
		Intent intent = started(main, BannerDetailActivity.class);
		assertEquals(b.get("objectid"), intent.getStringExtra("contentId"));

		BannerDetailActivity detail = open(BannerDetailActivity.class, intent);
		View root = root(detail);
		// The detail loads on a request thread; an empty author means it has not arrived yet.
		AppTestSupport.waitFor(() -> !text(root, R.id.author).isEmpty());
		assertEquals(b.get("name"), text(root, R.id.author));
		assertEquals(b.get("sslm"), text(root, R.id.time));
		assertEquals("2026-11-27", text(root, R.id.source));

		// The share button and the confirm button both open the same share chooser.
		for (int id : new int[] {R.id.share, R.id.confirmButton}) {
			click(root, id);
			Intent chooser = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(b.get("name"), send.getStringExtra(Intent.EXTRA_SUBJECT));
			// The shared text is the summary, a newline, then the detail page's URL with the
			// banner's fid.
			assertEquals(b.get("nrjj") + "\n" + ApiUrls.baseUrl + "/business/appXxfx/zyfc.html?fid=" + b.get("fid"),
					send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void aFailedDetailShowsItsToast() {
		data().banners.add(0, Store.row("objectid", null)); // the stand-in fails (500): the app reads no reply
		// The request for contentId x gets no usable reply, and the screen shows error_data.
		open(BannerDetailActivity.class, new Intent().putExtra("contentId", "x"));
		assertEquals(str(R.string.error_data), toast());
	}

	@Test
	public void aDetailLeftBeforeItsReplyTakesTheReplyQuietly() {
		Intent intent = new Intent().putExtra("contentId", (String) data().banners.get(1).get("objectid"));
		synchronized (store()) { // the stand-in answers once the screen is gone
			// setup() runs create, start and resume before the screen is paused, stopped and
			// destroyed.
			Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().pause().stop().destroy();
		}
		// Once the late reply is in, exactly one detail request must have been made, and nothing
		// may have failed.
		AppTestSupport.waitFor(AppTestSupport::requestsDone);
		assertEquals(1, store().calls("/phone/zyfc/getZyfcXxByFid").size());
	}

	static void tile(MainActivity main, int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void tilesOpenTheirScreensAndAskForLoginWhereNeeded() {
		MainActivity main = open(MainActivity.class);
		banners(main, Integer.MAX_VALUE);
		tile(main, R.id.service_project);
		// The service tile opens the project list with type 0; the report tile below uses type 2.
		assertEquals(0, started(main, ServiceProjectActivity.class).getIntExtra("type", -1));
		tile(main, R.id.league);
		started(main, LeagueActivity.class);
		tile(main, R.id.star_volunteer);
		started(main, StarVolunteerActivity.class);
		tile(main, R.id.star_league);
		started(main, StarLeagueActivity.class);
		// Logged out, both report tiles start nothing until the login dialog is confirmed.
		for (int id : new int[] {R.id.report_bug, R.id.report_info}) {
			tile(main, id);
			assertNull(shadowOf(main).getNextStartedActivity());
			dialogClick(R.id.confirm);
			started(main, LoginActivity.class);
		}
	}

	@Test
	public void theReportTileFollowsTheMemberAndLeaderRules() {
		MainActivity main = open(MainActivity.class);
		login("notmember", 0, 0);
		tile(main, R.id.report_info);
		assertEquals("信息上报是联盟志愿者功能，快去加入联盟吧！", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// report_bug needs no membership and opens the project list with type 2.
		tile(main, R.id.report_bug);
		assertEquals(2, started(main, ServiceProjectActivity.class).getIntExtra("type", -1));

		login("member", 1, 0);
		tile(main, R.id.report_info);
		assertTrue(started(main, ReportListActivity.class).getBooleanExtra("isReport", false));
		// A leader (islmcy 2, isfzr 1) goes straight to the report form instead of the list.
		login("leader", 2, 1);
		tile(main, R.id.report_info);
		started(main, ReportInfoActivity.class);
	}
}
