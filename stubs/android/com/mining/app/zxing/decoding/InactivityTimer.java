/*
 * Stand-in for the zxing sample's com.mining.app.zxing.decoding.InactivityTimer, which closed the
 * scanner after a while without a scan. No camera runs here, so it keeps no timer.
 */
package com.mining.app.zxing.decoding;

import android.app.Activity;

public final class InactivityTimer {

	public InactivityTimer(Activity activity) {
	}

	public void onActivity() {
	}

	public void shutdown() {
	}
}
