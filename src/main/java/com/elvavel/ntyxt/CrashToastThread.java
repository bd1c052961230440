/*
 * Shows the crash toast from a background thread; prepare gives the thread its own Looper, and
 * loop keeps that thread running.
 */
package com.elvavel.ntyxt;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "出错了！", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
