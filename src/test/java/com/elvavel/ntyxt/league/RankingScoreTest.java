/*
 * Checks the ranking screens against seeded scores. StarLeagueActivity switches between a monthly
 * and an all-time path and, by tab, between lmcj levels. StarVolunteerActivity switches between an
 * all-time and a monthly path. ScoreDetailActivity switches between codes 1 and 2, with a total
 * and a rank. Statistics and the intro pages are also covered. Each tab switch is one more request
 * to the chosen path. One test scrolls before switching tabs, so that views reused from the old
 * tab must show the new values.
 */
package com.elvavel.ntyxt.league;

import static com.elvavel.ntyxt.league.L.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.ReportApi;
import com.elvavel.ntyxt.ui.LeagueDetailActivity;
import com.elvavel.ntyxt.ui.LeagueRankIntroActivity;
import com.elvavel.ntyxt.ui.MineCardActivity;
import com.elvavel.ntyxt.ui.ReportInfoDetailEditActivity;
import com.elvavel.ntyxt.ui.ScoreDetailActivity;
import com.elvavel.ntyxt.ui.ScoreIntroActivity;
import com.elvavel.ntyxt.ui.ServiceProjectDetailActivity;
import com.elvavel.ntyxt.ui.StarLeagueActivity;
import com.elvavel.ntyxt.ui.StarLevelIntroActivity;
import com.elvavel.ntyxt.ui.StarVolunteerActivity;
import com.elvavel.ntyxt.ui.StatisticsActivity;
import com.elvavel.ntyxt.ui.VolunteerRankIntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The star rankings, the score detail, the statistics and the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class RankingScoreTest {

	/**
	 * Monthly and all-time league ranking paths; the time tabs pick the path and the other tabs
	 * pick lmcj.
	 */
	private static final String MONTH = "/phone/mxphb/queryAllMxlmByYf", ALL = "/phone/mxphb/queryAllMxlm";

	@Before
	public void setUp() {
		AppTestSupport.reset();
		data();
	}

	/**
	 * Opens on the monthly ranking at level 2, asking for 100 rows at once: 12 leagues ranked 1 to
	 * 12, topped by 600分. Quality keeps the month at level 3 with 6 rows. All moves to the
	 * all-time path at lmcj 2, topped by 9000分. Active asks for level 4 and lists 4 leagues, led
	 * by leagues.get(19).
	 */
	@Test
	public void starLeaguesRankByMonthOrAllAndByLevel() {
		StarLeagueActivity a = open(StarLeagueActivity.class, new Intent());
		Call c = call(MONTH, 1);
		assertEquals("2", c.param("lmcj"));
		assertEquals("100", c.param("pageCount"));
		// Once the reply is handled, the loading dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView lv = a.findViewById(R.id.lv_league);
		assertEquals(12, rows(lv));
		assertEquals("1", text(row(lv, 0), R.id.rank_view));
		assertEquals("崇川区志愿者联盟", text(row(lv, 0), R.id.name_view));
		assertEquals("600分", text(row(lv, 0), R.id.score_view));
		assertEquals("12", text(row(lv, 11), R.id.rank_view));

		click(a, R.id.league_quality);
		assertEquals("3", call(MONTH, 2).param("lmcj"));
		assertEquals(6, rows(lv));
		click(a, R.id.league_all);
		assertEquals("2", call(ALL, 1).param("lmcj"));
		assertEquals("9000分", text(row(lv, 0), R.id.score_view));
		click(a, R.id.league_active);
		assertEquals("4", call(ALL, 2).param("lmcj"));
		assertEquals(4, rows(lv));

		tapRow(lv, 0);
		assertEquals(data().leagues.get(19).fid, started(a, LeagueDetailActivity.class).getStringExtra("leagueId"));
		click(a, R.id.confirmButton);
		started(a, LeagueRankIntroActivity.class);
	}

	/**
	 * After a scroll and a tab switch, the first visible row must show the new tab's value, 9000分
	 * for leagues and 40.0 for volunteers, not a value left in a recycled view.
	 */
	@Test
	public void rowsScrolledAwayAndReusedShowTheNewTabsScores() {
		StarLeagueActivity a = open(StarLeagueActivity.class, new Intent());
		call(MONTH, 1);
		ListView lv = a.findViewById(R.id.lv_league);
		lv.setSelection(4);
		// Idling runs the layout the scroll posted before the tab is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(a, R.id.league_all);
		call(ALL, 1);
		assertEquals("9000分", text(lv.getChildAt(0), R.id.score_view));

		data().monthHours.put(data().leader.fid, "40.0"); // first in both rankings
		StarVolunteerActivity v = open(StarVolunteerActivity.class, new Intent());
		call("/phone/mxphb/queryAllMxzyz", 1);
		ListView list = v.findViewById(R.id.list);
		list.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		click(v, R.id.tab_02);
		call("/phone/mxphb/queryAllMxzyzByYf", 1);
		assertEquals("40.0", text(list.getChildAt(0), R.id.service_time));
	}

	/**
	 * All-time lists 24 volunteers, with 张伟 first at 36.5 hours under the top league. The monthly
	 * tab has 王芳 first at 11.0, and its row 1, member02, opens a card with userType 2.
	 */
	@Test
	public void starVolunteersRankAndOpenTheirCards() {
		StarVolunteerActivity a = open(StarVolunteerActivity.class, new Intent());
		call("/phone/mxphb/queryAllMxzyz", 1);
		ListView lv = a.findViewById(R.id.list);
		assertEquals(24, rows(lv));
		assertEquals("张伟", text(row(lv, 0), R.id.name));
		assertEquals("36.5", text(row(lv, 0), R.id.service_time));
		assertEquals(data().top.lmmc, text(row(lv, 0), R.id.dept_view));
		assertEquals("2", text(row(lv, 1), R.id.rank_view));
		click(a, R.id.tab_02);
		call("/phone/mxphb/queryAllMxzyzByYf", 1);
		assertEquals("王芳", text(row(lv, 0), R.id.name));
		assertEquals("11.0", text(row(lv, 0), R.id.service_time));
		tapRow(lv, 1);
		Intent card = started(a, MineCardActivity.class);
		assertEquals(store().user("member02").fid, card.getStringExtra("userid"));
		assertEquals(2, card.getIntExtra("userType", 0));
		click(a, R.id.confirmButton);
		started(a, VolunteerRankIntroActivity.class);
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	/**
	 * As the leader, code 1 shows 2 rows, a total of 5 and rank 8, and its first row opens a
	 * handled report. Code 2 shows 20 rows and rank 65, and page 2 adds 2 for 22. There row 0
	 * opens a project and row 1 a report editor.
	 */
	@Test
	public void scoresByTabWithTotalsOpenTheirSourceAndPage() {
		login("zhangwei");
		ScoreDetailActivity a = open(ScoreDetailActivity.class, new Intent());
		String path = "/phone/mxphb/queryAllDxjfByCode";
		assertEquals("1", call(path, 1).param("code"));
		ListView lv = a.findViewById(R.id.listView);
		assertEquals(2, rows(lv));
		assertEquals("5", text(a, R.id.totalScore));
		assertEquals("8", text(a, R.id.scoreRank));
		assertEquals("+5", text(row(lv, 0), R.id.points));
		tapRow(lv, 0);
		Intent handled = started(a, com.elvavel.ntyxt.ui.DealInfoDetailEditActivity.class);
		// The fid extra must name a report that exists in the seeded report data.
		assertNotNull(store().area(ReportApi.Data.class).report(handled.getStringExtra("fid")));

		click(a, R.id.gerenjifen);
		assertEquals("2", call(path, 2).param("code"));
		assertEquals(20, rows(lv));
		assertEquals("65", text(a, R.id.scoreRank));
		loadMore(lv);
		assertEquals("2", call(path, 3).param("pageNum"));
		assertEquals(22, rows(lv));
		tapRow(lv, 0);
		Intent project = started(a, ServiceProjectDetailActivity.class);
		assertEquals(data().scores.get(data().leader.fid).get(0).fid, project.getStringExtra("xmid"));
		assertNotNull(store().area(ProjectApi.Data.class).projects.get(project.getStringExtra("xmid")));
		tapRow(lv, 1);
		Intent report = started(a, ReportInfoDetailEditActivity.class);
		assertNotNull(store().area(ReportApi.Data.class).report(report.getStringExtra("fid")));
		click(a, R.id.confirmButton);
		started(a, ScoreIntroActivity.class);
	}

	/**
	 * Logged out, the server's message shows as a toast. Logged in, the second request sends the
	 * leader's fid, and the counts 6, 15 and 2 are shown.
	 */
	@Test
	public void statisticsShowTheCountsOrTheServersMessage() {
		open(StatisticsActivity.class, new Intent());
		call("/phone/user/getTjfxXx", 1);
		assertEquals("未找到该用户的统计信息", ShadowToast.getTextOfLatestToast());

		login("zhangwei");
		StatisticsActivity a = open(StatisticsActivity.class, new Intent());
		assertEquals(data().leader.fid, call("/phone/user/getTjfxXx", 2).param("fid"));
		assertEquals("6", text(a, R.id.count));
		assertEquals("15", text(a, R.id.amount));
		assertEquals("2", text(a, R.id.rate));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void introPagesShowTheirTextAndGoBack() {
		for (Class<? extends Activity> type : java.util.List.of(LeagueRankIntroActivity.class, VolunteerRankIntroActivity.class,
				StarLevelIntroActivity.class, ScoreIntroActivity.class)) {
			Activity a = open(type, new Intent());
			assertFalse(type.getSimpleName(), text(a, R.id.titleView).isEmpty());
			click(a, R.id.backButton);
			assertTrue(type.getSimpleName(), a.isFinishing());
		}
		assertEquals("排名说明", text(open(LeagueRankIntroActivity.class, new Intent()), R.id.titleView));
	}
}
