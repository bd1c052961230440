/*
 * When the dialog is confirmed, leaves the report edit screen by calling the activity's exitEdit.
 */
package com.elvavel.ntyxt.ui;

class ReportDetailExitCallback implements ConfirmCallback {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailExitCallback(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.exitEdit();
	}
}
