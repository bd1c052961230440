/*
 * Static helpers for the report tests: reaching the Store's league and report data, seeding
 * reports, and driving screens as a user would. The class extends AppTestSupport, and a static
 * on-demand import also brings in inherited static members. ReportTest's import of Screens.*
 * therefore reaches AppTestSupport's helpers too, such as store, waitFor, open and type. Started
 * activities and toasts are queues that these helpers consume, so a test reads them in the order
 * they happened. The list helpers translate data positions through a HeaderViewListAdapter when
 * the refresh list wraps its rows.
 */
package com.elvavel.ntyxt.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ReportInfoBean;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.server.ReportApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the report tests share: the stand-in's state, waiting for request threads, screens, clicks, lists. */
final class Screens extends AppTestSupport {

	private Screens() {
	}

	static LeagueApi.Data leagues() {
		return store().area(LeagueApi.Data.class);
	}

	static ReportApi.Data reports() {
		return store().area(ReportApi.Data.class);
	}

	/** A report of reporter to the seeded leader 张伟 of the top league. */
	static ReportApi.Report report(Store.User reporter, String title) {
		// The content is the title plus 的内容, which the detail test reads back.
		return reports().add(store(), reporter, leagues().leader, leagues().top, title, title + "的内容");
	}

	public static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String t = ShadowToast.getTextOfLatestToast();
		// Clearing after reading makes the next toast() wait for a new toast rather than return
		// this one again.
		ShadowToast.reset();
		return t;
	}

	/** The next activity the app started (by any screen), or fails. */
	static Intent next(Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each call takes the next launch
		// in order.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void forgetStarted() {
		// The empty loop drains the queue.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	static boolean shown(Activity a, int id) {
		// Checks only the view's own flag; a view in a hidden parent still counts as shown here,
		// unlike in click.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// isShown also needs every ancestor visible, so clicking a hidden or disabled control
		// fails the test instead of firing.
		assertTrue("clickable " + a.getResources().getResourceEntryName(id), v.isShown() && v.isEnabled());
		v.performClick();
	}

	/** Scrolls a list down by its height, as a swipe does. */
	static void scroll(AdapterView<?> list) {
		((AbsListView) list).scrollListBy(list.getHeight());
	}

	/** The message of the dialog on screen; confirm presses its confirm button. */
	static String dialog(boolean confirm) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		TextView text = d.findViewById(R.id.tipTitlemessage);
		// The app's dialogs hold their message in either tipTitlemessage or content.
		String message = (text != null ? text : (TextView) d.findViewById(R.id.content)).getText().toString();
		if (confirm) d.findViewById(R.id.confirm).performClick();
		return message;
	}

	/** Rows of a list (without the refresh list's header and footer). */
	static int rows(AdapterView<?> list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		// The wrapped adapter counts data rows only: 20 reports under a header and footer give 20,
		// not 22.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
	}

	/** Taps a row (data position, after any header) as the user does. */
	static void tapRow(AdapterView<?> list, int row) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		int header = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getHeadersCount() : 0;
		// With one header, data row 22 is adapter position 23; getView with no view to reuse
		// builds a fresh row.
		View v = a.getView(row + header, null, list);
		list.performItemClick(v, row + header, a.getItemId(row + header));
	}

	/** The report shown in a row (data position). */
	static ReportInfoBean row(AdapterView<?> list, int row) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		// The wrapped adapter is indexed by data position, so no header offset is added.
		return (ReportInfoBean) a.getItem(row);
	}

	/** The text of the refresh list's footer. */
	static String footer(AdapterView<?> list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the last adapter position, after the data rows.
		return ((TextView) a.getView(a.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview)).getText().toString();
	}

	/** Taps the refresh list's footer ("load more"). */
	static void tapFooter(AdapterView<?> list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		assertTrue("a footer", a.getFootersCount() > 0);
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Logs in a seeded user (password LeagueApi.PASSWORD) through the login screen. */
	static Store.User login(String loginName) {
		leagues(); // seeds the users
		LoginActivity login = submitLogin(loginName, LeagueApi.PASSWORD);
		waitFor(login::isFinishing);
		// Clears the login screen's toast and launches so the test's own toast() and next() start
		// clean.
		ShadowToast.reset();
		forgetStarted();
		return store().user(loginName);
	}
}
