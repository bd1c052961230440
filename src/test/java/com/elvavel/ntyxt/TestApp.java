/*
 * Test Application that Robolectric creates for each test in place of MyApplication, preparing
 * what MyApplication.onCreate reads before calling it. onCreate resets the shared server's store,
 * writes its address into the user_info prefs and lets a subclass seed data through beforeStart.
 * It then clears MyApplication's static instance and injects a counting request queue by
 * reflection. The order matters: the prefs and the queue must be in place before super.onCreate
 * runs.
 */
package com.elvavel.ntyxt;

import com.elvavel.ntyxt.server.StandInServer;
import com.elvavel.ntyxt.server.Store;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app as tests run it: starts the stand-in server (once per JVM) and points the app's server
 * setting at it, as SetServerActivity saves it, before MyApplication.onCreate loads that setting.
 */
public class TestApp extends MyApplication {

	private static StandInServer server;

	/**
	 * synchronized so that only one server is ever started in the JVM, even if two callers race;
	 * later tests reuse it.
	 */
	static synchronized StandInServer server() {
		if (server == null) server = StandInServer.start();
		return server;
	}

	@Override
	public void onCreate() {
		StandInServer s = server();
		// Reset so that each test starts from the seed data, whatever an earlier test left behind.
		s.reset();
		getSharedPreferences("user_info", MODE_PRIVATE).edit()
				.putString("ip", "127.0.0.1")
				.putString("port", String.valueOf(s.port()))
				.putString("server", "ntyxt")
				.commit();
		beforeStart(s.store());
		forgetPreviousInstance();
		set("requestQueue", this, new RequestQueue());
		super.onCreate();
	}

	/**
	 * The app's request queue (a cached pool, as MyApplication makes it) counting each request from its
	 * execute until it has run: the pool's own counts miss one handed to an idle thread not yet started.
	 */
	static final class RequestQueue extends ThreadPoolExecutor {
		final AtomicInteger unfinished = new AtomicInteger();

		RequestQueue() {
			// With a core size of 0, no upper bound and a SynchronousQueue, each task goes
			// straight to an idle or new thread, and idle threads end after 60 s.
			super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
		}

		@Override
		public void execute(Runnable command) {
			// Counted before the handoff, so requestsDone cannot see zero between execute and the
			// worker picking the task up.
			unfinished.incrementAndGet();
			super.execute(command);
		}

		@Override
		protected void afterExecute(Runnable r, Throwable t) {
			// afterExecute runs in the worker once the task has ended, even when it threw, so each
			// counted task is taken off again.
			unfinished.decrementAndGet();
		}
	}

	/** What a test's own app has the server and the prefs hold before the app starts. */
	protected void beforeStart(Store store) {
	}

	/** Each test makes a new Application, as a new process would; MyApplication keeps the first one it sees. */
	private static void forgetPreviousInstance() {
		set("instance", null, null);
	}

	/**
	 * app is null for a static field; a missing field name becomes an IllegalStateException.
	 */
	private static void set(String field, Object app, Object value) {
		try {
			Field f = MyApplication.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(app, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
