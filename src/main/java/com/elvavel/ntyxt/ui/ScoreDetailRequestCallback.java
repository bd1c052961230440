/*
 * Forwards a finished score request to the activity's resultHandler as message 102, the
 * append-a-page case, so views change only on the handler's thread; a not-logged-in reply logs the
 * user out to the login screen instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ScoreDetailRequestCallback implements ResponseCallback {
	
	final private ScoreDetailActivity activity;
	ScoreDetailRequestCallback(ScoreDetailActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = activity.resultHandler.obtainMessage();
		msg.obj = response;
		msg.what = 102;
		activity.resultHandler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		activity.logoutToLogin();
	}

}
