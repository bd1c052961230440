package com.elvavel.ntyxt.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of accounts: log in (checkUser), register, the user centre's counters; and the
 * user's own pages: change password (updatePwd), edit the profile (edit), the avatar (uploadFileApp), a
 * user's card (yhmp), log out (logout2), and the profile's dictionaries on both getdictionaryByFcode paths
 * (1016 posts, 3040 sexes, 3030 the area tree: city, district, street). All of them read and write the
 * shared users of {@link Store}.
 */
public final class AccountApi {

	/** Errorcode of a registration whose ID number is already registered. */
	public static final String ID_REGISTERED = "001000032";

	static void register(StandInServer s) {
		s.route("/phone/user/checkUser", c -> {
			Store.User u = c.store().user(c.param("loginName"));
			if (u == null || !u.password.equals(c.param("password"))) return c.fail("", "用户名或密码错误");
			c.login(u);
			return c.ok("登录成功", user(u));
		});
		s.route("/phone/user/registerUser", c -> {
			String loginName = c.param("loginName"), idCard = c.param("gmsfhm"), password = c.param("password");
			if (loginName == null || idCard == null || password == null) return c.fail("", "注册信息不完整");
			for (Store.User u : c.store().users()) {
				if (idCard.equals(u.idCard)) return c.fail(ID_REGISTERED, "该身份证号已注册");
			}
			if (c.store().user(loginName) != null) return c.fail("", "用户名已存在");
			Store.User u = new Store.User();
			u.loginName = loginName;
			u.idCard = idCard;
			u.password = password;
			if (idCard.length() == 18) u.csrq = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
			c.store().add(u);
			return c.ok("注册成功", null);
		});
		s.route("/phone/user/getUserXxGrzx", c -> {
			if (c.user() == null) {
				Map<String, Object> reply = c.notLoggedIn();
				reply.put("data", userCenter(null));
				return reply;
			}
			return c.ok(userCenter(c.user()));
		});
		s.route("/phone/user/updatePwd", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Store.User u = c.store().user(c.param("loginName"));
			if (u != c.user()) return c.fail("", "用户不存在");
			if (c.param("password") == null) return c.fail("", "密码不能为空");
			u.password = c.param("password");
			return c.ok("密码修改成功", null);
		});
		s.route("/phone/user/edit", c -> {
			if (c.user() == null) return c.notLoggedIn();
			Store.User u = c.store().userByFid(c.param("fid"));
			if (u != c.user()) return c.fail("", "用户不存在");
			u.xm = c.param("xm");
			u.sjhm = c.param("sjhm");
			u.xb = c.param("sex");
			u.zzmm = c.param("zzmm");
			u.zy = c.param("zy");
			u.dw = c.param("dw");
			u.city = c.param("city");
			u.area = c.param("area");
			u.county = c.param("county");
			u.addr = c.param("addr");
			return c.ok("保存成功", null);
		});
		s.route("/FileUpload/uploadFileApp", c -> {
			if (c.user() == null) return c.notLoggedIn();
			if (c.files().isEmpty()) return c.fail("", "没有上传的文件");
			Call.Upload f = c.files().get(0);
			String path = c.store().saveFile(f.filename, f.bytes);
			c.user().tx = c.store().fileUrl(path);
			return c.ok("上传成功", Store.row("fid", c.store().newId(), "filename", f.filename, "realfilename", f.filename,
					"filesize", String.valueOf(f.bytes.length), "filepath", c.user().tx, "relativepath", path,
					"thumbnailpath", c.user().tx));
		});
		s.route("/phone/user/yhmp", c -> {
			Store.User u = c.store().userByFid(c.param("fid"));
			if (u == null) return c.fail("", "用户不存在");
			return c.ok("false", card(c.store(), u));
		});
		s.route("/phone/user/logout2", c -> {
			c.logout();
			return c.ok("退出成功", null);
		});
		Endpoint other = s.endpoint(PROJECT_DICT);
		Endpoint dict = c -> {
			List<Map<String, Object>> list = dictionary(c.param("fcode"));
			if (list != null) return c.ok(list);
			return other != null ? other.handle(c) : c.ok(new ArrayList<>());
		};
		s.route(PROJECT_DICT, dict);
		s.route("/phone/user/getdictionaryByFcode", dict);
	}

	static final String PROJECT_DICT = "/phone/xmgl/getdictionaryByFcode";

	/** Posts (1016), sexes (3040) and political statuses (in the app's array order: codes 10, 20, 30). */
	public static final String[][] POSTS = {{"01", "教师"}, {"02", "医生"}, {"03", "公务员"}, {"04", "企业职工"}, {"05", "学生"}, {"06", "其他"}};
	public static final String[][] SEXES = {{"1", "男"}, {"2", "女"}};
	public static final String[][] POLITICAL = {{"10", "中共党员"}, {"20", "共青团员"}, {"30", "群众"}};

	/** The area tree (3030): {code, name, children...}; streets are leaves, so it is at most three levels. */
	public static final Object[] AREAS = {
			new Object[]{"3206", "南通市",
					new Object[]{"320602", "崇川区", new Object[]{"320602001", "和平桥街道"}, new Object[]{"320602002", "城东街道"}},
					new Object[]{"320611", "港闸区", new Object[]{"320611001", "唐闸镇街道"}},
					new Object[]{"320612", "通州区", new Object[]{"320612001", "金沙街道"}},
					new Object[]{"320623", "如东县"}}};

	/** The dictionary of fcode as the app reads it ([{code, name}], the tree with subtreedictionaryvos), or null. */
	static List<Map<String, Object>> dictionary(String fcode) {
		if ("1016".equals(fcode)) return list(POSTS);
		if ("3040".equals(fcode)) return list(SEXES);
		if ("3030".equals(fcode)) return tree(AREAS, 0);
		return null;
	}

	private static List<Map<String, Object>> list(String[][] codesAndNames) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] e : codesAndNames) list.add(Store.row("code", e[0], "name", e[1]));
		return list;
	}

	private static List<Map<String, Object>> tree(Object[] nodes, int from) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = from; i < nodes.length; i++) {
			Object[] n = (Object[]) nodes[i];
			list.add(Store.row("code", n[0], "name", n[1], "subtreedictionaryvos", tree(n, 2)));
		}
		return list;
	}

	/** The name of code in a dictionary, or null. */
	static String name(String[][] dictionary, String code) {
		for (String[] e : dictionary) {
			if (e[0].equals(code)) return e[1];
		}
		return null;
	}

	/** The name of an area code anywhere in the tree, or null. */
	static String areaName(Object[] nodes, int from, String code) {
		for (int i = from; code != null && i < nodes.length; i++) {
			Object[] n = (Object[]) nodes[i];
			if (code.equals(n[0])) return (String) n[1];
			String found = areaName(n, 2, code);
			if (found != null) return found;
		}
		return null;
	}

	/** A user's card as the app's bean/Userinfo reads it (names looked up from the codes; xj stars from the hours). */
	static Map<String, Object> card(Store store, Store.User u) {
		LeagueApi.Member m = store.area(LeagueApi.Data.class).members.get(u.fid);
		double hours = u.fwsc == null ? 0 : Double.parseDouble(u.fwsc);
		int xj = hours >= 200 ? 5 : hours >= 150 ? 4 : hours >= 100 ? 3 : hours >= 50 ? 2 : hours >= 20 ? 1 : 0;
		String sfzh = u.idCard == null || u.idCard.length() < 10 ? u.idCard
				: u.idCard.substring(0, 6) + "********" + u.idCard.substring(u.idCard.length() - 4);
		return Store.row("xm", u.xm, "loginname", u.loginName, "sfzhstr", sfzh, "csrq", u.csrq, "sjhm", u.sjhm,
				"sex", u.xb, "sexname", name(SEXES, u.xb), "zzmm", u.zzmm, "zzmmmc", name(POLITICAL, u.zzmm),
				"zycode", u.zy, "zy", name(POSTS, u.zy), "dw", u.dw,
				"city", u.city, "cityname", areaName(AREAS, 0, u.city), "area", u.area, "areaname", areaName(AREAS, 0, u.area),
				"county", u.county, "countyname", areaName(AREAS, 0, u.county), "addr", u.addr, "tx", u.tx,
				"lmid", m == null ? null : m.lmid, "lmmc", u.lmmc, "lmzw", m == null ? null : m.state == 2 ? "负责人" : "成员",
				"fwsc", u.fwsc, "fwxms", String.valueOf(u.xmgs), "jf", u.zjf, "zjf", u.zjf, "xj", xj);
	}

	/** The user as the app's bean/User reads it. */
	public static Map<String, Object> user(Store.User u) {
		return Store.row("fid", u.fid, "loginname", u.loginName, "sfzh", u.idCard, "xm", u.xm, "xb", u.xb,
				"sjhm", u.sjhm, "csrq", u.csrq, "zzmm", u.zzmm, "zy", u.zy, "dw", u.dw, "tx", u.tx,
				"lmmc", u.lmmc, "zjf", u.zjf, "fwsc", u.fwsc, "isfzr", u.isfzr, "islmcy", u.islmcy, "iswh", u.iswh ? 1 : 0);
	}

	/** The user centre's summary (bean/UserCenter); all zero for no user. */
	static Map<String, Object> userCenter(Store.User u) {
		if (u == null) {
			return Store.row("isdl", false, "iswh", false, "islmcy", false, "isglz", false, "lmmc", null,
					"xm", null, "zjf", "0", "fwsc", "0", "xmgs", 0, "tx", null);
		}
		return Store.row("isdl", true, "iswh", u.iswh, "islmcy", u.islmcy == 1, "isglz", u.isfzr == 1, "lmmc", u.lmmc,
				"xm", u.xm, "zjf", u.zjf, "fwsc", u.fwsc, "xmgs", u.xmgs, "tx", u.tx);
	}
}
