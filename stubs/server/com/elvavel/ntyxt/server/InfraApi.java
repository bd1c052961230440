package com.elvavel.ntyxt.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in endpoints of the app's statistics and version check (util/ApiUrls installStatUrl, visitStatUrl, versionUrl). */
public final class InfraApi {

	/** Installs and visits as reported, and the version the server offers (by default the app's own). */
	public static final class Data {
		public final List<Map<String, String>> installs = new ArrayList<>();
		public final List<Map<String, String>> visits = new ArrayList<>();
		public String versionnumber = "1.0";
		public String versionurl;

		Data(Store store) {
			versionurl = store.fileUrl(store.saveFile("ntyxt.apk", new byte[32 * 1024]));
		}
	}

	static void register(StandInServer s) {
		s.route("/apptj/common/saveAppInstall", c -> {
			c.store().area(Data.class).installs.add(c.params());
			return c.ok("保存成功", null);
		});
		s.route("/apptj/common/saveAppVisit", c -> {
			c.store().area(Data.class).visits.add(c.params());
			return c.ok("保存成功", null);
		});
		s.route("/phone/version/getVersion", c -> {
			Data d = c.store().area(Data.class);
			return c.ok(Store.row("versionnumber", d.versionnumber, "versionurl", d.versionurl));
		});
	}
}
