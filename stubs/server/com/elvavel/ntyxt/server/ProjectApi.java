package com.elvavel.ntyxt.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the volunteer service projects (util/ApiUrls projectDictUrl fcodes 1006/1008/1009,
 * zxxm*, wdzm*, projectDetailUrl, projectApplyUrl, modifyJudgeInfoUrl, allMembersUrl, personalService*).
 *
 * <h3>The shared map of sign-ups and hours (area2's check-ins write it, the service-time endpoints read it)</h3>
 * {@code Data d = call.store().area(ProjectApi.Data.class);}
 * <ul>
 * <li>{@code d.projects}: fid → {@link Project}; each has {@code intervals} (hdkssj, hdjssj, hdsc = hours).</li>
 * <li>{@code d.signUps}: project fid → (user fid → {@link SignUp}). A SignUp is one user's place in one
 * project: {@code state} 0 applied (waiting for review), 1 accepted, 2 refused; {@code checkIns} = how many
 * of the project's intervals were served; {@code hours} = the service hours those check-ins recorded;
 * {@code hoursCreatedtm} = when the first check-in was recorded (the service-time list's cursor).
 * {@code d.signUp(xmid, userid)} reads it (null: never signed up).</li>
 * <li>{@code d.checkIn(xmid, userid, time)}: one check-in (projectDeclareUrl {xmid} with the session's user,
 * leaderDeclareUrl {xmid, userid}). Without an accepted sign-up it returns {@link #NOT_JOINED}
 * (01100017), but on a 直接参与 project (xmlx 2, which takes no sign-up) the first check-in makes an
 * accepted one; once every interval is served, {@link #NO_MORE_SERVICE} (01100018); otherwise it credits the
 * next interval's hdsc hours to the sign-up (and the user's fwsc total) and returns null.</li>
 * </ul>
 * The service-time endpoints (getGrzfwscByUserid, getAllGrXmfwsjxx*) list the session user's sign-ups with
 * checkIns &gt; 0: yxsj = hours, hdkssj = the project's start, createdtm = hoursCreatedtm.
 *
 * <h3>Sign-up state as the detail reports it to the asking user (zmshzt / sfzm)</h3>
 * no sign-up: the project's own zmshzt (0; 4 = applying goes through modifyJudgeInfoUrl; 5 = archived),
 * sfzm 0; applied: sfzm 1; accepted: zmshzt 1; refused: zmshzt 2; an archived project stays 5. Applying
 * (sqcjxm / modifyHdjsxx {xmid}) answers 01100011 already applied, 01100013 already accepted, 01100015 closed
 * (xmzt not 3 or past bmjssj), 01100014 full (sign-ups reach zmrs), 01100040 no quota (zmrs) set, 01100042 no
 * activity time set; otherwise it stores the sign-up: accepted at once when xmlx is 2, else waiting.
 *
 * <h3>getdictionaryByFcode</h3>
 * The path also serves other areas' fcodes: {@link #register} wraps whatever endpoint was routed there
 * before it (so its line comes after AccountApi's) and answers 1006, 1008 and 1009 itself.
 */
public final class ProjectApi {

	public static final String ALREADY_APPLIED = "01100011";
	public static final String ALREADY_JOINED = "01100013";
	public static final String FULL = "01100014";
	public static final String CLOSED = "01100015";
	public static final String NO_QUOTA = "01100040";
	public static final String NO_TIME = "01100042";
	public static final String NOT_JOINED = "01100017";
	public static final String NO_MORE_SERVICE = "01100018";

	static final String DICT = "/phone/xmgl/getdictionaryByFcode";

	/** One activity interval: start, end and the hours it counts. */
	public static final class Interval {
		public String hdkssj, hdjssj, hdsc;

		Interval(String hdkssj, String hdjssj, String hdsc) {
			this.hdkssj = hdkssj;
			this.hdjssj = hdjssj;
			this.hdsc = hdsc;
		}
	}

	/** A project as the server keeps it; szdq/xmfl hold dictionary codes (1009/1008), xmzt a 1006 code. */
	public static final class Project {
		public String fid, xmmc, xmjj, lmid, lmmc, lmtb, szdq, xmfl, bmkssj, bmjssj, hdkssj, hdjssj, fwdx, lxr,
				lxdh, fwdd, xmjs, createdtm;
		public int xmlx = 1, xmzt = 3, zmshzt, zmrs = 10, llrs;
		public final List<Interval> intervals = new ArrayList<>();
	}

	/** One user's place in one project (see the header). */
	public static final class SignUp {
		public String xmid, userid, xm, rytx, createdtm, hoursCreatedtm;
		public int state, checkIns;
		public double hours;
	}

	public static final class Data {
		public final Map<String, List<Map<String, Object>>> dictionaries = new LinkedHashMap<>();
		public final Map<String, Project> projects = new LinkedHashMap<>();
		public final Map<String, Map<String, SignUp>> signUps = new LinkedHashMap<>();
		private final Store store;

		Data(Store store) {
			this.store = store;
			dictionaries.put("1009", dict("320602", "崇川区", "320612", "通州区", "320623", "如东县", "320681", "启东市", "320682", "如皋市"));
			dictionaries.put("1008", dict("1", "社区服务", "2", "助老助残", "3", "环境保护", "4", "文明交通"));
			dictionaries.put("1006", dict("3", "招募中", "4", "进行中", "5", "已结束", "6", "已过期"));
			String[] names = { "社区敬老院陪护", "滨江公园环保清扫", "文明交通劝导", "图书馆整理志愿", "爱心义卖",
					"社区垃圾分类宣传", "关爱留守儿童", "献血站引导服务", "马拉松赛事服务", "防汛知识宣传", "无偿家电维修",
					"濠河水质巡查", "读书角共建", "助残康复陪练", "古城讲解志愿", "社区义诊协助", "冬季送温暖",
					"绿色骑行倡导", "校园安全护导", "防诈骗宣传进社区", "植树节义务植树", "科普进校园", "夏日送清凉" };
			LeagueApi.Data leagues = store.area(LeagueApi.Data.class);
			for (int i = 1; i <= names.length; i++) {
				Project p = new Project();
				p.fid = String.format("xm%02d", i);
				p.xmmc = names[i - 1];
				p.xmjj = p.xmmc + "，欢迎报名参加。";
				p.xmjs = "本项目由联盟组织开展：" + p.xmmc + "。请准时到达服务地点。";
				LeagueApi.League l = leagues.leagues.get(i % 3);
				p.lmid = l.fid;
				p.lmmc = l.lmmc;
				p.lmtb = path(l.lmtp);
				p.szdq = LeagueApi.AREAS[i / 2 % 5];
				p.xmfl = String.valueOf(i % 4 + 1);
				p.xmzt = i <= 12 ? 3 : i <= 16 ? 4 : i <= 20 ? 5 : 6;
				p.xmlx = i % 5 == 0 ? 2 : 1;
				// newest first: xm01 opened for sign-up last
				p.bmkssj = String.format("2026-11-%02d 08:00:00", 30 - i);
				p.createdtm = String.format("2026-10-%02d 09:%02d:00", 30 - i, i);
				p.bmjssj = p.xmzt == 3 ? "2099-12-31 18:00:00" : "2026-11-30 18:00:00";
				p.hdkssj = String.format("2026-12-%02d 08:30:00", i);
				p.hdjssj = String.format("2026-12-%02d 17:00:00", i + 1);
				p.fwdx = "社区居民";
				p.lxr = "王老师";
				p.lxdh = "0513-8500" + String.format("%04d", i);
				p.fwdd = "南通市" + dictName("1009", p.szdq) + "人民路" + i + "号";
				p.intervals.add(new Interval(p.hdkssj, String.format("2026-12-%02d 12:30:00", i), "4"));
				p.intervals.add(new Interval(String.format("2026-12-%02d 13:30:00", i + 1), p.hdjssj, "3"));
				projects.put(p.fid, p);
			}
			projects.get("xm20").zmshzt = 5;
			// xm01: seven of the league's people took part, one interval served each
			String avatar = path(store.saveImage("avatar.png", 0x1976D2));
			List<String> people = new ArrayList<>(leagues.members.keySet());
			for (int i = 0; i < 7; i++) {
				Store.User u = store.userByFid(people.get(i));
				SignUp s = add("xm01", u.fid, u.xm, u.tx != null ? path(u.tx) : avatar, 1, "2026-11-2" + i + " 10:00:00");
				s.checkIns = 1;
				s.hours = 4;
				s.hoursCreatedtm = "2026-12-01 12:30:00";
			}
		}

		private static List<Map<String, Object>> dict(String... codesAndNames) {
			List<Map<String, Object>> list = new ArrayList<>();
			for (int i = 0; i < codesAndNames.length; i += 2) list.add(Store.row("code", codesAndNames[i], "name", codesAndNames[i + 1]));
			return list;
		}

		/** The name of a dictionary code, or the code itself. */
		public String dictName(String fcode, String code) {
			for (Map<String, Object> e : dictionaries.get(fcode)) {
				if (e.get("code").equals(code)) return (String) e.get("name");
			}
			return code;
		}

		/** A stored file's URL as the path the app joins to fileserverpath. */
		String path(String url) {
			return url == null || !url.startsWith(store.fileServerPath()) ? url : url.substring(store.fileServerPath().length());
		}

		public synchronized SignUp signUp(String xmid, String userid) {
			Map<String, SignUp> m = signUps.get(xmid);
			return m == null || userid == null ? null : m.get(userid);
		}

		public synchronized List<SignUp> signUps(String xmid) {
			Map<String, SignUp> m = signUps.get(xmid);
			return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
		}

		/** Stores a sign-up (state 0 applied, 1 accepted) and returns it. */
		public synchronized SignUp add(String xmid, String userid, String xm, String rytx, int state, String createdtm) {
			SignUp s = new SignUp();
			s.xmid = xmid;
			s.userid = userid;
			s.xm = xm;
			s.rytx = rytx;
			s.state = state;
			s.createdtm = createdtm;
			signUps.computeIfAbsent(xmid, k -> new LinkedHashMap<>()).put(userid, s);
			return s;
		}

		/** One check-in (see the header): null when recorded, else its errorcode. */
		public synchronized String checkIn(String xmid, String userid, String time) {
			SignUp s = signUp(xmid, userid);
			Project p = projects.get(xmid);
			Store.User u = store.userByFid(userid);
			if (s == null && p != null && p.xmlx == 2 && u != null) {
				u.xmgs++;
				s = add(xmid, userid, u.xm, path(u.tx), 1, time);
			}
			if (s == null || s.state != 1 || p == null) return NOT_JOINED;
			if (s.checkIns >= p.intervals.size()) return NO_MORE_SERVICE;
			double h = Double.parseDouble(p.intervals.get(s.checkIns++).hdsc);
			s.hours += h;
			if (s.hoursCreatedtm == null) s.hoursCreatedtm = time;
			if (u != null) u.fwsc = hours(Double.parseDouble(u.fwsc) + h);
			return null;
		}

		/** The user's service hours over every project. */
		public synchronized double totalHours(String userid) {
			double total = 0;
			for (Map<String, SignUp> m : signUps.values()) {
				SignUp s = m.get(userid);
				if (s != null) total += s.hours;
			}
			return total;
		}
	}

	static void register(StandInServer s) {
		Endpoint other = s.endpoint(DICT);
		s.route(DICT, c -> {
			List<Map<String, Object>> list = c.store().area(Data.class).dictionaries.get(c.param("fcode"));
			if (list != null) return c.ok(list);
			return other != null ? other.handle(c) : c.ok(new ArrayList<>());
		});
		for (String kind : new String[] { "Zxxm", "Wdzm" }) {
			s.route("/phone/xmgl/get" + kind, c -> list(c, kind, 0));
			s.route("/phone/xmgl/get" + kind + "ByXl", c -> list(c, kind, 1));
			s.route("/phone/xmgl/get" + kind + "ByYxh", c -> list(c, kind, -1));
		}
		s.route("/phone/xmgl/getXmxqByXmid", ProjectApi::detail);
		s.route("/phone/xmgl/sqcjxm", c -> apply(c, 0));
		s.route("/phone/xmgl/modifyHdjsxx", c -> apply(c, 4));
		s.route("/phone/xmgl/getAllCxryByid", c -> {
			Data d = c.store().area(Data.class);
			if (d.projects.get(c.param("xmid")) == null) return c.fail("", "项目不存在");
			return c.ok(participants(c, d, c.param("xmid")));
		});
		s.route("/phone/xmgl/getGrzfwscByUserid", c -> c.user() == null ? c.notLoggedIn()
				: c.ok(hours(c.store().area(Data.class).totalHours(c.user().fid))));
		s.route("/phone/xmgl/getAllGrXmfwsjxx", c -> serviceTimes(c, 0));
		s.route("/phone/xmgl/getAllGrXmfwsjxxByXl", c -> serviceTimes(c, 1));
		s.route("/phone/xmgl/getAllGrXmfwsjxxByYxh", c -> serviceTimes(c, -1));
	}

	/**
	 * A page of projects, newest first by bmkssj then createdtm (zxxmzt, the cursor row's state, is sent
	 * along). Zxxm: every project ([lmid] a league's); Wdzm: the session user's sign-ups, code "1" all of
	 * them, code "0" those still waiting for review. Filters szdq, xmfl, xmzt (codes) and xmmc (a part of
	 * the name). dir 0 the first page, 1 (ByXl) the rows newer than the cursor, -1 (ByYxh) the older ones.
	 */
	private static Object list(Call c, String kind, int dir) {
		Data d = c.store().area(Data.class);
		boolean mine = kind.equals("Wdzm");
		if (mine && c.user() == null) return c.notLoggedIn();
		List<Project> rows = new ArrayList<>();
		for (Project p : d.projects.values()) {
			SignUp su = c.user() == null ? null : d.signUp(p.fid, c.user().fid);
			if (mine && (su == null || "0".equals(c.param("code")) && su.state != 0)) continue;
			if (!matches(c.param("lmid"), p.lmid) || !matches(c.param("szdq"), p.szdq) || !matches(c.param("xmfl"), p.xmfl)
					|| !matches(c.param("xmzt"), String.valueOf(p.xmzt))) continue;
			if (c.param("xmmc") != null && !p.xmmc.contains(c.param("xmmc"))) continue;
			String key = p.bmkssj + p.createdtm, cursor = c.param("bmkssj") == null ? null : c.param("bmkssj") + c.param("createdtm");
			if (dir != 0 && cursor != null && Integer.signum(key.compareTo(cursor)) != dir) continue;
			rows.add(p);
		}
		rows.sort((a, b) -> (b.bmkssj + b.createdtm).compareTo(a.bmkssj + a.createdtm));
		int size = pageSize(c);
		// newer rows: the ones next to the cursor, so repeated pulls leave no gap
		List<Project> page = dir == 1 && c.param("bmkssj") != null
				? rows.subList(Math.max(0, rows.size() - size), rows.size()) : rows.subList(0, Math.min(size, rows.size()));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Project p : page) out.add(row(c, d, p));
		return c.ok(out);
	}

	private static boolean matches(String wanted, String value) {
		return wanted == null || wanted.equals(value);
	}

	private static int pageSize(Call c) {
		try {
			return Integer.parseInt(c.param("pagesize"));
		} catch (NumberFormatException e) {
			return 20;
		}
	}

	/** A project as bean/ProjectBean reads it, with the asking user's zmshzt and sfzm. */
	private static Map<String, Object> row(Call c, Data d, Project p) {
		SignUp su = c.user() == null ? null : d.signUp(p.fid, c.user().fid);
		int zmshzt = p.zmshzt, sfzm = 0;
		if (su != null && p.zmshzt != 5) {
			if (su.state == 0) sfzm = 1;
			else zmshzt = su.state;
		}
		int joined = 0;
		for (SignUp s : d.signUps(p.fid)) if (s.state == 1) joined++;
		return Store.row("fid", p.fid, "xmmc", p.xmmc, "xmjj", p.xmjj, "lmid", p.lmid, "lmmc", p.lmmc, "lmtb", p.lmtb,
				"fileserverpath", c.store().fileServerPath(), "szdq", d.dictName("1009", p.szdq),
				"xmfl", d.dictName("1008", p.xmfl), "xmlx", p.xmlx, "xmlxmc", p.xmlx == 2 ? "直接参与" : "报名审核",
				"bmkssj", p.bmkssj, "bmjssj", p.bmjssj, "hdkssj", p.hdkssj, "hdjssj", p.hdjssj, "fwdx", p.fwdx,
				"lxr", p.lxr, "lxdh", p.lxdh, "fwdd", p.fwdd, "zmrs", String.valueOf(p.zmrs), "cyrs", String.valueOf(joined),
				"llrs", String.valueOf(p.llrs), "xmzt", p.xmzt, "xmztmc", d.dictName("1006", String.valueOf(p.xmzt)),
				"zmshzt", zmshzt, "sfzm", sfzm, "xmjs", p.xmjs, "createdtm", p.createdtm);
	}

	/** The accepted sign-ups, as bean/ParticipatorBean reads them (yxsj: the hours served). */
	private static List<Map<String, Object>> participants(Call c, Data d, String xmid) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (SignUp s : d.signUps(xmid)) {
			if (s.state == 1) list.add(Store.row("userid", s.userid, "xm", s.xm, "yxsj", hours(s.hours), "rytx", s.rytx,
					"fileserverpath", c.store().fileServerPath()));
		}
		return list;
	}

	private static Object detail(Call c) {
		Data d = c.store().area(Data.class);
		Project p = d.projects.get(c.param("xmid"));
		if (p == null) return c.fail("", "项目不存在");
		p.llrs++;
		List<Map<String, Object>> hdsj = new ArrayList<>();
		for (Interval i : p.intervals) hdsj.add(Store.row("hdkssj", i.hdkssj, "hdjssj", i.hdjssj, "hdsc", i.hdsc));
		return c.ok(Store.row("xmxx", row(c, d, p), "hdsj", hdsj, "cyry", participants(c, d, p.fid)));
	}

	/** sqcjxm (mode 0) and modifyHdjsxx (mode 4, for projects whose zmshzt is 4): see the header. */
	private static Object apply(Call c, int mode) {
		Store.User u = c.user();
		if (u == null) return c.notLoggedIn();
		Data d = c.store().area(Data.class);
		Project p = d.projects.get(c.param("xmid"));
		if (p == null) return c.fail("", "项目不存在");
		SignUp su = d.signUp(p.fid, u.fid);
		if (su != null && su.state == 0) return c.fail(ALREADY_APPLIED, "您已报名该项目，正在审核中");
		if (su != null && su.state == 1) return c.fail(ALREADY_JOINED, "您已成功报名该项目");
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		if (p.xmzt != 3 || p.zmshzt != mode || p.bmjssj.compareTo(now) < 0) return c.fail(CLOSED, "该项目报名已截止");
		if (p.zmrs <= 0) return c.fail(NO_QUOTA, "该项目尚未设置招募人数，暂不能报名");
		if (p.intervals.isEmpty()) return c.fail(NO_TIME, "该项目尚未设置活动时间，暂不能报名");
		int taken = 0;
		for (SignUp s : d.signUps(p.fid)) if (s.state != 2) taken++;
		if (taken >= p.zmrs) return c.fail(FULL, "该项目名额已满");
		if (su == null) u.xmgs++;
		d.add(p.fid, u.fid, u.xm, d.path(u.tx), p.xmlx == 2 ? 1 : 0, now);
		return c.ok(p.xmlx == 2 ? "报名成功" : "报名成功，请等待审核", null);
	}

	/**
	 * The session user's projects with recorded hours, newest first by hdkssj then createdtm; dir as in
	 * {@link #list}, the cursor {hdkssj, createdtm}.
	 */
	private static Object serviceTimes(Call c, int dir) {
		if (c.user() == null) return c.notLoggedIn();
		Data d = c.store().area(Data.class);
		List<Map<String, Object>> rows = new ArrayList<>();
		String cursor = c.param("hdkssj") == null ? null : c.param("hdkssj") + c.param("createdtm");
		for (Project p : d.projects.values()) {
			SignUp s = d.signUp(p.fid, c.user().fid);
			if (s == null || s.checkIns == 0) continue;
			if (dir != 0 && cursor != null && Integer.signum((p.hdkssj + s.hoursCreatedtm).compareTo(cursor)) != dir) continue;
			rows.add(Store.row("fid", p.fid, "xmmc", p.xmmc, "yxsj", hours(s.hours), "hdkssj", p.hdkssj, "createdtm", s.hoursCreatedtm));
		}
		rows.sort((a, b) -> ((String) b.get("hdkssj") + b.get("createdtm")).compareTo((String) a.get("hdkssj") + a.get("createdtm")));
		int size = pageSize(c);
		return c.ok(new ArrayList<>(dir == 1 && cursor != null ? rows.subList(Math.max(0, rows.size() - size), rows.size())
				: rows.subList(0, Math.min(size, rows.size()))));
	}

	/** Hours as the app shows them: "7", "3.5". */
	public static String hours(double h) {
		return h == Math.rint(h) ? String.valueOf((long) h) : String.valueOf(h);
	}
}
