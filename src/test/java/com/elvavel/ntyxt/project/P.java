/*
 * Holds the helpers shared by the project tests. It extends AppTestSupport, so a single static
 * import gives tests both its members and these. calls waits on the store's call log and on the
 * app's requests, then idles the main looper, so views show the replies when it returns. member
 * and outsider log in through AppTestSupport.login with the shared league password.
 */
package com.elvavel.ntyxt.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.LeagueApi;
import com.elvavel.ntyxt.server.ProjectApi;
import com.elvavel.ntyxt.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the project tests share: the stand-in's project data, waiting, screens, rows and clicks. */
final class P extends AppTestSupport {

	private P() {
	}

	/** The projects' server state (seeding the leagues and their people first). */
	static ProjectApi.Data data() {
		return store().area(ProjectApi.Data.class);
	}

	/** Waits until the server has had n calls to path and the app has handled their replies. */
	static void calls(String path, int n) {
		// The count alone can be reached before the app has handled the reply, so requestsDone is
		// checked too; idle then runs what the reply posted to the main thread.
		waitFor(() -> store().calls(path).size() >= n && AppTestSupport.requestsDone());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of a list, without its header and footer. */
	static int rows(ListView list) {
		// With no adapter yet this gives 0; for example, 21 adapter items with one footer count as
		// 20 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's footer: the next page. */
	static void loadMore(ListView list) {
		// The footer is taken to be the adapter's last item; a fresh view is made for it and
		// clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Pulls the list down from its top and lets go, as a finger does: newer rows. */
	static void pull(ListView list) {
		// A single timestamp anchors the gesture: down at y 100, moves every 50 from 150 to 800
		// timed t+y ms, then up at 800 at t+900, a 700-pixel drag.
		long t = android.os.SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 800; y += 50) list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// Hidden or disabled views fail the test instead of being clicked where a user could not
		// tap them.
		assertTrue("clickable " + id, v.isShown() && v.isEnabled());
		v.performClick();
	}

	/** A seeded league member (see LeagueApi), logged in through the login screen. */
	static Store.User member(int n) {
		// data() runs first so the league users exist before the lookup; %02d makes member(1) look
		// up member01.
		data();
		return login(store().user(String.format("member%02d", n)));
	}

	/** A user in no league, logged in. */
	static Store.User outsider() {
		// Created with the league password so the login works, but joined to no league.
		Store.User u = store().addUser("outsider", LeagueApi.PASSWORD);
		u.xm = "路人";
		return login(u);
	}

	private static Store.User login(Store.User u) {
		AppTestSupport.login(u.loginName, LeagueApi.PASSWORD);
		return u;
	}
}
