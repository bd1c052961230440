package com.elvavel.ntyxt.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the information reports (信息上报, /phone/xxsb/...): a user's own reports and their
 * detail, submitting a report to a league leader with photos (the fids of uploadFileListUrl, kept in
 * {@link HomeShowApi.Data#uploads}), and the receiver's side: the reports to handle by state (clzt 0 pending,
 * 1 handled by me, 2 transferred away by me), handling one and transferring one to another league's leader.
 * Lists are newest first and page by the sbsj cursor (ByXl: newer than sbsj, ByYxh: older than sbsj).
 */
public final class ReportApi {

	/** The seeded reports of a member that the leader handled and transferred: his handling score records name them. */
	public static final String HANDLED = "sb12", TRANSFERRED = "sb13";

	/** One report as the server keeps it; {@link #row()} gives it as bean/ReportInfoBean reads it. */
	public static final class Report {
		public String fid, sbbt, sbnr, sbsj, sbsjstr, sbr, sbrid, zzid, zzmc;
		/** The user who has it to handle now (the chosen receiver, or the one it was transferred to). */
		public String handlerId;
		/** The user who transferred it away (zbzt 1), or null. */
		public String transferredBy;
		public int clzt, zbzt;
		public String clr, clrid, clnr, clsjstr, jslmmc, zcr, zcsjstr;
		public final List<Map<String, Object>> attachments = new ArrayList<>();

		public Map<String, Object> row() {
			return Store.row("fid", fid, "sbbt", sbbt, "sbnr", sbnr, "sbsj", sbsj, "sbsjstr", sbsjstr, "sbr", sbr,
					"sbrid", sbrid, "zzid", zzid, "zzmc", zzmc, "clzt", clzt, "clr", clr, "clrid", clrid, "clnr", clnr,
					"clsjstr", clsjstr, "jslmmc", jslmmc, "zbzt", zbzt, "zcr", zcr, "zcsjstr", zcsjstr,
					"attachmentbean", attachments);
		}

		void handle(Store.User by, String remark) {
			clzt = 1;
			clnr = remark;
			clr = by.xm;
			clrid = by.fid;
			clsjstr = now();
		}

		void transfer(Store.User by, Store.User to, LeagueApi.League league) {
			zbzt = 1;
			zcr = by.xm;
			zcsjstr = now();
			transferredBy = by.fid;
			handlerId = to.fid;
			clr = to.xm;
			clrid = to.fid;
			jslmmc = league.lmmc;
		}
	}

	public static final class Data {
		/** Oldest first. */
		public final List<Report> reports = new ArrayList<>();
		private long last;

		/** The sources of the leader's score records (LeagueApi): his own reports sb01..sb11, HANDLED and TRANSFERRED. */
		Data(Store store) {
			LeagueApi.Data leagues = store.area(LeagueApi.Data.class);
			Store.User member = store.user("member03");
			String[] titles = {"路灯损坏", "垃圾堆放"};
			for (int i = 1; i <= 13; i++) {
				String title = i <= 11 ? "社区巡查" + i : titles[i - 12];
				add(store, i <= 11 ? leagues.leader : member, i <= 11 ? leagues.leader2 : leagues.leader, leagues.top, title,
						title + "，请尽快处理。").fid = String.format("sb%02d", i);
			}
			report(HANDLED).handle(leagues.leader, "已处理完毕");
			report(TRANSFERRED).transfer(leagues.leader, leagues.leader2, leagues.top);
		}

		/** A new report of reporter to receiver (a leader of league), stamped now (each stamp unique). */
		public Report add(Store store, Store.User reporter, Store.User receiver, LeagueApi.League league, String sbbt,
				String sbnr) {
			long now = Math.max(System.currentTimeMillis(), last + 1);
			last = now;
			Report r = new Report();
			r.fid = store.newId();
			r.sbbt = sbbt;
			r.sbnr = sbnr;
			r.sbsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(now));
			r.sbsjstr = r.sbsj.substring(0, 16);
			r.sbr = reporter.xm;
			r.sbrid = reporter.fid;
			r.zzid = league.fid;
			r.zzmc = league.lmmc;
			r.jslmmc = league.lmmc;
			r.handlerId = receiver.fid;
			r.clr = receiver.xm;
			r.clrid = receiver.fid;
			reports.add(r);
			return r;
		}

		public Report report(String fid) {
			for (Report r : reports) {
				if (r.fid.equals(fid)) return r;
			}
			return null;
		}
	}

	static void register(StandInServer s) {
		s.route("/phone/xxsb/getAllWdsbxx", c -> mine(c, 0));
		s.route("/phone/xxsb/getAllWdsbxxByXl", c -> mine(c, 1));
		s.route("/phone/xxsb/getAllWdsbxxByYxh", c -> mine(c, -1));
		s.route("/phone/xxsb/getAllWdsbxxcl", c -> toHandle(c, 0));
		s.route("/phone/xxsb/getAllWdsbxxclByXl", c -> toHandle(c, 1));
		s.route("/phone/xxsb/getAllWdsbxxclByYxh", c -> toHandle(c, -1));
		s.route("/phone/xxsb/getSbxxBySbid", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Report r = c.store().area(Data.class).report(c.param("sbid"));
			if (r == null) return c.fail("", "上报信息不存在");
			return c.ok(r.row());
		});
		s.route("/phone/xxsb/sbxx", c -> {
			if (c.user() == null) return c.notLoggedIn();
			if (c.param("sbbt") == null) return c.fail("", "上报标题不能为空");
			if (c.param("sbnr") == null) return c.fail("", "上报内容不能为空");
			LeagueApi.League league = c.store().area(LeagueApi.Data.class).league(c.param("zzid"));
			Store.User receiver = c.store().userByFid(c.param("userid"));
			if (league == null || receiver == null) return c.fail("", "请选择接收人");
			if (!leads(c, receiver, league)) return c.fail("", "接收人不是该联盟的负责人");
			Map<String, Map<String, Object>> uploads = c.store().area(HomeShowApi.Data.class).uploads;
			List<Map<String, Object>> files = new ArrayList<>();
			if (c.param("fids") != null) {
				for (String fid : c.param("fids").split(";")) {
					if (!uploads.containsKey(fid)) return c.fail("", "附件不存在");
					files.add(uploads.get(fid));
				}
			}
			Report r = c.store().area(Data.class).add(c.store(), c.user(), receiver, league, c.param("sbbt"), c.param("sbnr"));
			r.attachments.addAll(files);
			return c.ok("上报成功", null);
		});
		s.route("/phone/xxsb/clsbxx", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Report r = c.store().area(Data.class).report(c.param("sbid"));
			String error = pending(c, r, true);
			if (error != null) return c.fail("", error);
			if (c.param("clnr") == null) return c.fail("", "请输入处理意见");
			r.handle(c.user(), c.param("clnr"));
			return c.ok("处理成功", null);
		});
		s.route("/phone/xxsb/zbsbxx", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Report r = c.store().area(Data.class).report(c.param("sbid"));
			String error = pending(c, r, false);
			if (error != null) return c.fail("", error);
			if (r.zbzt == 1) return c.fail("", "该上报已转办");
			LeagueApi.League league = c.store().area(LeagueApi.Data.class).league(c.param("jslmid"));
			Store.User to = c.store().userByFid(c.param("userid"));
			if (league == null || to == null) return c.fail("", "请选择转办人");
			if (to.fid.equals(c.user().fid)) return c.fail("", "不能转办给自己");
			if (!leads(c, to, league)) return c.fail("", "接收人不是该联盟的负责人");
			r.transfer(c.user(), to, league);
			return c.ok("转办成功", null);
		});
	}

	/** The user is a leader of the league (the people ManagerActivity lists from leaderListUrl). */
	private static boolean leads(Call c, Store.User u, LeagueApi.League league) {
		return c.store().area(LeagueApi.Data.class).state(u.fid, league.fid) == 2;
	}

	/**
	 * Why the session user can't handle or transfer the report now, or null. Its handler may handle it again
	 * (again: the new remark and time replace the old), but not transfer it once handled.
	 */
	private static String pending(Call c, Report r, boolean again) {
		if (r == null) return "上报信息不存在";
		if (!c.user().fid.equals(r.handlerId)) return "您不是该上报的处理人";
		if (r.clzt != 0 && !again) return "该上报已处理";
		return null;
	}

	/** The session user's own reports: the first page (dir 0), newer (1) or older (-1) than sbsj. */
	private static Object mine(Call c, int dir) {
		if (c.user() == null) return c.notLoggedIn();
		List<Report> list = new ArrayList<>();
		for (Report r : c.store().area(Data.class).reports) {
			if (r.sbrid.equals(c.user().fid)) list.add(r);
		}
		return c.ok(page(c, list, dir));
	}

	/** The reports the session user has to handle (clzt 0), has handled (1) or transferred away (2). */
	private static Object toHandle(Call c, int dir) {
		if (c.user() == null) return c.notLoggedIn();
		String me = c.user().fid;
		String clzt = c.param("clzt");
		List<Report> list = new ArrayList<>();
		for (Report r : c.store().area(Data.class).reports) {
			boolean in;
			if ("2".equals(clzt)) in = me.equals(r.transferredBy);
			else in = me.equals(r.handlerId) && String.valueOf(r.clzt).equals(clzt == null ? "0" : clzt);
			if (in) list.add(r);
		}
		return c.ok(page(c, list, dir));
	}

	/** Newest first, at most pagesize rows, past the sbsj cursor in the given direction (none: from the top). */
	private static List<Map<String, Object>> page(Call c, List<Report> oldestFirst, int dir) {
		int size = c.param("pagesize") == null ? 20 : Integer.parseInt(c.param("pagesize"));
		String cursor = dir == 0 ? null : c.param("sbsj");
		List<Report> after = new ArrayList<>();
		for (Report r : oldestFirst) {
			if (cursor == null || (dir > 0 ? r.sbsj.compareTo(cursor) > 0 : r.sbsj.compareTo(cursor) < 0)) after.add(r);
		}
		// newer rows: the ones next to the cursor, so nothing between is skipped
		if (dir > 0 && after.size() > size) after = after.subList(0, size);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = after.size() - 1; i >= 0 && rows.size() < size; i--) rows.add(after.get(i).row());
		return rows;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
