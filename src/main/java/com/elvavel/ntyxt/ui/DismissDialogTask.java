/*
 * Runnable that dismisses a BaseRequestActivity's loading dialog; logoutToLogin passes it to
 * runOnUiThread.
 */
package com.elvavel.ntyxt.ui;

class DismissDialogTask implements Runnable {
	
	final BaseRequestActivity activity;
	
	DismissDialogTask(BaseRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
	}

}
