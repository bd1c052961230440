/*
 * Keeps the league state in one Data that the shared Store hands out by class, and Data's
 * constructor seeds it with a tree of leagues, two leaders, members and the leader's score
 * records. The endpoints read or change that Data, and league rows also count projects from
 * ProjectApi's data. The project dictionary route wraps whatever handler was on that path before
 * it, so the order in which the APIs register decides which one sees a code first. Join dates are
 * "yyyy-MM-dd HH:mm:ss" strings, so plain string comparison orders members and paging cursors by
 * time.
 */
package com.elvavel.ntyxt.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the leagues (联盟): the list with its filters, a league's detail and sub-leagues,
 * joining and quitting, the member lists, a league's leaders, the star rankings, a user's score records and
 * statistics. A user belongs to at most one league; membership lives here (which league, since when) and on
 * the shared user record (islmcy, isfzr, lmmc), so login, the user tab and isLmcy all report it. The server
 * has no reviewer: an application to join or quit takes effect at once. It also answers the league
 * filters' dictionaries (1003, 1004, 2060) on the project dictionary path, passing other codes on.
 */
public final class LeagueApi {

	/** Dictionaries of the league filters' tabs: 1004 area (LMFL = lmfl), 1003 level (LMCJ = lmcj), 2060 stars (LMXJ = lmxj). */
	public static final Map<String, String[][]> DICTIONARIES = new LinkedHashMap<>();

	static {
		DICTIONARIES.put("1004", new String[][]{{"320602", "崇川区"}, {"320612", "通州区"}, {"320623", "如东县"}, {"320681", "启东市"}, {"320682", "如皋市"}});
		DICTIONARIES.put("1003", new String[][]{{"1", "市级联盟"}, {"2", "区县联盟"}, {"3", "街道联盟"}, {"4", "社区联盟"}, {"5", "志愿小组"}});
		DICTIONARIES.put("2060", new String[][]{{"1", "一星联盟"}, {"2", "二星联盟"}, {"3", "三星联盟"}, {"4", "四星联盟"}, {"5", "五星联盟"}});
	}

	/** Area codes (SSQY, and lmfl) the seed leagues are in: the districts of Nantong (dictionary 1004). */
	public static final String[] AREAS = {"320602", "320612", "320623", "320681", "320682"};

	/** The password of every seeded user. */
	public static final String PASSWORD = "123456";

	public static final class League {
		public String fid, pid, lmmc, lmtp, lmfl, ssqy;
		public int lmcj, lmxj;
		/** Ranking scores: this month's and all time. */
		public int monthScore, totalScore;
	}

	/** A user's place in a league: member (1) or leader (2), since jrrq. */
	public static final class Member {
		public String lmid;
		public int state;
		public String jrrq;
	}

	/** A score record of a user (code 1 handling, 2 personal; type 1 project, 2 report, 3/4 handled report): fid is its source's. */
	public static final class Score {
		public String fid, title, tjrq;
		public int code, type, jf;
	}

	public static final class Data {
		public final List<League> leagues = new ArrayList<>();
		public final Map<String, Member> members = new LinkedHashMap<>();
		public final Map<String, List<Score>> scores = new LinkedHashMap<>();
		/** Service hours this month, by user fid (the month's volunteer ranking). */
		public final Map<String, String> monthHours = new LinkedHashMap<>();
		/** Check-ins and missed check-ins, by user fid (statistics). */
		public final Map<String, int[]> checkIns = new LinkedHashMap<>();
		public League top;
		public Store.User leader, leader2;

		Data(Store store) {
			int[] colours = {0xD9534F, 0x5CB85C, 0x428BCA, 0xF0AD4E, 0x5BC0DE};
			top = league(store, null, "南通市志愿者联盟", 1, 5, AREAS[0], 980, 12800, colours[0]);
			String[] districts = {"崇川区", "通州区", "如东县", "启东市", "如皋市", "海安市", "海门区", "港闸区", "开发区", "通州湾", "苏锡通园区", "崇川新区"};
			List<League> level2 = new ArrayList<>();
			for (int i = 0; i < districts.length; i++) {
				level2.add(league(store, top.fid, districts[i] + "志愿者联盟", 2, 4 - i % 3, AREAS[i % AREAS.length], 600 - i * 37, 9000 - i * 410, colours[i % 5]));
			}
			String[] streets = {"和平桥街道", "城东街道", "金沙街道", "掘港街道", "汇龙镇", "如城街道"};
			for (int i = 0; i < streets.length; i++) {
				league(store, level2.get(i).fid, streets[i] + "志愿者联盟", 3, 3 - i % 2, level2.get(i).ssqy, 300 - i * 29, 4200 - i * 230, colours[(i + 2) % 5]);
			}
			String[] communities = {"文峰社区", "濠西社区", "虹桥社区", "钟秀社区"};
			for (int i = 0; i < communities.length; i++) {
				league(store, leagues.get(13).fid, communities[i] + "志愿服务队", 4, 2, AREAS[0], 150 - i * 21, 2100 - i * 170, colours[(i + 3) % 5]);
			}
			leader = seedUser(store, "zhangwei", "张伟", top, 2, 0, "36.5", "8.0");
			leader2 = seedUser(store, "lina", "李娜", top, 2, 1, "30", "6.5");
			String[] surnames = {"王", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "朱"};
			String[] names = {"芳", "洋"};
			for (int i = 0; i < 22; i++) {
				seedUser(store, String.format("member%02d", i + 1), surnames[i % 11] + names[i / 11] + (i < 11 ? "" : "明"),
						top, 1, i + 2, String.valueOf(28 - i), String.valueOf((22 - i) / 2.0));
			}
			String now = day(0);
			// the sources: seeded projects (ProjectApi: xm01..) and the leader's seeded reports (ReportApi: sb01..)
			for (int i = 0; i < 22; i++) {
				score(leader, 2, 1 + i % 2, "服务项目积分记录" + (i + 1), 2 + i % 3, day(i), String.format(i % 2 == 0 ? "xm%02d" : "sb%02d", i / 2 + 1));
			}
			score(leader, 1, 3, "处理上报：路灯损坏", 5, now, ReportApi.HANDLED);
			score(leader, 1, 4, "转办上报：垃圾堆放", 3, day(40), ReportApi.TRANSFERRED);
			int total = 0;
			for (Score s : scores.get(leader.fid)) total += s.jf;
			leader.zjf = String.valueOf(total);
			leader.xmgs = 6;
			checkIns.put(leader.fid, new int[]{15, 2});
		}

		private League league(Store store, String pid, String lmmc, int lmcj, int lmxj, String ssqy, int monthScore,
				int totalScore, int colour) {
			League l = new League();
			l.fid = store.newId();
			l.pid = pid;
			l.lmmc = lmmc;
			l.lmcj = lmcj;
			l.lmxj = lmxj;
			l.lmfl = ssqy;
			l.ssqy = ssqy;
			l.monthScore = monthScore;
			l.totalScore = totalScore;
			l.lmtp = store.saveImage("league" + (leagues.size() + 1) + ".png", colour);
			leagues.add(l);
			return l;
		}

		private Store.User seedUser(Store store, String loginName, String xm, League l, int state, int hoursAgo,
				String fwsc, String monthFwsc) {
			Store.User u = store.addUser(loginName, PASSWORD);
			u.xm = xm;
			u.fwsc = fwsc;
			u.xmgs = 1 + hoursAgo % 4;
			join(u, l, state, time(-(hoursAgo + 24) * 3600_000L));
			monthHours.put(u.fid, monthFwsc);
			return u;
		}

		private void score(Store.User u, int code, int type, String title, int jf, String tjrq, String fid) {
			Score s = new Score();
			s.fid = fid;
			s.code = code;
			s.type = type;
			s.title = title;
			s.jf = jf;
			s.tjrq = tjrq;
			scores.computeIfAbsent(u.fid, k -> new ArrayList<>()).add(s);
		}

		public League league(String fid) {
			for (League l : leagues) {
				if (l.fid.equals(fid)) return l;
			}
			return null;
		}

		/** Puts the user in the league as member (1) or leader (2), on the user record too. */
		public void join(Store.User u, League l, int state, String jrrq) {
			Member m = new Member();
			m.lmid = l.fid;
			m.state = state;
			m.jrrq = jrrq;
			members.put(u.fid, m);
			u.islmcy = 1;
			u.isfzr = state == 2 ? 1 : 0;
			u.lmmc = l.lmmc;
		}

		public void quit(Store.User u) {
			members.remove(u.fid);
			u.islmcy = 0;
			u.isfzr = 0;
			u.lmmc = null;
		}

		/** The user's state in the league (lmid null: in their own): -1 none, 1 member, 2 leader. */
		public int state(String userFid, String lmid) {
			Member m = userFid == null ? null : members.get(userFid);
			if (m == null || (lmid != null && !lmid.equals(m.lmid))) return -1;
			return m.state;
		}

		/** The league's people, newest first (jrrq, then userid). */
		List<Map.Entry<Store.User, Member>> people(Store store, String lmid) {
			List<Map.Entry<Store.User, Member>> list = new ArrayList<>();
			for (Map.Entry<String, Member> e : members.entrySet()) {
				Store.User u = store.userByFid(e.getKey());
				if (u != null && e.getValue().lmid.equals(lmid)) list.add(Map.entry(u, e.getValue()));
			}
			list.sort(NEWEST);
			return list;
		}
	}

	private static final Comparator<Map.Entry<Store.User, Member>> NEWEST = (a, b) -> {
		int c = b.getValue().jrrq.compareTo(a.getValue().jrrq);
		return c != 0 ? c : b.getKey().fid.compareTo(a.getKey().fid);
	};

	static void register(StandInServer s) {
		Endpoint other = s.endpoint("/phone/xmgl/getdictionaryByFcode");
		s.route("/phone/xmgl/getdictionaryByFcode", c -> {
			String[][] entries = DICTIONARIES.get(c.param("fcode"));
			if (entries == null) return other != null ? other.handle(c) : c.ok(new ArrayList<>());
			List<Map<String, Object>> list = new ArrayList<>();
			for (String[] e : entries) list.add(Store.row("code", e[0], "name", e[1]));
			return c.ok(list);
		});
		s.route("/phone/lm/queryAllLmBean", c -> {
			Data d = c.store().area(Data.class);
			String userFid = c.user() == null ? null : c.user().fid;
			List<Map<String, Object>> rows = new ArrayList<>();
			for (League l : d.leagues) {
				if (c.param("SSQY") != null && !c.param("SSQY").equals(l.ssqy)) continue;
				if (c.param("LMFL") != null && !c.param("LMFL").equals(l.lmfl)) continue;
				if (c.param("LMCJ") != null && !c.param("LMCJ").equals(String.valueOf(l.lmcj))) continue;
				if (c.param("LMXJ") != null && !c.param("LMXJ").equals(String.valueOf(l.lmxj))) continue;
				if (c.param("LMMC") != null && !l.lmmc.contains(c.param("LMMC"))) continue;
				Map<String, Object> row = leagueRow(c.store(), d, l);
				row.put("shStatus", d.state(userFid, l.fid) > 0 ? 1 : -1);
				rows.add(row);
			}
			return c.ok(page(rows, c.param("pageNum"), c.param("pageCount")));
		});
		s.route("/phone/lm/queryDetailById", c -> {
			Data d = c.store().area(Data.class);
			String id = c.param("id");
			if (id == null) {
				if (c.user() == null) return c.notLoggedIn();
				Member m = d.members.get(c.user().fid);
				if (m == null) return c.fail("", "您还没有加入联盟");
				id = m.lmid;
			}
			League l = d.league(id);
			if (l == null) return c.fail("", "联盟不存在");
			Map<String, Object> row = leagueRow(c.store(), d, l);
			row.put("isLmcy", d.state(c.user() == null ? null : c.user().fid, l.fid));
			row.put("tcsqstatus", 0);
			return c.ok(row);
		});
		s.route("/phone/lm/queryNextLmBean", c -> {
			Data d = c.store().area(Data.class);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (League l : d.leagues) {
				if (l.pid != null && l.pid.equals(c.param("id"))) rows.add(leagueRow(c.store(), d, l));
			}
			return c.ok(page(rows, c.param("pageNum"), c.param("pageCount")));
		});
		s.route("/phone/cysqsh/sqjrlm", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Data d = c.store().area(Data.class);
			League l = d.league(c.param("lmid"));
			if (l == null) return c.fail("", "联盟不存在");
			Member m = d.members.get(c.user().fid);
			if (m != null) return c.fail("", "您已加入" + d.league(m.lmid).lmmc + "，不能再加入其他联盟");
			d.join(c.user(), l, 1, time(0));
			return c.ok("加入联盟成功", null);
		});
		s.route("/phone/cysqsh/sqtclm", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Data d = c.store().area(Data.class);
			int state = d.state(c.user().fid, c.param("lmid"));
			if (state == -1) return c.fail("", "您不是该联盟的成员");
			if (state == 2) return c.fail("", "联盟负责人不能退出联盟");
			d.quit(c.user());
			return c.ok("退出联盟成功", null);
		});
		s.route("/phone/lmcygl/isLmcy", c -> c.ok(c.store().area(Data.class).state(c.param("userid"), c.param("lmid"))));
		s.route("/phone/lmcygl/cylbx", c -> c.ok(members(c, false)));
		s.route("/phone/lmcygl/cylbs", c -> c.ok(members(c, true)));
		s.route("/phone/xxsb/getFzrList", c -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map.Entry<Store.User, Member> e : c.store().area(Data.class).people(c.store(), c.param("lmid"))) {
				if (e.getValue().state == 2) rows.add(memberRow(e.getKey(), e.getValue()));
			}
			return c.ok(rows);
		});
		s.route("/phone/mxphb/queryAllMxlmByYf", c -> c.ok(ranking(c, true)));
		s.route("/phone/mxphb/queryAllMxlm", c -> c.ok(ranking(c, false)));
		s.route("/phone/mxphb/queryAllMxzyzByYf", c -> c.ok(volunteers(c, true)));
		s.route("/phone/mxphb/queryAllMxzyz", c -> c.ok(volunteers(c, false)));
		s.route("/phone/mxphb/queryAllDxjfByCode", c -> {
			if (c.user() == null) return c.notLoggedIn();
			String month = day(0).substring(0, 7);
			int yjf = 0, zjf = 0;
			List<Map<String, Object>> rows = new ArrayList<>();
			List<Score> mine = new ArrayList<>(c.store().area(Data.class).scores.getOrDefault(c.user().fid, new ArrayList<>()));
			mine.sort((a, b) -> b.tjrq.compareTo(a.tjrq));
			for (Score sc : mine) {
				if (!String.valueOf(sc.code).equals(c.param("code"))) continue;
				zjf += sc.jf;
				if (sc.tjrq.startsWith(month)) yjf += sc.jf;
				rows.add(Store.row("fid", sc.fid, "title", sc.title, "type", String.valueOf(sc.type), "jf", String.valueOf(sc.jf), "tjrq", sc.tjrq));
			}
			return c.ok(Store.row("yjf", String.valueOf(yjf), "zjf", String.valueOf(zjf),
					"datalist", page(rows, c.param("pageNum"), c.param("pageCount"))));
		});
		s.route("/phone/user/getTjfxXx", c -> {
			Store.User u = c.param("fid") == null ? null : c.store().userByFid(c.param("fid"));
			if (u == null) return c.fail("", "未找到该用户的统计信息");
			int[] checks = c.store().area(Data.class).checkIns.getOrDefault(u.fid, new int[2]);
			return c.ok(Store.row("xms", String.valueOf(u.xmgs), "dgcs", String.valueOf(checks[0]), "wdgcs", String.valueOf(checks[1])));
		});
	}

	/** The members of lmid (by xm when given), newest first; with the cursor jrrq (and userid), older rows or newer ones. */
	private static List<Map<String, Object>> members(Call c, boolean newer) {
		Data d = c.store().area(Data.class);
		String jrrq = c.param("jrrq"), userid = c.param("userid");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map.Entry<Store.User, Member> e : d.people(c.store(), c.param("lmid"))) {
			Store.User u = e.getKey();
			if (c.param("xm") != null && (u.xm == null || !u.xm.contains(c.param("xm")))) continue;
			if (jrrq != null) {
				int cmp = e.getValue().jrrq.compareTo(jrrq);
				if (cmp == 0 && userid != null) cmp = u.fid.compareTo(userid);
				if (newer ? cmp <= 0 : cmp >= 0) continue;
			}
			rows.add(memberRow(u, e.getValue()));
		}
		int size = c.param("pageSize") == null ? 20 : Integer.parseInt(c.param("pageSize"));
		return newer ? rows.subList(Math.max(0, rows.size() - size), rows.size()) : rows.subList(0, Math.min(size, rows.size()));
	}

	private static List<Map<String, Object>> ranking(Call c, boolean month) {
		List<League> list = new ArrayList<>();
		for (League l : c.store().area(Data.class).leagues) {
			if (String.valueOf(l.lmcj).equals(c.param("lmcj"))) list.add(l);
		}
		list.sort(Comparator.comparingInt((League l) -> month ? l.monthScore : l.totalScore).reversed());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (League l : list) {
			Map<String, Object> row = Store.row("lmid", l.fid, "fid", l.fid, "lmmc", l.lmmc, "lmcj", l.lmcj,
					"xms", String.valueOf(month ? l.monthScore : l.totalScore));
			image(c.store(), l.lmtp, row);
			rows.add(row);
		}
		return page(rows, c.param("pageNum"), c.param("pageCount"));
	}

	private static List<Map<String, Object>> volunteers(Call c, boolean month) {
		Data d = c.store().area(Data.class);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (String fid : d.members.keySet()) {
			Store.User u = c.store().userByFid(fid);
			if (u == null) continue;
			String hours = month ? d.monthHours.getOrDefault(fid, "0") : u.fwsc;
			Map<String, Object> row = Store.row("userid", u.fid, "xm", u.xm, "lmmc", u.lmmc, "zsj", hours);
			image(c.store(), u.tx, row);
			rows.add(row);
		}
		rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> Double.parseDouble((String) r.get("zsj"))).reversed());
		return page(rows, c.param("pageNum"), c.param("pageCount"));
	}

	/** fileserverpath + filepath, as the ranking rows join them into the image URL. */
	private static void image(Store store, String url, Map<String, Object> row) {
		boolean stored = url != null && url.startsWith(store.fileServerPath());
		row.put("fileserverpath", stored ? store.fileServerPath() : "");
		row.put("filepath", stored ? url.substring(store.fileServerPath().length()) : url);
	}

	private static Map<String, Object> leagueRow(Store store, Data d, League l) {
		List<String> ids = new ArrayList<>(), names = new ArrayList<>();
		List<Map.Entry<Store.User, Member>> people = d.people(store, l.fid);
		int xms = 0;
		for (ProjectApi.Project p : store.area(ProjectApi.Data.class).projects.values()) {
			if (l.fid.equals(p.lmid)) xms++;
		}
		for (int i = people.size() - 1; i >= 0; i--) {
			if (people.get(i).getValue().state == 2) {
				ids.add(people.get(i).getKey().fid);
				names.add(people.get(i).getKey().xm);
			}
		}
		return Store.row("fid", l.fid, "pid", l.pid, "lmmc", l.lmmc, "lmtp", l.lmtp, "lmcj", l.lmcj, "lmxj", l.lmxj,
				"lmfl", l.lmfl, "cys", people.size(), "xms", String.valueOf(xms),
				"lmfzr", ids.isEmpty() ? null : String.join(",", ids), "lmfzrmc", names.isEmpty() ? null : String.join(",", names));
	}

	private static Map<String, Object> memberRow(Store.User u, Member m) {
		return Store.row("fid", u.fid, "userid", u.fid, "xm", u.xm, "tx", u.tx, "fwsc", u.fwsc, "fwxms", String.valueOf(u.xmgs),
				"jrrq", m.jrrq, "cjrrq", m.jrrq.substring(0, 10), "lmmc", u.lmmc, "lmzw", m.state == 2 ? "负责人" : "成员");
	}

	/** Page pageNum (from 1) of pageCount rows (default 20). */
	static <T> List<T> page(List<T> rows, String pageNum, String pageCount) {
		int size = pageCount == null ? 20 : Integer.parseInt(pageCount);
		int from = (pageNum == null ? 0 : Integer.parseInt(pageNum) - 1) * size;
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	/** "yyyy-MM-dd HH:mm:ss" of now plus offset millis. */
	static String time(long offset) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
	}

	/** "yyyy-MM-dd HH:mm:ss" at 08:00 of days ago. */
	static String day(int daysAgo) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + " 08:00:00";
	}
}
