/*
 * Drives the league list screen under Robolectric and checks its rows, the parameters of each
 * request to the list path, and the screens it starts. Each test opens LeagueActivity through
 * list, which also takes the first list request, so page one is in place when the test goes on.
 * The filter tests reach the private popup by reflection, pick an option by clicking a fresh
 * adapter view, and read the tab label from a fixed nesting of views. The report-mode test passes
 * the chosen leader from ManagerActivity back through the list's own result.
 */
package com.elvavel.ntyxt.league;

import static com.elvavel.ntyxt.league.L.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.ui.LeagueActivity;
import com.elvavel.ntyxt.ui.LeagueDetailActivity;
import com.elvavel.ntyxt.ui.ManagerActivity;
import com.elvavel.ntyxt.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The league list: pages, badges, the three filters, and picking a report's receiver from it. */
@RunWith(RobolectricTestRunner.class)
public class LeagueListTest {

	/**
	 * Paging, every filter change and report mode all use this one path, so tests tell its
	 * requests apart by their order number.
	 */
	private static final String LIST = "/phone/lm/queryAllLmBean";

	@Before
	public void setUp() {
		// The shared state is reset before data() runs, and data()'s return is ignored here, so
		// each test starts from a fresh seeding.
		AppTestSupport.reset();
		data();
	}

	/**
	 * Takes the first list request before returning, so callers see page one; a caller that needs
	 * that request's parameters reads it from the store's call log.
	 */
	private static LeagueActivity list(Intent intent) {
		LeagueActivity a = open(LeagueActivity.class, intent);
		call(LIST, 1);
		return a;
	}

	/**
	 * Logged in as member01: three dictionaries are asked for, page one has 20 rows, and only row
	 * 0, the top league, shows the thumb. The footer fetches page 2, which adds 3 rows for 23;
	 * confirm opens league search (type 4), and back finishes.
	 */
	@Test
	public void pagesByTwentyWithTheBadgeOfMyLeague() {
		login("member01");
		LeagueActivity a = list(new Intent());
		assertEquals("志愿联盟", text(a, R.id.titleView));
		// Each filter tab needs one dictionary; every fcode must appear in some dictionary
		// request, in any order.
		for (String fcode : new String[] {"1004", "1003", "2060"}) {
			assertTrue(fcode, store().calls("/phone/xmgl/getdictionaryByFcode").stream().anyMatch(c -> fcode.equals(c.param("fcode"))));
		}
		ListView lv = a.findViewById(R.id.lv);
		assertEquals(20, rows(lv));
		assertEquals(data().top.lmmc, text(row(lv, 0), R.id.dictionary_title));
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.league_thumb).getVisibility());
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.league_thumb).getVisibility());
		loadMore(lv);
		assertEquals("2", call(LIST, 2).param("pageNum"));
		assertEquals(23, rows(lv));
		click(a, R.id.confirmButton);
		Intent search = started(a, SearchActivity.class);
		assertEquals(4, search.getIntExtra("type", -1));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	/**
	 * Clicks a tab, then reads the private popupWindow field by reflection because the popup is
	 * not in the activity's view tree. Renaming that field makes every filter test fail with
	 * NoSuchFieldException.
	 */
	private static ListView filter(LeagueActivity a, int tab) throws Exception {
		a.findViewById(tab).performClick();
		Field f = LeagueActivity.class.getDeclaredField("popupWindow");
		f.setAccessible(true);
		PopupWindow popup = (PopupWindow) f.get(a);
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(R.id.list);
	}

	private static void pick(ListView options, int i) {
		// The row is made fresh from the adapter, so the click does not depend on the option list
		// having been laid out.
		options.performItemClick(options.getAdapter().getView(i, null, options), i, 0);
	}

	private static String tabText(LeagueActivity a, int tab) {
		// The label is the first child of the tab's first child; changing the tab's layout breaks
		// these casts with ClassCastException.
		return ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(tab)).getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void eachFilterTabListsItsOptionsAndReloadsFromPageOne() throws Exception {
		LeagueActivity a = list(new Intent());
		// The three dictionary requests are taken before any tab opens, since each tab lists one
		// dictionary's options.
		call("/phone/xmgl/getdictionaryByFcode", 3);
		ListView lv = a.findViewById(R.id.lv);
		// A second page is loaded first so the region pick below can show that a filter goes back
		// to pageNum 1.
		loadMore(lv);
		call(LIST, 2);

		ListView options = filter(a, R.id.league_region);
		assertEquals(6, options.getAdapter().getCount());
		assertEquals("全部", text(options.getAdapter().getView(0, null, options), R.id.title));
		// Option 2 sends LMCJ 2 from page 1 on the third list request, and the tab takes that
		// option's name; the rows drop from 23 to 12.
		pick(options, 2);
		Call c = call(LIST, 3);
		assertEquals("2", c.param("LMCJ"));
		assertEquals("1", c.param("pageNum"));
		assertEquals("区县联盟", tabText(a, R.id.league_region));
		assertEquals(12, rows(lv));

		// Filters combine: the category pick adds LMFL and keeps LMCJ 2, leaving 3 rows.
		pick(filter(a, R.id.league_category), 1);
		c = call(LIST, 4);
		assertEquals(LeagueApi.AREAS[0], c.param("LMFL"));
		assertEquals("2", c.param("LMCJ"));
		assertEquals(3, rows(lv));

		// Type option 5 sends LMXJ 5, matches nothing, and so shows the empty view.
		pick(filter(a, R.id.league_type), 5);
		assertEquals("5", call(LIST, 5).param("LMXJ"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());

		// Option 0 clears the region: LMCJ is no longer sent, and the tab goes back to its
		// placeholder text.
		pick(filter(a, R.id.league_region), 0);
		c = call(LIST, 6);
		assertNull(c.param("LMCJ"));
		assertEquals(a.getString(R.string.placeholder_category), tabText(a, R.id.league_region));
	}

	/**
	 * With isFormReport and an areaCode, the list asks with SSQY, shows 10 rows without badges,
	 * and a tapped row opens ManagerActivity for that league. There, picking and confirming the
	 * first leader finishes with code 300 and the leader's id and name; the list then finishes
	 * with code 300 and adds the league's id and name.
	 */
	@Test
	public void inReportModePickingALeaderReturnsLeaderAndLeague() {
		LeagueActivity a = list(new Intent().putExtra("isFormReport", true).putExtra("areaCode", LeagueApi.AREAS[0]));
		assertEquals("选择联盟", text(a, R.id.titleView));
		assertEquals(LeagueApi.AREAS[0], store().calls(LIST).get(0).param("SSQY"));
		ListView lv = a.findViewById(R.id.lv);
		assertEquals(10, rows(lv));
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.league_badge).getVisibility());
		tapRow(lv, 0);
		Intent toManager = started(a, ManagerActivity.class);
		assertEquals(data().top.fid, toManager.getStringExtra("leagueId"));

		ManagerActivity m = open(ManagerActivity.class, toManager);
		assertEquals(data().top.fid, call("/phone/xxsb/getFzrList", 1).param("lmid"));
		ListView leaders = m.findViewById(R.id.memberListView);
		assertEquals(2, rows(leaders));
		assertEquals("负责人", text(row(leaders, 0), R.id.position));
		tapRow(leaders, 0);
		confirm("确定选择该负责人吗？");
		assertTrue(m.isFinishing());
		assertEquals(300, shadowOf(m).getResultCode());
		Intent chosen = shadowOf(m).getResultIntent();
		assertEquals(data().leader.fid, chosen.getStringExtra("userId"));
		assertEquals("张伟", chosen.getStringExtra("userName"));

		// receiveResult hands ManagerActivity's result to the list the way the system would once
		// it has finished.
		shadowOf(a).receiveResult(toManager, 300, chosen);
		assertTrue(a.isFinishing());
		assertEquals(300, shadowOf(a).getResultCode());
		assertEquals(data().top.fid, shadowOf(a).getResultIntent().getStringExtra("leagueId"));
		assertEquals(data().top.lmmc, shadowOf(a).getResultIntent().getStringExtra("leagueName"));
		assertEquals(data().leader.fid, shadowOf(a).getResultIntent().getStringExtra("userId"));
	}
}
