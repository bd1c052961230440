package com.elvavel.ntyxt.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in server: its path, its params (the JSON body's keys, or the text parts of a
 * multipart upload), its uploaded files, the session's user, and the helpers that build the reply.
 */
public final class Call {

	/** The session expired or unknown: the app sends its user back to the login screen. */
	public static final String NOT_LOGGED_IN = "01100007";

	/** One uploaded part (name file0..n, filename as the app sent it). */
	public static final class Upload {
		public final String name;
		public final String filename;
		public final byte[] bytes;

		Upload(String name, String filename, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	private final String path;
	private final Map<String, String> params;
	private final List<Upload> files;
	private final Store store;
	private final String sessionId;
	private Store.User user;
	String newSessionId;

	Call(String path, Map<String, String> params, List<Upload> files, Store store, String sessionId) {
		this.path = path;
		this.params = Collections.unmodifiableMap(params);
		this.files = Collections.unmodifiableList(files);
		this.store = store;
		this.sessionId = sessionId;
		this.user = store.sessionUser(sessionId);
	}

	/** The path under /ntyxt, e.g. "/phone/user/checkUser". */
	public String path() {
		return path;
	}

	public Map<String, String> params() {
		return params;
	}

	/** The param's value, or null when the app left it out (it leaves out null and empty values). */
	public String param(String key) {
		return params.get(key);
	}

	public List<Upload> files() {
		return files;
	}

	/** The user of the session the app's cookie names, or null. */
	public Store.User user() {
		return user;
	}

	public Store store() {
		return store;
	}

	/** Opens a session for the user; the reply carries it as Set-Cookie. */
	public void login(Store.User u) {
		newSessionId = store.openSession(u);
		user = u;
	}

	/** Ends the session this call came with. */
	public void logout() {
		store.endSession(sessionId);
		user = null;
	}

	public Map<String, Object> ok(Object data) {
		return ok("操作成功", data);
	}

	public Map<String, Object> ok(String message, Object data) {
		return envelope(true, message, "", data);
	}

	public Map<String, Object> fail(String errorcode, String message) {
		return envelope(false, message, errorcode, null);
	}

	/** The reply to a call that needs a session when the cookie names none. */
	public Map<String, Object> notLoggedIn() {
		return fail(NOT_LOGGED_IN, "登录已过期，请重新登录");
	}

	public static Map<String, Object> envelope(boolean success, String message, String errorcode, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("success", success);
		m.put("message", message);
		m.put("errorcode", errorcode);
		if (data != null) m.put("data", data);
		return m;
	}

	@Override
	public String toString() {
		return path + " " + params + (files.isEmpty() ? "" : " files=" + files.size());
	}
}
