/*
 * Covers ServiceProjectDetailActivity: its fields, the apply button's text and enabled state,
 * applying as a member, an outsider and a logged-out user, each refusal from the server, sharing,
 * the QR code, the scan entry and the full participant grid. detail opens a project with a type
 * extra and returns only once the about row is visible. Tests then read fields through text and
 * the button through apply. Sign-ups are added with data().add, whose state argument of 0, 1 or 2
 * each gives the button its own text.
 */
package com.elvavel.ntyxt.project;

import static com.elvavel.ntyxt.project.P.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.AllParticipantActivity;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.ui.MipcaActivityCapture;
import com.elvavel.ntyxt.ui.QRCodeActivity;
import com.elvavel.ntyxt.ui.ServiceProjectDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A project's detail, the apply button's states, applying and its error codes, share, QR, scan, participants. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
		data();
	}

	private static ServiceProjectDetailActivity detail(String xmid, int type) {
		ServiceProjectDetailActivity a = open(ServiceProjectDetailActivity.class, new Intent().putExtra("xmid", xmid).putExtra("type", type));
		// Field checks read the views only after this, once the about row has turned visible.
		waitFor(() -> a.findViewById(R.id.activity_project_detail_about_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	private static String text(ServiceProjectDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static TextView apply(ServiceProjectDetailActivity a) {
		return (TextView) a.findViewById(R.id.activity_service_project_detail_apply_button);
	}

	/**
	 * With the first sign-up's rytx cleared, its portrait must still have a drawable. The grid
	 * shows 5 portraits and a more cell at index 5. Tapping that cell opens
	 * AllParticipantActivity, which lists all 7, the first with 4 hours.
	 */
	@Test
	public void showsEveryFieldTheIntervalsAndFiveParticipantsPlusMore() {
		data().signUps("xm01").get(0).rytx = null;
		ServiceProjectDetailActivity a = detail("xm01", 0);
		ProjectApi.Project p = data().projects.get("xm01");
		assertEquals(p.xmmc, text(a, R.id.activity_service_project_detail_title_content));
		assertEquals(p.lmmc, text(a, R.id.activity_service_project_detail_column_content));
		assertEquals(data().dictName("1008", p.xmfl), text(a, R.id.activity_service_project_detail_type_content));
		assertEquals(p.bmjssj, text(a, R.id.activity_service_project_detail_deadline_content));
		assertEquals("7", text(a, R.id.activity_service_project_detail_allowance_content));
		assertEquals("1", text(a, R.id.activity_service_project_detail_llrs_content));
		assertEquals(p.lxdh, text(a, R.id.activity_service_project_detail_phone_content));
		assertEquals(p.fwdd, text(a, R.id.activity_service_project_detail_address_content));
		assertEquals("招募中", text(a, R.id.activity_service_project_detail_state_content));
		assertEquals(data().dictName("1009", p.szdq), text(a, R.id.activity_service_project_detail_regionality_content));
		assertEquals(p.xmjs, text(a, R.id.activity_service_project_detail_description_content));
		LinearLayout times = (LinearLayout) a.findViewById(R.id.activity_service_project_detail_time_list);
		assertEquals(2, times.getChildCount());
		ProjectApi.Interval first = p.intervals.get(0);
		// Each interval line is start~end followed by its hours, 4 for the first interval.
		assertEquals(first.hdkssj + "~" + first.hdjssj + "  计4小时", ((TextView) times.getChildAt(0)).getText().toString());
		assertEquals(str(R.string.xm_bmzm), apply(a).getText().toString());
		assertTrue(apply(a).isEnabled());

		GridView grid = (GridView) a.findViewById(R.id.activity_service_project_detail_participators);
		assertEquals(6, grid.getAdapter().getCount());
		assertNotNull("a portrait without an avatar", ((ImageView) grid.getAdapter().getView(0, null, grid)
				.findViewById(R.id.project_participator_avatar)).getDrawable());
		View more = grid.getAdapter().getView(5, null, grid);
		assertEquals(View.VISIBLE, more.findViewById(R.id.partners_more).getVisibility());
		grid.performItemClick(more, 5, 0);
		AllParticipantActivity all = follow(a, AllParticipantActivity.class);
		GridView people = (GridView) all.findViewById(R.id.gridview);
		waitFor(() -> people.getAdapter().getCount() == 7);
		View cell = people.getAdapter().getView(0, null, people);
		assertEquals(data().signUps("xm01").get(0).xm, ((TextView) cell.findViewById(R.id.name)).getText().toString());
		assertEquals("4", ((TextView) cell.findViewById(R.id.time)).getText().toString());
		click(all, R.id.backButton);
		assertTrue(all.isFinishing());
	}

	@Test
	public void allParticipantsOfAnUnknownProjectShowsTheServersMessage() {
		open(AllParticipantActivity.class, new Intent().putExtra("xmid", "nope"));
		assertEquals("项目不存在", toast());
	}

	/**
	 * member01's sign-ups of state 0, 1 and 2 on xm02 to xm04, and the project state of xm20, each
	 * give a different button text, always disabled. xm20 also shows its archive button.
	 */
	@Test
	public void theApplyButtonFollowsTheUsersSignUpAndTheProjectsState() {
		Store.User u = member(1);
		data().add("xm02", u.fid, u.xm, null, 0, "2026-12-01 10:00:00");
		data().add("xm03", u.fid, u.xm, null, 1, "2026-12-01 10:00:00");
		data().add("xm04", u.fid, u.xm, null, 2, "2026-12-01 10:00:00");
		String[][] cases = { { "xm02", str(R.string.common_submited) }, { "xm03", str(R.string.xm_zmtg) },
				{ "xm04", str(R.string.xm_zmsb) }, { "xm20", str(R.string.xm_zmtj) } };
		for (String[] c : cases) {
			ServiceProjectDetailActivity a = detail(c[0], 0);
			assertEquals(c[0], c[1], apply(a).getText().toString());
			assertFalse(c[0], apply(a).isEnabled());
		}
		ServiceProjectDetailActivity archived = detail("xm20", 0);
		assertEquals(View.VISIBLE, archived.findViewById(R.id.activity_service_project_detail_archive_button).getVisibility());
		assertFalse(apply(detail("xm15", 0)).isEnabled()); // under way, no more sign-ups
		assertFalse(apply(detail("xm05", 0)).isEnabled()); // xmlx 2 takes sign-ups only through modifyHdjsxx
	}

	@Test
	public void aLoggedOutUserIsAskedToLogInFirst() {
		ServiceProjectDetailActivity a = detail("xm02", 0);
		click(a, R.id.activity_service_project_detail_apply_button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("登录后才能报名项目", ((TextView) dialog.findViewById(R.id.tipTitlemessage)).getText().toString());
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(data().signUps("xm02").isEmpty());
	}

	@Test
	public void aMemberAppliesAndWaitsForReview() {
		Store.User u = member(1);
		ServiceProjectDetailActivity a = detail("xm02", 0);
		click(a, R.id.activity_service_project_detail_apply_button);
		waitFor(() -> str(R.string.joining).equals(apply(a).getText().toString()));
		assertFalse(apply(a).isEnabled());
		assertEquals(R.drawable.gray_btn_selector, shadowOf(apply(a).getBackground()).getCreatedFromResId());
		assertEquals(u.fid, store().calls("/phone/lmcygl/isLmcy").get(0).param("userid"));
		assertEquals(0, data().signUp("xm02", u.fid).state);
	}

	@Test
	public void aProjectInReviewModeTakesSignUpsThroughModifyHdjsxxAndAcceptsAtOnce() {
		Store.User u = member(2);
		data().projects.get("xm05").zmshzt = 4;
		ServiceProjectDetailActivity a = detail("xm05", 0);
		click(a, R.id.activity_service_project_detail_apply_button);
		waitFor(() -> str(R.string.join_success).equals(apply(a).getText().toString()));
		assertEquals(1, store().calls("/phone/xmgl/modifyHdjsxx").size());
		assertEquals(1, data().signUp("xm05", u.fid).state);
	}

	@Test
	public void someoneInNoLeagueCannotApply() {
		Store.User u = outsider();
		ServiceProjectDetailActivity a = detail("xm02", 0);
		click(a, R.id.activity_service_project_detail_apply_button);
		assertEquals("您还不是联盟成员，暂时不能报名，快去加入联盟吧！", toast());
		assertNull(data().signUp("xm02", u.fid));
		assertTrue(store().calls("/phone/xmgl/sqcjxm").isEmpty());
	}

	@Test
	public void eachRefusalShowsItsTextAndTheServersMessage() {
		Store.User u = member(1);
		// xm03 has room for one and gets member02's sign-up; xm04's deadline is past, xm06 has
		// zmrs 0 and xm07 no intervals.
		data().projects.get("xm03").zmrs = 1;
		data().add("xm03", store().user("member02").fid, "刘洋", null, 0, "2026-12-01 10:00:00");
		data().projects.get("xm04").bmjssj = "2020-01-01 00:00:00";
		data().projects.get("xm06").zmrs = 0;
		data().projects.get("xm07").intervals.clear();
		Object[][] cases = { { "xm02", "您已报名该项目，正在审核中", R.string.joining }, { "xm08", "您已成功报名该项目", R.string.join_success },
				{ "xm03", "该项目名额已满", R.string.full }, { "xm04", "该项目报名已截止", R.string.sign_up_closed },
				{ "xm06", "该项目尚未设置招募人数，暂不能报名", R.string.sign_up_unavailable },
				{ "xm07", "该项目尚未设置活动时间，暂不能报名", R.string.sign_up_unavailable } };
		for (Object[] c : cases) {
			String xmid = (String) c[0];
			ServiceProjectDetailActivity a = detail(xmid, 0);
			// 01100011 / 01100013: signed up meanwhile on another device
			if (xmid.equals("xm02")) data().add(xmid, u.fid, u.xm, null, 0, "2026-12-02 10:00:00");
			if (xmid.equals("xm08")) data().add(xmid, u.fid, u.xm, null, 1, "2026-12-02 10:00:00");
			// Cleared so toast() reads this case's message, not the one before.
			ShadowToast.reset();
			click(a, R.id.activity_service_project_detail_apply_button);
			assertEquals(c[1], toast());
			assertEquals(xmid, str((Integer) c[2]), apply(a).getText().toString());
			assertFalse(xmid, apply(a).isEnabled());
			// The not-set panel is shown only for the two cases that end in sign_up_unavailable.
			assertEquals(xmid, c[2].equals(R.string.sign_up_unavailable) ? View.VISIBLE : View.GONE,
					a.findViewById(R.id.project_no_set_layout).getVisibility());
		}
		// The full project keeps only member02's sign-up, and the closed one got none from this
		// user.
		assertEquals(1, data().signUps("xm03").size());
		assertNull(data().signUp("xm04", u.fid));
	}

	@Test
	public void shareSendsTheTitleSummaryAndLink() {
		ServiceProjectDetailActivity a = detail("xm01", 0);
		click(a, R.id.confirmButton);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		ProjectApi.Project p = data().projects.get("xm01");
		assertEquals(p.xmmc, send.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith(p.xmjj) && body.endsWith("/business/appXxfx/xmnr.html?xmid=xm01"));
	}

	@Test
	public void theAboutRowShowsTheProjectQrAndTheLeaguesScanStartsCheckIns() {
		ServiceProjectDetailActivity a = detail("xm01", 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.shireIcon).getVisibility());
		click(a, R.id.activity_project_detail_about_layout);
		Intent qr = shadowOf(a).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
		assertEquals("3_xm01", qr.getStringExtra("content"));
		click(a, R.id.footerView);
		Intent scan = shadowOf(a).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		assertEquals("xm01", scan.getStringExtra("xmid"));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}
}
