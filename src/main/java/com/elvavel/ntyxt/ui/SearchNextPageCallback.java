/*
 * Posts a finished search request to SearchActivity's handler as message 103, the append case; a
 * not-logged-in reply logs the user out to the login screen.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class SearchNextPageCallback implements ResponseCallback {
	final private SearchActivity activity;

	SearchNextPageCallback(SearchActivity parent) {
		this.activity = parent;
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
