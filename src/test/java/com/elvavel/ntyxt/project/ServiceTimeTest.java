/*
 * Checks ServiceTimeActivity, which shows a member's total service hours and pages the hours
 * recorded by check-ins, newest first, and also checks EvaluateActivity's list. The served helper
 * seeds sign-ups and check-ins through data() before the screen opens. The tests then follow the
 * total, the cursor parameters of the requests store() recorded, the detail and login intents the
 * screen starts, and the empty state.
 */
package com.elvavel.ntyxt.project;

import static com.elvavel.ntyxt.project.P.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.EvaluateActivity;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.ui.ServiceProjectDetailActivity;
import com.elvavel.ntyxt.ui.ServiceTimeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My service time: the total and the pages of hours the check-ins recorded; the evaluations screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTimeTest {

	/**
	 * Base path of the service-time request; ByYxh is appended for the older page and ByXl for
	 * newer rows.
	 */
	private static final String INFO = "/phone/xmgl/getAllGrXmfwsjxx";

	@Before
	public void setUp() {
		AppTestSupport.reset();
		data();
	}

	/** u takes part in xm01..xmN and checks in once on each (4 hours). */
	private static void served(Store.User u, int n) {
		// Ids are zero-padded to match the seeded xm01, xm02 and so on. Each check-in falls on day
		// i, so a higher i is a later check-in, and checkIn must return null every time.
		for (int i = 1; i <= n; i++) {
			String xmid = String.format("xm%02d", i);
			data().add(xmid, u.fid, u.xm, null, 1, "2026-11-01 10:00:00");
			assertNull(data().checkIn(xmid, u.fid, String.format("2026-12-%02d 09:00:00", i)));
		}
	}

	@Test
	public void theTotalAndThePagesOfHoursNewestFirst() {
		Store.User u = member(1);
		// 22 projects at 4 hours each give 88 hours.
		served(u, 22);
		assertNull(data().checkIn("xm22", u.fid, "2026-12-23 14:00:00")); // the second interval: 3 more hours
		ServiceTimeActivity a = open(ServiceTimeActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.lv_times);
		waitFor(() -> rows(list) == 20);
		// The total is 22 × 4 + 3 = 91. xm22, with the latest check-in, heads the list showing +7
		// (4 + 3).
		assertEquals("91", ((TextView) a.findViewById(R.id.tv_hint)).getText().toString());
		View first = row(list, 0);
		ProjectApi.Project p = data().projects.get("xm22");
		assertEquals(p.xmmc, text(first, R.id.project_name_label));
		assertEquals("+7", text(first, R.id.progress_label));
		assertEquals(p.hdkssj, text(first, R.id.handle_status_label));

		// Page one runs from xm22 down to xm03, so the older-page cursor is xm03's hdkssj plus its
		// check-in time as createdtm. The remaining xm02 and xm01 bring the list to 22.
		loadMore(list);
		waitFor(() -> rows(list) == 22);
		Call older = store().calls(INFO + "ByYxh").get(0);
		assertEquals(data().projects.get("xm03").hdkssj, older.param("hdkssj"));
		assertEquals("2026-12-03 09:00:00", older.param("createdtm"));
		assertEquals(data().projects.get("xm01").xmmc, text(row(list, 21), R.id.project_name_label));

		// xm23 is checked in later than any shown row, so the pull's ByXl request carries xm22's
		// hdkssj and puts xm23 on top with +4.
		data().add("xm23", u.fid, u.xm, null, 1, "2026-12-01 10:00:00");
		data().checkIn("xm23", u.fid, "2026-12-23 09:00:00");
		pull(list);
		waitFor(() -> rows(list) == 23);
		assertEquals(p.hdkssj, store().calls(INFO + "ByXl").get(0).param("hdkssj"));
		assertEquals("+4", text(row(list, 0), R.id.progress_label));
		assertEquals(data().projects.get("xm23").xmmc, text(row(list, 0), R.id.project_name_label));

		// After the pull xm22 sits at row 1, and tapping it opens its detail.
		tapRow(list, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("xm22", detail.getStringExtra("xmid"));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}

	@Test
	public void noCheckInsShowZeroAndTheEmptyHint() {
		// This member has no check-ins, so the total shows 0 and the empty view replaces the list.
		member(10);
		ServiceTimeActivity a = open(ServiceTimeActivity.class, new Intent());
		waitFor(() -> a.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals("0", ((TextView) a.findViewById(R.id.tv_hint)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.lv_times).getVisibility());
	}

	@Test
	public void anExpiredSessionGoesBackToLogin() {
		member(1);
		// With sessions expired, the screen is expected to start LoginActivity with loginTimeOut
		// set.
		store().expireSessions();
		ServiceTimeActivity a = open(ServiceTimeActivity.class, new Intent());
		waitFor(() -> {
			Intent next = shadowOf(a).peekNextStartedActivity();
			return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
		});
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("loginTimeOut", false));
	}

	@Test
	public void evaluationsListAndBack() {
		// Nothing is seeded for this screen, yet it lists three entries, and the first is checked
		// field by field.
		EvaluateActivity a = open(EvaluateActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.evaluateList);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("小李", text(first, R.id.evaluate_name));
		assertEquals("挺开心的", text(first, R.id.evaluate_content));
		assertEquals("2016-06-16", text(first, R.id.evaluate_date));
		click(a, R.id.backButton);
		assertTrue(a.isFinishing());
	}
}
