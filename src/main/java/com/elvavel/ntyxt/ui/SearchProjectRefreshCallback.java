/*
 * Hands a project-search refresh result to SearchActivity's handler, so the callback itself never
 * touches any views.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

/**
 * Sends the refreshed page as message 102, so the handler puts it before the current results. A
 * not-logged-in response sends the user back to login.
 */
class SearchProjectRefreshCallback implements ResponseCallback {

	private final SearchActivity activity;
	
	SearchProjectRefreshCallback(SearchActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		// The response goes out unchecked, null included, so any failure handling happens where
		// message 102 is processed.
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
