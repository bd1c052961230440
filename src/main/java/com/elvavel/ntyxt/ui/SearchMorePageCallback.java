/*
 * Posts a finished search request to SearchActivity's handler as message 103, which appends the
 * results; a not-logged-in reply logs the user out to the login screen instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class SearchMorePageCallback implements ResponseCallback {

	final private SearchActivity activity;
	SearchMorePageCallback(SearchActivity parent) {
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
