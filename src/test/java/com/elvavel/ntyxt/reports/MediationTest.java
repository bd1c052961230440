/*
 * Walks the comprehensive menu's screens: the mediation chain from the record list through detail
 * and litigants to adding one, the mediation form's three option pickers, and
 * SafeRuleOfLawActivity's menus. The menus are checked for a logged-in user, a visitor and a user
 * with no name. Each next screen is opened with the intent the previous one started, taken through
 * next(), so the started class is checked along the way. The mediation tests never log in.
 */
package com.elvavel.ntyxt.reports;

import static com.elvavel.ntyxt.reports.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.AddDsrActivity;
import com.elvavel.ntyxt.ui.AddMediateActivity;
import com.elvavel.ntyxt.ui.AddUserInfoActivity;
import com.elvavel.ntyxt.ui.ComprehensiveManageActivity;
import com.elvavel.ntyxt.ui.LeagueActivity;
import com.elvavel.ntyxt.ui.LitigantActivity;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.ui.MineCardActivity;
import com.elvavel.ntyxt.ui.MipcaActivityCapture;
import com.elvavel.ntyxt.ui.ReportInfoActivity;
import com.elvavel.ntyxt.ui.SafeRuleOfLawActivity;
import com.elvavel.ntyxt.ui.ScoreDetailActivity;
import com.elvavel.ntyxt.ui.ServiceProjectActivity;
import com.elvavel.ntyxt.ui.ServiceTimeActivity;
import com.elvavel.ntyxt.ui.StarLeagueActivity;
import com.elvavel.ntyxt.ui.StarVolunteerActivity;
import com.elvavel.ntyxt.ui.TjjfActivity;
import com.elvavel.ntyxt.ui.TjxqActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The comprehensive menu: mediation records and safe rule of law (issue 9, jobs 7-8). */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void mediationScreensOpenEachOtherAndSave() {
		// The rule-of-law entry only has its started class checked. The log entry's intent opens
		// the mediation list, which shows four rows with nothing seeded.
		ComprehensiveManageActivity menu = open(ComprehensiveManageActivity.class, new Intent());
		click(menu, R.id.partView);
		next(SafeRuleOfLawActivity.class);
		click(menu, R.id.logView);
		TjjfActivity list = open(TjjfActivity.class, next(TjjfActivity.class));
		ListView rows = list.findViewById(R.id.tjjf_list);
		assertEquals(4, rows(rows));
		click(list, R.id.titleright);
		next(AddMediateActivity.class);
		// Row 0 opens the detail, its photo view leads to the litigants and then to the add
		// screen, and saving there shows a toast and finishes.
		tapRow(rows, 0);
		TjxqActivity detail = open(TjxqActivity.class, next(TjxqActivity.class));
		click(detail, R.id.photo);
		LitigantActivity litigants = open(LitigantActivity.class, next(LitigantActivity.class));
		click(litigants, R.id.add);
		AddDsrActivity add = open(AddDsrActivity.class, next(AddDsrActivity.class));
		click(add, R.id.titlebar_confirm);
		assertEquals("保存成功", toast());
		assertTrue(add.isFinishing());
		// Back is pressed in reverse order of opening, and each screen must finish.
		for (android.app.Activity a : new android.app.Activity[]{litigants, detail, list, menu}) {
			click(a, R.id.backButton);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void addMediatePickersFillTheirFields() {
		AddMediateActivity a = open(AddMediateActivity.class, new Intent());
		// Each entry gives the view that opens the picker, the text view the choice fills and the
		// string array that lists the choices.
		int[][] pickers = {{R.id.options_image, R.id.sub_name_text, R.array.array_category},
				{R.id.user_avatar, R.id.phone_number_text, R.array.array_leader},
				{R.id.make_call_image, R.id.dispute_type_text, R.array.array_status}};
		for (int[] p : pickers) {
			click(a, p[0]);
			assertTrue(shown(a, R.id.options_outside_layout));
			ListView options = a.findViewById(R.id.options_list);
			String[] values = a.getResources().getStringArray(p[2]);
			assertEquals(values.length, options.getAdapter().getCount());
			// Choice 1 copies values[1] into the field, and the overlay is expected to be hidden
			// only after the main looper has run for 300 ms.
			tapRow(options, 1);
			assertEquals(values[1], text(a, p[1]));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			assertFalse(shown(a, R.id.options_outside_layout));
		}
		click(a, R.id.titlebar_confirm);
		assertEquals("保存成功", toast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void safeRuleOfLawMenusOpenTheirScreensForALoggedInUser() {
		login("zhangwei");
		SafeRuleOfLawActivity a = open(SafeRuleOfLawActivity.class, new Intent());
		assertTrue(shown(a, R.id.loggedInView));
		assertEquals("张伟", text(a, R.id.nickname));
		// Each entry is a menu view, the screen it must start and the type extra it must carry,
		// where null skips the type check. The police, court and lawyer menus send 0, 2 and 1, and
		// my projects sends 1.
		Object[][] menus = {{R.id.servicePoliceMenu, ServiceProjectActivity.class, 0},
				{R.id.serviceCourtMenu, ServiceProjectActivity.class, 2},
				{R.id.serviceLawyerMenu, ServiceProjectActivity.class, 1},
				{R.id.mine_project_btn, ServiceProjectActivity.class, 1},
				{R.id.myReportMenu, ReportInfoActivity.class, null}, {R.id.myLawsMenu, ScoreDetailActivity.class, null},
				{R.id.myServiceMenu, ServiceTimeActivity.class, null}, {R.id.loggedInView, MineCardActivity.class, null},
				{R.id.bindingMenu, AddUserInfoActivity.class, null}, {R.id.action, LeagueActivity.class, null},
				{R.id.serviceResidenceMenu, StarLeagueActivity.class, null},
				{R.id.serviceHaocaiMenu, StarVolunteerActivity.class, null},
				{R.id.confirmButton, MipcaActivityCapture.class, null}};
		for (Object[] m : menus) {
			click(a, (Integer) m[0]);
			Intent started = next((Class<?>) m[1]);
			if (m[2] != null) assertEquals(m[2], started.getIntExtra("type", -1));
		}
		click(a, R.id.headIcon);
		assertTrue(a.isFinishing());
	}

	@Test
	public void safeRuleOfLawChecksIdentityThenName() {
		// Without a login the visitor view shows, the login button opens LoginActivity, and the
		// lawyer menu refuses with the add-identity toast.
		SafeRuleOfLawActivity visitor = open(SafeRuleOfLawActivity.class, new Intent());
		assertTrue(shown(visitor, R.id.visitorView));
		click(visitor, R.id.login);
		next(LoginActivity.class);
		visitor.findViewById(R.id.serviceLawyerMenu).performClick();
		assertEquals(str(R.string.add_identity_first), toast());
		click(visitor, R.id.backButton);
		assertTrue(visitor.isFinishing());

		// A user added with only a username and password still has a null xm after logging in, so
		// the screen shows the identity-only view.
		Store.User nameless = store().addUser("wangwu", "123456");
		leagues();
		LoginActivity login = submitLogin("wangwu", "123456");
		waitFor(login::isFinishing);
		// Intents started during the login are dropped so the checks below see only this screen's.
		forgetStarted();
		assertNull(nameless.xm);
		SafeRuleOfLawActivity a = open(SafeRuleOfLawActivity.class, new Intent());
		assertTrue(shown(a, R.id.identityOnlyView));
		// The project and lawyer menus both need a name and refuse with the same toast, while the
		// report menu opens without one.
		click(a, R.id.mine_project_btn);
		assertEquals(str(R.string.add_username_first), toast());
		click(a, R.id.serviceLawyerMenu);
		assertEquals(str(R.string.add_username_first), toast());
		click(a, R.id.myReportMenu);
		next(ReportInfoActivity.class);
	}
}
