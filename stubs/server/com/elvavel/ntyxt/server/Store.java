package com.elvavel.ntyxt.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The stand-in server's memory: users, sessions, stored files, the log of calls, and each area's own
 * state. An area keeps its maps in a class of its own with a constructor (Store) that seeds them, and
 * reaches it by {@code store.area(LeagueApi.Data.class)}; {@link #reset()} drops every area's state, so
 * the next call seeds it again.
 */
public final class Store {

	/** A user account as the server keeps it. password is the lower-case MD5 hex the app sends. */
	public static final class User {
		public String fid;
		public String loginName;
		public String idCard;
		public String password;
		public String xm;
		public String xb;
		public String sjhm;
		public String csrq;
		public String zzmm;
		public String zy;
		public String dw;
		public String city;
		public String area;
		public String county;
		public String addr;
		public String tx;
		public String lmmc;
		public int isfzr;
		public int islmcy;
		public String zjf = "0";
		public String fwsc = "0";
		public int xmgs;
		public boolean iswh;
	}

	private final String fileServerPath;
	private final List<User> users = new ArrayList<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<Class<?>, Object> areas = new HashMap<>();
	private final List<Call> calls = new ArrayList<>();
	private int fileCount;

	Store(String fileServerPath) {
		this.fileServerPath = fileServerPath;
	}

	/** Adds a user with the given plain password (kept as its MD5 hex) and returns it for more fields. */
	public synchronized User addUser(String loginName, String password) {
		User u = new User();
		u.loginName = loginName;
		u.password = md5(password);
		return add(u);
	}

	/** Stores a user, giving it a fid when it has none. */
	public synchronized User add(User u) {
		if (u.fid == null) u.fid = newId();
		users.add(u);
		return u;
	}

	/** The user whose login name or ID number this is, or null. */
	public synchronized User user(String loginNameOrIdCard) {
		if (loginNameOrIdCard == null) return null;
		for (User u : seeded()) {
			if (loginNameOrIdCard.equals(u.loginName) || loginNameOrIdCard.equals(u.idCard)) return u;
		}
		return null;
	}

	public synchronized User userByFid(String fid) {
		for (User u : seeded()) {
			if (u.fid.equals(fid)) return u;
		}
		return null;
	}

	public synchronized List<User> users() {
		return new ArrayList<>(seeded());
	}

	/** The users, the seed users (made with the leagues they belong to) among them from the first lookup. */
	private List<User> seeded() {
		area(LeagueApi.Data.class);
		return users;
	}

	/** Opens a session for the user and returns its id (the cookie's value). */
	public synchronized String openSession(User u) {
		String id = newId();
		sessions.put(id, u);
		return id;
	}

	public synchronized User sessionUser(String sessionId) {
		return sessionId == null ? null : sessions.get(sessionId);
	}

	public synchronized void endSession(String sessionId) {
		sessions.remove(sessionId);
	}

	/** Forgets every session, as a server does when they time out. */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	/** Keeps the bytes and returns their path (served at {@link #fileUrl(String)}). */
	public synchronized String saveFile(String name, byte[] bytes) {
		String path = "/" + (++fileCount) + "_" + name;
		files.put(path, bytes);
		return path;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** http://127.0.0.1:PORT/ntyxt/files: a stored path appended to it gives the file's URL. */
	public String fileServerPath() {
		return fileServerPath;
	}

	public String fileUrl(String path) {
		return fileServerPath + path;
	}

	/** Stores a small one-colour PNG (seed art) and returns its full URL. */
	public String saveImage(String name, int rgb) {
		return fileUrl(saveFile(name, png(rgb)));
	}

	/** A 64x64 PNG of one colour. */
	public static byte[] png(int rgb) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The state of one area, made (and seeded) by its constructor (Store) on first use after a reset. */
	public synchronized <T> T area(Class<T> type) {
		Object state = areas.get(type);
		if (state == null) {
			try {
				Constructor<T> c = type.getDeclaredConstructor(Store.class);
				c.setAccessible(true);
				state = c.newInstance(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(type + " needs a constructor (Store)", e);
			}
			areas.put(type, state);
		}
		return type.cast(state);
	}

	/** Every call the server has answered since the last reset, oldest first. */
	public synchronized List<Call> calls() {
		return new ArrayList<>(calls);
	}

	/** The calls made to one path (e.g. "/phone/user/checkUser"). */
	public synchronized List<Call> calls(String path) {
		List<Call> list = new ArrayList<>();
		for (Call c : calls) {
			if (c.path().equals(path)) list.add(c);
		}
		return list;
	}

	synchronized void log(Call call) {
		calls.add(call);
	}

	/** Back to the seed: no users, sessions, files or calls; areas seed themselves again on next use. */
	public synchronized void reset() {
		users.clear();
		sessions.clear();
		files.clear();
		areas.clear();
		calls.clear();
		fileCount = 0;
	}

	public String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Lower-case MD5 hex, as the app's Md5Util sends passwords. */
	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) b.append(String.format("%02x", x));
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A JSON object as an ordered map, for replies: row("fid", id, "name", name, ...). */
	public static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
