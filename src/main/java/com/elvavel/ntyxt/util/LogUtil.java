/*
 * Static wrappers passing tag and message to Android Log at info and verbose levels.
 */
package com.elvavel.ntyxt.util;

import android.util.Log;

public class LogUtil {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}
}
