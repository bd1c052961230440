/*
 * Relays the result of a member-search refresh request to SearchActivity's handler, and sends the
 * user back to login when the server reports no session.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

/**
 * A refresh also uses message 102, so its results are put before the current ones rather than
 * replacing them.
 */
class SearchMemberRefreshCallback implements ResponseCallback {

	private final SearchActivity activity ;
	
	SearchMemberRefreshCallback(SearchActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onRequestFinish(BaseResponse response) {
		// obtainMessage hands out a pooled Message already aimed at this handler. Sending it moves
		// the work onto the handler's thread instead of the callback's.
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
