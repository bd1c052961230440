package com.elvavel.ntyxt.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the home tab's banners and their detail, the show feed (all posts and the session
 * user's own), deleting and publishing a post, the multi-file upload (uploadFileListUrl, which the report
 * editor shares: {@code Data.uploads} maps each returned fid to its file row) and the scanner's check-ins
 * (projectDeclareUrl, leaderDeclareUrl: {@link ProjectApi.Data#checkIn}).
 */
public final class HomeShowApi {

	/** Banners (an image record plus the content it opens, objectid) and show posts, newest first. */
	public static final class Data {
		public final List<Map<String, Object>> banners = new ArrayList<>();
		public final List<Map<String, Object>> posts = new ArrayList<>();
		/** Every uploaded file by its fid: {fid, filepath, fileserverpath, fileServerPath}. */
		public final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();

		Data(Store store) {
			String[][] seed = {
					{"社区敬老志愿服务", "志愿者走进社区，为老人打扫卫生、陪伴聊天。", "2026-11-20 09:30:00"},
					{"清洁家园环保行动", "周末河道清理，共建美丽家园。", "2026-11-27 14:00:00"},
					{"爱心助学结对帮扶", "大学生志愿者为留守儿童辅导功课。", "2026-12-05 10:15:00"}};
			int[] colours = {0xD9534F, 0x5CB85C, 0x428BCA};
			for (int i = 0; i < seed.length; i++) {
				banners.add(Store.row("fid", store.newId(), "objectid", store.newId(), "name", seed[i][0],
						"filepath", store.saveImage("banner" + (i + 1) + ".png", colours[i]), "nrjj", seed[i][1],
						"fwbnr", "<p>" + seed[i][1] + "</p>", "sslm", "南通志愿者联盟", "shrq", seed[i][2]));
			}
			String author = store.newId();
			String avatar = store.saveImage("avatar1.png", 0xF0AD4E);
			long t = 1796000400000L; // 2026-11-30 01:00:00 UTC, whole seconds: the app pages by "yyyy-MM-dd HH:mm:ss"
			String photo = store.saveFile("show1.png", Store.png(0x5BC0DE));
			posts.add(post(store, author, "李志愿", avatar, "今天参加了社区敬老活动，收获满满！", t,
					Store.row("fid", store.newId(), "fileServerPath", store.fileServerPath(),
							"fileserverpath", store.fileServerPath(), "filepath", photo)));
			posts.add(post(store, author, "李志愿", avatar, "周末一起去河边捡垃圾吧。", t - 3600_000L));
			posts.add(post(store, store.newId(), "王小明", null, "第一次做志愿者，很有意义。", t - 7200_000L));
		}

		/** A post as bean/ShowBean reads it (fbsj epoch millis), with its attachments (bean/FileBean). */
		public static Map<String, Object> post(Store store, String authorFid, String xm, String tx, String nr, long fbsj,
				Map<?, ?>... attachments) {
			return Store.row("fid", store.newId(), "xm", xm, "tx", tx, "nr", nr, "createbyuser", authorFid,
					"fbsj", fbsj, "attachmentBean", new ArrayList<>(Arrays.asList(attachments)));
		}
	}

	static void register(StandInServer s) {
		s.route("/phone/zyfc/getZyfcImageList", c -> c.ok(c.store().area(Data.class).banners));
		s.route("/palm/xyx/queryXyxByPage", c -> c.ok(page(c.store().area(Data.class).posts, c.param("rows"), c.param("fbsj"))));
		s.route("/phone/zyfc/getZyfcXxByFid", c -> {
			for (Map<String, Object> b : c.store().area(Data.class).banners) {
				if (b.get("objectid").equals(c.param("fid"))) return c.ok(b);
			}
			return c.fail("", "内容不存在");
		});
		s.route("/palm/xyx/queryWdXyxByPage", c -> {
			if (c.user() == null) return c.notLoggedIn();
			List<Map<String, Object>> mine = new ArrayList<>();
			for (Map<String, Object> p : c.store().area(Data.class).posts) {
				if (c.user().fid.equals(p.get("createbyuser"))) mine.add(p);
			}
			return c.ok(page(mine, c.param("rows"), c.param("fbsj")));
		});
		s.route("/palm/xyx/delXyxPhone", c -> {
			if (c.user() == null) return c.notLoggedIn();
			List<Map<String, Object>> posts = c.store().area(Data.class).posts;
			for (Map<String, Object> p : posts) {
				if (!p.get("fid").equals(c.param("fid"))) continue;
				if (!c.user().fid.equals(p.get("createbyuser"))) return c.fail("", "只能删除自己发布的内容");
				posts.remove(p);
				return c.ok("删除成功", null);
			}
			return c.fail("", "内容不存在");
		});
		s.route("/FileUpload/uploadFileListApp", c -> {
			if (c.files().isEmpty()) return c.fail("", "没有上传文件");
			List<Map<String, Object>> saved = new ArrayList<>();
			for (Call.Upload f : c.files()) {
				String fid = c.store().newId();
				Map<String, Object> file = Store.row("fid", fid, "filepath", c.store().saveFile(f.filename, f.bytes),
						"fileserverpath", c.store().fileServerPath(), "fileServerPath", c.store().fileServerPath());
				c.store().area(Data.class).uploads.put(fid, file);
				saved.add(file);
			}
			return c.ok("上传成功", saved);
		});
		s.route("/palm/xyx/addXyx", c -> {
			if (c.user() == null) return c.notLoggedIn();
			if (c.param("nr") == null) return c.fail("", "内容不能为空");
			Data d = c.store().area(Data.class);
			List<Map<String, Object>> files = new ArrayList<>();
			if (c.param("fids") != null) {
				for (String fid : c.param("fids").split(";")) {
					if (!d.uploads.containsKey(fid)) return c.fail("", "附件不存在");
					files.add(d.uploads.get(fid));
				}
			}
			long now = System.currentTimeMillis() / 1000 * 1000;
			d.posts.add(Data.post(c.store(), c.user().fid, c.user().xm, c.user().tx, c.param("nr"), now,
					files.toArray(new Map<?, ?>[0])));
			return c.ok("发布成功", null);
		});
		s.route("/phone/xmgl/xmdk", c -> {
			if (c.user() == null) return c.notLoggedIn();
			return checkIn(c, c.user().fid, "签到成功");
		});
		s.route("/phone/xmgl/fzrxmdk", c -> {
			if (c.user() == null) return c.notLoggedIn();
			return checkIn(c, c.param("userid"), "打卡成功");
		});
	}

	/** One check-in of the user to the project xmid: the errorcodes as ProjectApi's checkIn gives them. */
	private static Map<String, Object> checkIn(Call c, String userid, String message) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		String error = c.store().area(ProjectApi.Data.class).checkIn(c.param("xmid"), userid, time);
		if (ProjectApi.NOT_JOINED.equals(error)) return c.fail(error, "您未报名该项目");
		if (error != null) return c.fail(error, "该项目的服务次数已用完");
		return c.ok(message, null);
	}

	/**
	 * Up to rows posts (default 20), newest first, older than the cursor fbsj ("yyyy-MM-dd HH:mm:ss" as
	 * the app sends it, or epoch millis); no cursor gives the newest.
	 */
	public static List<Map<String, Object>> page(List<Map<String, Object>> posts, String rows, String fbsj) throws ParseException {
		long cursor = Long.MAX_VALUE;
		if (fbsj != null) {
			cursor = fbsj.matches("\\d+") ? Long.parseLong(fbsj) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fbsj).getTime();
		}
		List<Map<String, Object>> sorted = new ArrayList<>(posts);
		sorted.sort((a, b) -> Long.compare((Long) b.get("fbsj"), (Long) a.get("fbsj")));
		List<Map<String, Object>> page = new ArrayList<>();
		int max = rows == null ? 20 : Integer.parseInt(rows);
		for (Map<String, Object> p : sorted) {
			if (page.size() == max) break;
			if ((Long) p.get("fbsj") / 1000 * 1000 < cursor) page.add(p);
		}
		return page;
	}
}
