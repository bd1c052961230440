/*
 * Shared static helpers for the home and show tests, layered on AppTestSupport. data gives the
 * store's HomeShowApi state that these tests seed and read. login adds a user with the given
 * membership flags and signs in through the login screen. The click helpers assert that a view or
 * dialog is showing before clicking, so a hidden target fails the test.
 */
package com.elvavel.ntyxt.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.server.HomeShowApi;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** What the home/show tests share: the stand-in's state, screens, clicks and dialogs. */
final class H extends AppTestSupport {

	private H() {
	}

	static HomeShowApi.Data data() {
		return store().area(HomeShowApi.Data.class);
	}

	/** Adds a post by the user (fid) to the stand-in's feed, fbsj minutes before the seed's newest. */
	static Map<String, Object> post(String author, String nr, int minutesAgo, Map<?, ?>... files) {
		// The time is a fixed base minus minutesAgo × 60000 ms, so 5 minutes ago is 300000 ms
		// earlier; the post is appended to the feed list.
		Map<String, Object> p = HomeShowApi.Data.post(store(), author, "作者", null, nr, 1796000400000L - minutesAgo * 60_000L, files);
		data().posts.add(p);
		return p;
	}

	/** The activity the screen started last, checked by class. */
	static Intent started(Activity from, Class<?> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Consumes the next started intent; a null intent or one for another class fails, with the
		// intent in the message.
		assertTrue("started " + i, i != null && type.getName().equals(i.getComponent().getClassName()));
		return i;
	}

	static View root(Activity a) {
		// Searching from the decor view finds views anywhere in the window.
		return a.getWindow().getDecorView();
	}

	static View root(Dialog d) {
		return d.getWindow().getDecorView();
	}

	static void click(View root, int id) {
		View v = root.findViewById(id);
		// Checks only that the view is shown, not that it is enabled.
		assertTrue("shown " + v, v.isShown());
		v.performClick();
	}

	/** Clicks a button of the dialog shown last. */
	static void dialogClick(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("dialog shown", d != null && d.isShowing());
		d.findViewById(id).performClick();
		AppTestSupport.waitFor(() -> true);
	}

	/** A member of a league (islmcy 1) logged in through the login screen. */
	static Store.User login(String name, int islmcy, int isfzr) {
		// Adds a new user on every call, so each test passes distinct names.
		Store.User u = store().addUser(name, "abc123");
		u.xm = "张三";
		u.islmcy = islmcy;
		u.isfzr = isfzr;
		LoginActivity login = submitLogin(name, "abc123");
		AppTestSupport.waitFor(login::isFinishing);
		// Clears the login toast so later toast checks see only their own.
		ShadowToast.reset();
		return u;
	}
}
