/*
 * Confirmation callback that, once confirmed, submits the report through the listener's activity.
 */
package com.elvavel.ntyxt.ui;

class ReportSubmitCallback implements ConfirmCallback {
	final ReportDetailEditClickListener owner;
	
	ReportSubmitCallback(ReportDetailEditClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.submitReport();
	}

}
