/*
 * Tests LeagueDetailActivity against the seeded league data in the store. Each test logs in as
 * some seeded or new user, opens the detail and waits for its detail call. It then checks the
 * shown fields, the join or quit action and its confirm dialog, the membership state the store
 * keeps, and the intents started or results returned. The helpers come from L, so call() waits are
 * counted per path and started() consumes intents in order.
 */
package com.elvavel.ntyxt.league;

import static com.elvavel.ntyxt.league.L.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.AddUserInfoActivity;
import com.elvavel.ntyxt.ui.LeagueActivity;
import com.elvavel.ntyxt.ui.LeagueDetailActivity;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.ui.MemberListActivity;
import com.elvavel.ntyxt.ui.MineCardActivity;
import com.elvavel.ntyxt.ui.QRCodeActivity;
import com.elvavel.ntyxt.ui.ServiceProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A league's detail: what it shows, joining and quitting, and a leader's management. */
@RunWith(RobolectricTestRunner.class)
public class LeagueDetailTest {

	private static final String DETAIL = "/phone/lm/queryDetailById";

	@Before
	public void setUp() {
		AppTestSupport.reset();
		// Seeding before each test makes the leagues and their people exist before any screen
		// opens.
		data();
	}

	private static LeagueDetailActivity detail(Intent intent) {
		LeagueDetailActivity a = open(LeagueDetailActivity.class, intent);
		// The screen's fields are filled from the detail reply, so tests read them only after it
		// arrives.
		call(DETAIL, 1);
		return a;
	}

	@Test
	public void showsTheLeagueAndItsLeadersToAMemberWhoCannotJoinASecond() {
		login("member01");
		LeagueApi.League top = data().top;
		LeagueDetailActivity a = detail(new Intent().putExtra("leagueId", top.fid));
		assertEquals(top.fid, store().calls(DETAIL).get(0).param("id"));
		assertEquals(top.lmmc, text(a, R.id.name));
		assertEquals(top.fid, text(a, R.id.code));
		// The seeded top league has 24 members and 7 projects; a member sees the quit action.
		assertEquals("24", text(a, R.id.member_count));
		assertEquals("7", text(a, R.id.project_count)); // the seeded projects of the league
		assertEquals(5, ((ViewGroup) a.findViewById(R.id.star_bar)).getChildCount());
		assertEquals("退出联盟", text(a, R.id.action));
		ViewGroup leaders = a.findViewById(R.id.leaders);
		TextView first = (TextView) ((ViewGroup) leaders.getChildAt(0)).getChildAt(0);
		assertEquals("李娜", first.getText().toString());
		first.performClick();
		Intent card = started(a, MineCardActivity.class);
		assertEquals(data().leader2.fid, card.getStringExtra("userid"));
		// A leader's card opened from the detail carries userType 3.
		assertEquals(3, card.getIntExtra("userType", 0));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());

		LeagueDetailActivity other = open(LeagueDetailActivity.class, new Intent().putExtra("leagueId", data().leagues.get(1).fid));
		call(DETAIL, 2);
		// A member of one league is offered join on another, but the server refuses it.
		assertEquals("申请加入", text(other, R.id.action));
		click(other, R.id.action);
		confirm("确定要加入该联盟吗？");
		call("/phone/cysqsh/sqjrlm", 1);
		assertEquals("您已加入" + top.lmmc + "，不能再加入其他联盟", ShadowToast.getTextOfLatestToast());
		// The member's state for the top league stays 1, so the refused join changed nothing.
		assertEquals(1, data().state(store().user("member01").fid, top.fid));
	}

	@Test
	public void joiningAsksToLogInThenJoinsAndTheListShowsTheBadge() {
		// Nobody is logged in, so joining first asks for a login.
		LeagueActivity list = open(LeagueActivity.class, new Intent());
		call("/phone/lm/queryAllLmBean", 1);
		ListView lv = list.findViewById(R.id.lv);
		tapRow(lv, 1);
		Intent toDetail = started(list, LeagueDetailActivity.class);
		LeagueDetailActivity a = detail(toDetail);
		String lmid = toDetail.getStringExtra("leagueId");
		assertEquals("申请加入", text(a, R.id.action));

		click(a, R.id.action);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("登录", ((TextView) d.findViewById(R.id.confirm)).getText().toString());
		assertEquals("取消", ((TextView) d.findViewById(R.id.cancel)).getText().toString());
		confirm("登录后才能加入联盟");
		Intent toLogin = started(a, LoginActivity.class);
		Store.User u = outsider();
		// Returning 200 from the login screen makes the detail ask the server again whether the
		// user is a member.
		shadowOf(a).receiveResult(toLogin, 200, null);
		assertEquals(lmid, call("/phone/lmcygl/isLmcy", 1).param("lmid"));

		click(a, R.id.action);
		confirm("确定要加入该联盟吗？");
		assertEquals(lmid, call("/phone/cysqsh/sqjrlm", 1).param("lmid"));
		assertEquals("加入联盟成功", ShadowToast.getTextOfLatestToast());
		// After the join the store records state 1 for the new league and marks the user as a
		// member.
		assertEquals(1, data().state(u.fid, lmid));
		assertEquals(1, u.islmcy);
		// Result 201 tells the list the membership changed.
		assertEquals(201, shadowOf(a).getResultCode());

		// Passing 201 back to the list makes it reload the leagues, and the badge appears on the
		// joined row.
		shadowOf(list).receiveResult(toDetail, 201, shadowOf(a).getResultIntent());
		call("/phone/lm/queryAllLmBean", 2);
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.league_thumb).getVisibility());
	}

	@Test
	public void quittingLeavesTheLeague() {
		Store.User u = login("member02");
		LeagueDetailActivity a = detail(new Intent().putExtra("leagueId", data().top.fid));
		click(a, R.id.action);
		confirm("确定要退出该联盟吗？");
		call("/phone/cysqsh/sqtclm", 1);
		assertEquals("退出联盟成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("exit", false));
		// After quitting the store keeps state -1, islmcy drops to 0 and lmmc is cleared.
		assertEquals(-1, data().state(u.fid, null));
		assertEquals(0, u.islmcy);
		assertNull(u.lmmc);
	}

	@Test
	public void aUserWithoutANameIsSentToTheProfile() {
		store().addUser("noname", LeagueApi.PASSWORD);
		login("noname");
		LeagueDetailActivity a = detail(new Intent().putExtra("leagueId", data().top.fid));
		click(a, R.id.action);
		confirm("请先完善个人信息再加入联盟");
		started(a, AddUserInfoActivity.class);
		// The profile prompt leaves no join request recorded.
		assertTrue(store().calls("/phone/cysqsh/sqjrlm").isEmpty());
	}

	@Test
	public void aLeaderManagesSubLeaguesAndOpensTheLeaguesScreens() {
		login("zhangwei");
		LeagueDetailActivity a = detail(new Intent().putExtra("isManage", true));
		// In manage mode no leagueId is passed, so the detail call goes out without an id.
		assertNull(store().calls(DETAIL).get(0).param("id"));
		assertEquals("联盟管理", text(a, R.id.titleView));
		String fid = data().top.fid;
		assertEquals(fid, call("/phone/lm/queryNextLmBean", 1).param("id"));
		ListView lv = a.findViewById(R.id.lv);
		// Sub-leagues load 10 per page; the second page, requested with pageNum 2, brings the
		// total to 12.
		assertEquals(10, rows(lv));
		loadMore(lv);
		assertEquals("2", call("/phone/lm/queryNextLmBean", 2).param("pageNum"));
		assertEquals(12, rows(lv));

		assertEquals(View.GONE, a.findViewById(R.id.empty).getVisibility());
		// The second tab is what shows the member and project manage buttons.
		click(a, R.id.tab2);
		click(a, R.id.manage_left_btn);
		assertEquals(fid, started(a, MemberListActivity.class).getStringExtra("lmid"));
		click(a, R.id.manage_right_btn);
		Intent projects = started(a, ServiceProjectActivity.class);
		assertEquals(fid, projects.getStringExtra("lmid"));
		// Projects opened from management carry type 3.
		assertEquals(3, projects.getIntExtra("type", 0));
		click(a, R.id.qrcode_button);
		// The QR content is "1_" plus the league id, the prefix the scanner reads as a league.
		assertEquals("1_" + fid, started(a, QRCodeActivity.class).getStringExtra("content"));
		click(a, R.id.card_button);
		started(a, MineCardActivity.class);

		tapRow(lv, 11);
		Intent sub = started(a, LeagueDetailActivity.class);
		assertTrue(sub.getBooleanExtra("isSub", false));
		// List row 11 corresponds to data().leagues.get(12), and it opens as a sub-league.
		assertEquals(data().leagues.get(12).fid, sub.getStringExtra("leagueId"));
	}
}
