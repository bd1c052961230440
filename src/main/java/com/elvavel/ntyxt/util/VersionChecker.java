/*
 * Walks both versions part by part, treating a missing part as 0, and returns at the first
 * difference.
 */
package com.elvavel.ntyxt.util;

import com.elvavel.ntyxt.MyApplication;

/**
 * Compares a dotted version from the server (e.g. "1.2.10") with the app's own version name,
 * number by number.
 */
public class VersionChecker {

	public boolean isNewerVersion(String remote) {
		String local = MyApplication.getLocalVersion();
		if (remote == null || remote.trim().length() == 0) {
			return false;
		}
		// An unknown local version makes any non-blank remote version count as newer.
		if (local == null) {
			return true;
		}
		String[] r = remote.trim().split("\\.");
		String[] l = local.trim().split("\\.");
		// Padding with 0 makes "1.2" and "1.2.0" equal, while "1.2.1" beats "1.2".
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			int rv = i < r.length ? toInt(r[i]) : 0;
			int lv = i < l.length ? toInt(l[i]) : 0;
			if (rv != lv) {
				return rv > lv;
			}
		}
		return false;
	}

	private static int toInt(String part) {
		// Only leading digits count: "10beta" reads as 10, and a part with none, such as "rc1",
		// reads as 0.
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
}
