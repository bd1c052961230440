/*
 * Confirm callback that leaves edit mode on DealInfoDetailEditActivity by calling exitEdit,
 * without sending any request.
 */
package com.elvavel.ntyxt.ui;

class DealInfoDismissCallback implements ConfirmCallback {
	
	final DealInfoDetailEditActivity activity;
	
	DealInfoDismissCallback(DealInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.exitEdit();
	}

}
