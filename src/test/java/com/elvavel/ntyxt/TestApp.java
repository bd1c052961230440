package com.elvavel.ntyxt;

import com.elvavel.ntyxt.server.StandInServer;
import com.elvavel.ntyxt.server.Store;

import java.lang.reflect.Field;

/**
 * The app as tests run it: starts the stand-in server (once per JVM) and points the app's server
 * setting at it, as SetServerActivity saves it, before MyApplication.onCreate loads that setting.
 */
public class TestApp extends MyApplication {

	private static StandInServer server;

	static synchronized StandInServer server() {
		if (server == null) server = StandInServer.start();
		return server;
	}

	@Override
	public void onCreate() {
		StandInServer s = server();
		s.reset();
		getSharedPreferences("user_info", MODE_PRIVATE).edit()
				.putString("ip", "127.0.0.1")
				.putString("port", String.valueOf(s.port()))
				.putString("server", "ntyxt")
				.commit();
		beforeStart(s.store());
		forgetPreviousInstance();
		super.onCreate();
	}

	/** What a test's own app has the server and the prefs hold before the app starts. */
	protected void beforeStart(Store store) {
	}

	/** Each test makes a new Application, as a new process would; MyApplication keeps the first one it sees. */
	private static void forgetPreviousInstance() {
		try {
			Field instance = MyApplication.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
