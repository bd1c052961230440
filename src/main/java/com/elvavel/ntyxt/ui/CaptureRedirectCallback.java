/*
 * Confirm action for a scan result dialog. It opens ServiceProjectDetailActivity with the
 * activity's projectId as the "xmid" extra, then finishes the capture screen.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class CaptureRedirectCallback implements ConfirmCallback {
	
	final private CaptureResultHandler handler;

	CaptureRedirectCallback(CaptureResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(handler.activity, ServiceProjectDetailActivity.class);
		intent.putExtra("xmid", handler.activity.projectId);
		handler.activity.startActivity(intent);
		// Finishing after the start keeps the capture screen off the back stack.
		handler.activity.finish();
	}
}
