/*
 * Static helpers for Robolectric tests that drive the app against the StandInServer held by
 * TestApp. Most flows rest on waitFor, which idles the main looper in a polling loop until a
 * condition holds, because the app sends requests on pool threads and posts their results back to
 * the main thread. requestsDone reads the counter kept by TestApp.RequestQueue to tell when those
 * threads are idle. login writes the saved credentials to prefs, calls MyApplication's private
 * autoLogin by reflection and then waits for a session. The screen helpers open activities with
 * Robolectric and read or type into TextViews by id.
 */
package com.elvavel.ntyxt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.ntyxt.album.PhotoItem;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.server.StandInServer;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.ui.LoginActivity;
import com.elvavel.ntyxt.util.PrefsUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What tests share: the stand-in server, waiting for the app's request threads, toasts, logging in. */
public class AppTestSupport {

	protected AppTestSupport() {
	}

	public static StandInServer server() {
		return TestApp.server();
	}

	/** Lets the app's start requests finish, then puts the server's store back to its seed. */
	public static void reset() {
		// Waiting first stops a start request still in flight from writing into the store after it
		// has been reset.
		waitFor(AppTestSupport::requestsDone);
		server().reset();
	}

	/** Idles the main looper until done holds, for at most 10 s, so request threads and their handlers finish. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline uses wall-clock time, so a condition that never holds fails the test after
		// about 10 seconds instead of hanging it.
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			// Running the posted main-thread tasks on each round is what lets handlers deliver
			// replies that the condition can then see.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				// what a request thread posted just before it ended
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
			try {
				// Sleeps 20 ms between polls so the background request threads get time to run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Every request the app has queued has run (none waiting or running). */
	public static boolean requestsDone() {
		// The cast holds only when the application is a TestApp, which installs this queue before
		// MyApplication.onCreate; any other queue makes it throw ClassCastException.
		return ((TestApp.RequestQueue) MyApplication.getInstance().getRequestQueue()).unfinished.get() == 0;
	}

	/** Sets the photo picker's selection to these files, as picking them does. */
	public static void picked(File... files) {
		// Replaces the static list rather than adding to it, so an earlier test's picks never
		// carry over; with no files it leaves an empty list.
		ShowAllPhotoActivity.selectedPhotos = new ArrayList<>();
		for (File f : files) {
			PhotoItem p = new PhotoItem();
			p.setPath(f.getPath());
			ShowAllPhotoActivity.selectedPhotos.add(p);
		}
	}

	/** Waits for a toast and returns its text. */
	public static String toast() {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Logs a user of the stand-in server in as the app does at start: saved prefs userIdentity/password,
	 * then MyApplication's auto-login; returns once the app holds the session.
	 */
	public static void login(String loginName, String password) {
		// Checks the store first so that a bad fixture fails here with a clear message rather than
		// as a timeout in waitFor; the store keeps the md5 of the plain password.
		Store.User u = server().store().user(loginName);
		if (u == null || !u.password.equals(Store.md5(password))) {
			throw new AssertionError("the stand-in server has no user " + loginName + " with that password");
		}
		// commit writes synchronously, so the values are in place before autoLogin runs below;
		// these prefs keep the password in plain text.
		PrefsUtil.getEditor(null).putString("userIdentity", loginName).putString("password", password).commit();
		try {
			// autoLogin is private, so it is reached by reflection; if it is renamed, this fails
			// with an AssertionError.
			Method autoLogin = MyApplication.class.getDeclaredMethod("autoLogin");
			autoLogin.setAccessible(true);
			autoLogin.invoke(MyApplication.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Both the login flag and a non-empty session id must hold; neither one alone ends the
		// wait.
		waitFor(() -> MyApplication.getInstance().isLogin()
				&& !TextUtils.isEmpty(MyApplication.getInstance().getSessionId()));
	}

	/** The stand-in server's state. */
	public static Store store() {
		return server().store();
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so its views are laid out and
		// visible before the test touches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen the activity started last, with its intent. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
		// the same start returns null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or when a different screen was; the message shows the
		// intent that was found, or null.
		assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return open(type, intent);
	}

	public static String str(int res) {
		return MyApplication.getInstance().getString(res);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static View row(ListView list, int i) {
		// Builds a fresh row view through the adapter, offset by the header count so that i counts
		// data rows only; for example, with one header, row 0 is adapter position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** Clicks a list's row (past its headers) as a user's tap does. */
	public static void tapRow(ListView list, int i) {
		// Uses the same header offset as row; the row id passed is always 0.
		int p = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(p, null, list), p, 0);
	}

	/** Fills the login screen with a name and password and taps its button, which must be enabled. */
	public static LoginActivity submitLogin(String loginName, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.userNameEdit, loginName);
		type(login, R.id.passwordEdit, password);
		View button = login.findViewById(R.id.loginBtn);
		// isShown also requires every parent to be visible, so a hidden login form fails here
		// instead of being clicked anyway.
		assertTrue("login enabled", button.isShown() && button.isEnabled());
		button.performClick();
		return login;
	}
}
