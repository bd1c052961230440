/*
 * Checks the user tab of the main screen logged out and logged in. openUserTab opens the main
 * screen, switches to the tab and waits for its view, page finds the fragment by tag so a test can
 * trigger its refresh, and opens clicks a row and consumes the screen it started. The counters
 * come from the store's user record through the getUserXxGrzx call, so a test sets fields before
 * logging in or refreshing and then waits for the text to change.
 */
package com.elvavel.ntyxt.account;

import static com.elvavel.ntyxt.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The user tab: logged out, logged in with its counters and rows, pull to refresh, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

	MainActivity main;

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	void openUserTab() {
		main = open(MainActivity.class);
		click(main, R.id.user_tab_layout);
		// The fragment's view appears after the tab switch, so this waits for the swipe container.
		waitFor(() -> main.findViewById(R.id.swipe_container) != null);
	}

	UserPageFragment page() {
		return (UserPageFragment) main.getSupportFragmentManager().findFragmentByTag("user_fragment");
	}

	/** Clicks the row and returns the screen it opened. */
	String opens(int row) {
		click(main, row);
		return started(main);
	}

	@Test
	public void loggedOutShowsZerosAndTheLoginEntry() {
		openUserTab();
		assertEquals("0", text(main, R.id.integral));
		assertEquals("0", text(main, R.id.service));
		assertEquals("0", text(main, R.id.duty));
		assertTrue(main.findViewById(R.id.login_layout).isShown());
		assertFalse(main.findViewById(R.id.user_info).isShown());
		assertEquals(LoginActivity.class.getName(), opens(R.id.button_persons));

		// rows that need login ask first; the button labelled 确定 opens the login screen
		click(main, R.id.row_order);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(str(R.string.action_confirm), ((TextView) d.findViewById(R.id.confirm)).getText().toString());
		assertEquals(str(R.string.action_cancel), ((TextView) d.findViewById(R.id.cancel)).getText().toString());
		d.findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
		click(main, R.id.row_collection);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		// Cancel leaves the tab without starting anything.
		assertNull(started(main));

		page().onRefresh(); // pull to refresh
		// Runs the main looper's queued work so the refresh has settled before the check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_container)).isRefreshing());
		// Logged out, a refresh stops at once without calling the server.
		assertTrue(store().calls("/phone/user/getUserXxGrzx").isEmpty());
	}

	@Test
	public void loggedInShowsTheCountersAndEachRowOpensItsScreen() {
		Store.User u = store().addUser("zhangsan", "abc123");
		u.xm = "张三";
		// Shown below as 12.5 and 3, so the tab drops trailing zeros; xmgs fills the duty counter.
		u.zjf = "12.50";
		u.fwsc = "3.0";
		u.xmgs = 2;
		loggedIn("zhangsan", "abc123");
		openUserTab();
		// The counters load on a request thread, so the test waits for the first one to arrive.
		waitFor(() -> "12.5".equals(text(main, R.id.integral)));
		assertEquals("3", text(main, R.id.service));
		assertEquals("2", text(main, R.id.duty));
		assertEquals("张三", text(main, R.id.user_name));
		assertEquals(str(R.string.apply_for_league), text(main, R.id.role));
		assertFalse(main.findViewById(R.id.login_layout).isShown());

		assertEquals(ServiceTimeActivity.class.getName(), opens(R.id.row_order));
		assertEquals(ServiceProjectActivity.class.getName(), opens(R.id.row_task));
		assertEquals(ScoreDetailActivity.class.getName(), opens(R.id.label_stat));
		assertEquals(LeagueActivity.class.getName(), opens(R.id.role));
		assertEquals(AddUserInfoActivity.class.getName(), opens(R.id.row_profile));
		assertEquals(SetupActivity.class.getName(), opens(R.id.row_setting));
		assertEquals(StarLevelIntroActivity.class.getName(), opens(R.id.btn_help));
		assertEquals(MineShowActivity.class.getName(), opens(R.id.row_collection));
		click(main, R.id.user_info);
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(MineCardActivity.class.getName(), card.getComponent().getClassName());
		// The card screen must receive userType 1; the default of 0 would fail the check.
		assertEquals(1, card.getIntExtra("userType", 0));

		u.zjf = "0";
		u.fwsc = "0";
		u.xmgs = 0;
		page().onRefresh();
		waitFor(() -> "0".equals(text(main, R.id.integral)));
		// With all counters back at 0, these three rows show only the volunteer notice and open
		// nothing.
		for (int row : new int[] { R.id.row_order, R.id.row_task, R.id.label_stat }) {
			ShadowToast.reset();
			click(main, row);
			assertEquals(str(R.string.volunteer_check_des), toast());
			assertNull(started(main));
		}
	}

	@Test
	public void errorReplyWithoutDataShowsTheZeros() {
		String path = "/phone/user/getUserXxGrzx";
		Endpoint center = server().endpoint(path);
		// Swaps in an endpoint that fails with an empty code; finally restores the original even
		// when an assertion throws.
		server().route(path, c -> c.fail("", "系统繁忙"));
		try {
			loggedIn("zhangsan", "abc123");
			openUserTab();
			// The failure shows the server_error toast, and the counters stay at their zero
			// defaults.
			assertEquals(str(R.string.server_error), toast());
			assertEquals("0", text(main, R.id.integral));
			assertEquals("0", text(main, R.id.service));
			assertEquals("0", text(main, R.id.duty));
		} finally {
			server().route(path, center);
		}
	}

	@Test
	public void expiredSessionClearsTheUserAndOpensLoginWithTheTimeout() {
		loggedIn("zhangsan", "abc123");
		openUserTab();
		// Waits for the first load to finish, so the refresh below is the request that meets the
		// expired session.
		waitFor(() -> !store().calls("/phone/user/getUserXxGrzx").isEmpty() && main.findViewById(R.id.user_info).isShown());
		store().expireSessions();
		page().onRefresh();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen opens with loginTimeOut set, and the stored user number is cleared to
		// an empty string.
		assertTrue(login.getBooleanExtra("loginTimeOut", false));
		assertEquals("", MyApplication.getInstance().getUserNo());
	}
}
