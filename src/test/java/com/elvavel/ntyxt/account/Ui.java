/*
 * Shared static helpers for the account tests, layered on AppTestSupport, so a static import of Ui
 * brings in these and the inherited helpers. click checks that a view could really be used before
 * clicking it, and started and next consume the recorded started intents. loggedIn goes through
 * the real login screen and clears its toast, so later checks see only their own.
 */
package com.elvavel.ntyxt.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.elvavel.ntyxt.AppTestSupport;
import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.server.*;
import com.elvavel.ntyxt.ui.*;

import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

/** What the account tests share: the stand-in's store, waiting for the request threads, screens and clicks. */
final class Ui extends AppTestSupport {

	private Ui() {
	}

	/** Waits for a toast and returns its text. */

	static Intent next(Activity from) {
		// Consumes the intent, so a second call returns the one started after it.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Clicks a list's row as a user's tap does. */
	public static void tapRow(android.widget.ListView list, int position) {
		// The adapter may fill in later, so it waits until the row exists.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// performItemClick calls the item listener directly with a freshly built row view, without
		// a layout pass.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Null when nothing was started, which lets callers assert that a click opened nothing.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// A hidden or disabled view fails the test instead of taking a click no user could make.
		assertTrue("clickable " + id, v.isShown() && v.isEnabled());
		v.performClick();
	}

	/** Gives the stand-in's user every field the profile's save checks: phone, sex, politics, post and area. */
	static void fillProfile(Store.User u) {
		u.sjhm = "13912345678";
		u.xb = "1";
		u.zzmm = "10";
		u.zy = "03";
		u.city = "3206";
		u.area = "320611";
		u.county = "320611001";
	}

	/** A user of the stand-in, logged in through the login screen. */
	static Store.User loggedIn(String loginName, String password) {
		Store.User u = store().user(loginName);
		// An existing user is reused as it is, so the password given must match the one it was
		// created with.
		if (u == null) {
			u = store().addUser(loginName, password);
			u.xm = "张三";
		}
		LoginActivity login = submitLogin(loginName, password);
		waitFor(login::isFinishing);
		ShadowToast.reset();
		return u;
	}
}
