package com.elvavel.ntyxt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.elvavel.ntyxt.server.StandInServer;
import com.elvavel.ntyxt.server.Store;
import com.elvavel.ntyxt.util.PrefsUtil;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** What tests share: the stand-in server, waiting for the app's request threads, toasts, logging in. */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static StandInServer server() {
		return TestApp.server();
	}

	/** Lets the app's start requests finish, then puts the server's store back to its seed. */
	public static void reset() {
		waitFor(AppTestSupport::requestsDone);
		server().reset();
	}

	/** Idles the main looper until done holds, for at most 10 s, so request threads and their handlers finish. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** No request thread of the app is running. */
	public static boolean requestsDone() {
		return ((ThreadPoolExecutor) MyApplication.getInstance().getRequestQueue()).getActiveCount() == 0;
	}

	public static String latestToastText() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Logs a user of the stand-in server in as the app does at start: saved prefs userIdentity/password,
	 * then MyApplication's auto-login; returns once the app holds the session.
	 */
	public static void login(String loginName, String password) {
		Store.User u = server().store().user(loginName);
		if (u == null || !u.password.equals(Store.md5(password))) {
			throw new AssertionError("the stand-in server has no user " + loginName + " with that password");
		}
		PrefsUtil.getEditor(null).putString("userIdentity", loginName).putString("password", password).commit();
		try {
			Method autoLogin = MyApplication.class.getDeclaredMethod("autoLogin");
			autoLogin.setAccessible(true);
			autoLogin.invoke(MyApplication.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		waitFor(() -> MyApplication.getInstance().isLogin()
				&& !TextUtils.isEmpty(MyApplication.getInstance().getSessionId()));
	}
}
