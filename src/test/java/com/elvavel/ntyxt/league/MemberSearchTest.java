/*
 * Exercises the member list and SearchActivity, whose type extra picks what to search: 3 for a
 * league's members, 4 for leagues, 0 for projects. Member lists page by a join-date cursor: OLDER
 * fetches older members, and NEWER, sent with the first row's jrrq, fetches those who joined
 * since. newcomer supplies such a member. League search pages by pageNum on the list path. Project
 * search sends its first page to one path and later pages to another, both with the keyword. Every
 * search screen is opened through search and queried through find.
 */
package com.elvavel.ntyxt.league;

import static com.elvavel.ntyxt.league.L.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.LeagueDetailActivity;
import com.elvavel.ntyxt.ui.ManagerActivity;
import com.elvavel.ntyxt.ui.MemberListActivity;
import com.elvavel.ntyxt.ui.MineCardActivity;
import com.elvavel.ntyxt.ui.SearchActivity;
import com.elvavel.ntyxt.ui.ServiceProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A league's member list and the search screen (members, leagues, projects). */
@RunWith(RobolectricTestRunner.class)
public class MemberSearchTest {

	/**
	 * Two member paths, one for older and one for newer members, plus the league list path shared
	 * with LeagueListTest.
	 */
	private static final String OLDER = "/phone/lmcygl/cylbx", NEWER = "/phone/lmcygl/cylbs", LIST = "/phone/lm/queryAllLmBean";

	@Before
	public void setUp() {
		AppTestSupport.reset();
		data();
	}

	/** A user who joins the top league now (newer than every seeded member). */
	private static Store.User newcomer(String xm) {
		// The join date is later than every seeded one, so a refresh returns just this user and
		// puts the user at row 0.
		Store.User u = store().addUser("newcomer", LeagueApi.PASSWORD);
		u.xm = xm;
		data().join(u, data().top, 1, "2999-01-01 00:00:00");
		return u;
	}

	/**
	 * Page one has 20 members with the leader first. The footer sends member18's join date and
	 * adds 4 for 24. After a newcomer joins, a refresh sends the leader's join date and puts the
	 * one hit on top, for 25. Its card opens with userType 2, and addBtn opens member search for
	 * this league.
	 */
	@Test
	public void membersPageOlderAndNewerAndOpenTheirCards() {
		String lmid = data().top.fid;
		MemberListActivity a = open(MemberListActivity.class, new Intent().putExtra("lmid", lmid));
		assertEquals(lmid, call(OLDER, 1).param("lmid"));
		ListView lv = a.findViewById(R.id.memberRefreshListView);
		assertEquals(20, rows(lv));
		assertEquals("张伟", text(row(lv, 0), R.id.memberName));
		loadMore(lv);
		Call more = call(OLDER, 2);
		assertEquals(data().members.get(store().user("member18").fid).jrrq, more.param("jrrq"));
		assertEquals(24, rows(lv));

		Store.User u = newcomer("新成员");
		// onRefresh is called directly rather than through a pull gesture.
		a.onRefresh();
		assertEquals(data().members.get(data().leader.fid).jrrq, call(NEWER, 1).param("jrrq"));
		assertEquals(25, rows(lv));
		assertEquals("新成员", text(row(lv, 0), R.id.memberName));
		tapRow(lv, 0);
		Intent card = started(a, MineCardActivity.class);
		assertEquals(u.fid, card.getStringExtra("userid"));
		assertEquals(2, card.getIntExtra("userType", 0));

		click(a, R.id.addBtn);
		Intent search = started(a, SearchActivity.class);
		assertEquals(3, search.getIntExtra("type", 0));
		assertEquals(lmid, search.getStringExtra("lmid"));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	private static SearchActivity search(Intent intent) {
		return open(SearchActivity.class, intent);
	}

	/**
	 * Used both for a first search and to search again with a new or the same keyword.
	 */
	private static void find(SearchActivity a, String keyword) {
		((EditText) a.findViewById(R.id.searchEdit)).setText(keyword);
		click(a, R.id.search);
	}

	/**
	 * A keyword of only spaces is refused with a toast from the button and again from the
	 * keyboard's search action, and no league request is made.
	 */
	@Test
	public void anEmptyKeywordIsRefusedByButtonAndKeyboard() {
		SearchActivity a = search(new Intent().putExtra("type", 4));
		find(a, "  ");
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// Clearing the toast makes the second check prove that the keyboard path raised its own.
		ShadowToast.reset();
		EditText edit = a.findViewById(R.id.searchEdit);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// Waiting until requests are done first means a late request could not slip past the empty
		// check.
		AppTestSupport.waitFor(AppTestSupport::requestsDone);
		assertTrue(store().calls(LIST).isEmpty());
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	/**
	 * Searching members for 芳 sends xm with OLDER and lists 11 hits, with the loading dialog
	 * closed. The newcomer's name contains the keyword, so a refresh that sends xm with NEWER adds
	 * that user at row 0, for 12.
	 */
	@Test
	public void memberSearchReplacesTheListAndARefreshPutsNewerOnTop() {
		String lmid = data().top.fid;
		SearchActivity a = search(new Intent().putExtra("type", 3).putExtra("lmid", lmid));
		find(a, "芳");
		Call c = call(OLDER, 1);
		assertEquals("芳", c.param("xm"));
		ListView lv = a.findViewById(R.id.listview);
		assertEquals(11, rows(lv));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Store.User u = newcomer("李芳芳");
		a.onRefresh();
		assertEquals("芳", call(NEWER, 1).param("xm"));
		assertEquals(12, rows(lv));
		tapRow(lv, 0);
		assertEquals(u.fid, started(a, MineCardActivity.class).getStringExtra("userid"));
	}

	/**
	 * League search gives 20 rows, then page 2 adds 3 for 23. A new keyword goes back to pageNum 1
	 * and replaces the rows with 5, the first being leagues.get(13).
	 */
	@Test
	public void leagueSearchPagesAndANewKeywordStartsAtPageOne() {
		SearchActivity a = search(new Intent().putExtra("type", 4));
		find(a, "志愿");
		assertEquals("志愿", call(LIST, 1).param("LMMC"));
		ListView lv = a.findViewById(R.id.listview);
		assertEquals(20, rows(lv));
		loadMore(lv);
		assertEquals("2", call(LIST, 2).param("pageNum"));
		assertEquals(23, rows(lv));
		find(a, "街道");
		assertEquals("1", call(LIST, 3).param("pageNum"));
		assertEquals(5, rows(lv));
		tapRow(lv, 0);
		assertEquals(data().leagues.get(13).fid, started(a, LeagueDetailActivity.class).getStringExtra("leagueId"));
	}

	/**
	 * In report mode the area goes as SSQY on the first page and on later ones. A hit opens the
	 * leader picker, and a 300 result makes the search return the league's name and finish.
	 */
	@Test
	public void inReportModeLeaguesStayInTheAreaAndAHitOpensItsLeaders() {
		String area = LeagueApi.AREAS[0];
		SearchActivity a = search(new Intent().putExtra("type", 4).putExtra("isFormReport", true).putExtra("areaCode", area));
		find(a, "志愿");
		assertEquals(area, call(LIST, 1).param("SSQY"));
		ListView lv = a.findViewById(R.id.listview);
		assertEquals(10, rows(lv));
		a.onLoadMore();
		assertEquals(area, call(LIST, 2).param("SSQY"));
		tapRow(lv, 0);
		Intent toManager = started(a, ManagerActivity.class);
		assertEquals(data().top.fid, toManager.getStringExtra("leagueId"));
		shadowOf(a).receiveResult(toManager, 300, new Intent().putExtra("userId", "u1"));
		assertEquals(data().top.lmmc, shadowOf(a).getResultIntent().getStringExtra("leagueName"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void projectSearchPagesByKeywordAndOpensTheProject() {
		// Appends the keyword to names that lack it until at least 21 projects match, so results
		// run past one 20-row page; hits collects every matching project.
		List<ProjectApi.Project> hits = new ArrayList<>();
		for (ProjectApi.Project p : store().area(ProjectApi.Data.class).projects.values()) {
			if (hits.size() < 21 && !p.xmmc.contains("宣传")) p.xmmc += "宣传";
			if (p.xmmc.contains("宣传")) hits.add(p);
		}
		// Newest bmkssj first, so hits.get(0) is the row the screen should show first.
		hits.sort((x, y) -> y.bmkssj.compareTo(x.bmkssj));
		ProjectApi.Project p = hits.get(0);
		SearchActivity a = search(new Intent().putExtra("type", 0));
		find(a, "宣传");
		assertEquals("宣传", call("/phone/xmgl/getZxxm", 1).param("xmmc"));
		ListView lv = a.findViewById(R.id.listview);
		assertEquals(20, rows(lv));
		loadMore(lv);
		// The next page goes to the ByYxh path with the keyword, and the rows then equal every
		// hit.
		assertEquals("宣传", call("/phone/xmgl/getZxxmByYxh", 1).param("xmmc"));
		assertEquals(hits.size(), rows(lv));
		// Repeating the same keyword starts over: no bmkssj cursor is sent, and the list is back
		// to 20 rows.
		find(a, "宣传");
		assertNull("a new search sends no cursor", call("/phone/xmgl/getZxxm", 2).param("bmkssj"));
		assertEquals(20, rows(lv));
		assertEquals(p.xmmc, text(row(lv, 0), R.id.layout_service_list_item_name));
		tapRow(lv, 0);
		assertEquals(p.fid, started(a, ServiceProjectDetailActivity.class).getStringExtra("xmid"));
	}
}
