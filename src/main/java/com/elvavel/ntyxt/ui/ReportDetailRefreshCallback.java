package com.elvavel.ntyxt.ui;

class ReportDetailRefreshCallback implements ConfirmCallback {
	final ReportDetailEditClickListener owner;
	
	ReportDetailRefreshCallback(ReportDetailEditClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.activity.submitReport();
	}

}
