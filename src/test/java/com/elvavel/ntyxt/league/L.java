/*
 * Holds the static helpers the league tests import. They cover the store's league data, waits for
 * server calls, started-intent checks, list row counts, footer taps, visible-only clicks, the
 * confirm dialog and logins as seeded users. data() must run before any login so the seeded league
 * users exist. call() pairs a wait for the store's recorded calls with an idle of the main looper,
 * so screens have applied the replies before assertions run.
 */
package com.elvavel.ntyxt.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.Call;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the league tests share: the stand-in's league data, waiting for calls, screens, rows and clicks. */
final class L extends AppTestSupport {

	private L() {
	}

	/** The leagues' server state (seeding the leagues and their people on first use). */
	static LeagueApi.Data data() {
		return store().area(LeagueApi.Data.class);
	}

	/** Waits until the server has answered n calls to path and the screen has had the replies; returns the n-th. */
	static Call call(String path, int n) {
		AppTestSupport.waitFor(() -> store().calls(path).size() >= n && AppTestSupport.requestsDone());
		// Idling the main looper runs the reply callbacks posted after the requests finished.
		shadowOf(Looper.getMainLooper()).idle();
		List<Call> calls = store().calls(path);
		// n counts from 1, so call(path, 2) is the second call made to path.
		return calls.get(n - 1);
	}

	/** The intent of the screen the activity started last, checked to be of type. */
	static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent it returns, so repeated calls check started
		// screens in order.
		assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Rows of a list, without its header and footer. */
	static int rows(ListView list) {
		// For example, 12 rows plus one footer give an adapter count of 13, and this returns 12.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's footer: the next page. */
	static void loadMore(ListView list) {
		assertTrue("load-more is on", list.getFooterViewsCount() > 0);
		// The footer is the adapter's last item.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// Clicking a hidden view would still fire its listener, so visibility is asserted first.
		assertTrue("shown " + id, v.isShown());
		v.performClick();
	}

	/** The confirm dialog on screen: checks its message, then taps its confirm button. */
	static void confirm(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(message, ((TextView) d.findViewById(R.id.tipTitlemessage)).getText().toString());
		d.findViewById(R.id.confirm).performClick();
	}

	/** The seeded user, logged in. */
	static Store.User login(String loginName) {
		// Seeding first makes sure the named league user exists before logging in.
		data();
		AppTestSupport.login(loginName, LeagueApi.PASSWORD);
		return store().user(loginName);
	}

	/** A user in no league, with a name, logged in. */
	static Store.User outsider() {
		data();
		Store.User u = store().addUser("outsider", LeagueApi.PASSWORD);
		// Setting a name keeps the join from being sent to the profile screen, as happens to a
		// user without a name.
		u.xm = "路人甲";
		return login("outsider");
	}
}
