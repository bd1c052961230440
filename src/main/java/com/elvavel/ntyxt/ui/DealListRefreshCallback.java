/*
 * Response callback for DealListActivity's refresh request, built the same way as the load-more
 * callback. Only the what code differs, so the two codes must stay distinct for the handler to
 * tell a refresh from an appended page.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

/**
 * Posts the response to the activity's handler as code 103, so the list is updated on the
 * handler's thread.
 */
class DealListRefreshCallback implements ResponseCallback {

	final DealListActivity activity;

	DealListRefreshCallback(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = response;
		msg.what = 103;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		activity.logoutToLogin();
	}

}
