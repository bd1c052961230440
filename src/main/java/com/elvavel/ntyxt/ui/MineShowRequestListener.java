/*
 * Forwards a network reply to MineShowActivity's handler as message code 103, so handleResponse
 * runs on that handler's thread. A not-logged-in reply calls logoutToLogin instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

class MineShowRequestListener implements ResponseCallback {
	
	private final MineShowActivity activity;

	MineShowRequestListener(MineShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotLogin(BaseResponse obj) {
		activity.logoutToLogin();
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		// obtainMessage targets the activity's handler, so sendMessage delivers it to
		// handleMessage there.
		Message msg = activity.handler.obtainMessage();
		msg.obj = obj;
		msg.what = 103;
		activity.handler.sendMessage(msg);
	}

}
