/*
 * Response callback for DealListActivity's load-more request. The reply is wrapped in a message
 * for the activity's handler, and a not-logged-in reply sends the user back to login instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

/**
 * Same as DealListRefreshCallback but posts code 102, which the handler routes to appendReportList.
 */
class DealListLoadMoreCallback implements ResponseCallback {

	final DealListActivity activity;

	DealListLoadMoreCallback(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		// obtainMessage takes a pooled Message already targeted at that handler.
		Message msg = activity.handler.obtainMessage();
		msg.obj = response;
		msg.what = 102;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		activity.logoutToLogin();
	}
}
