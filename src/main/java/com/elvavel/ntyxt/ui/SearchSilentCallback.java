/*
 * Posts a finished search request as message 103, like the other search callbacks, but does
 * nothing at all on a not-logged-in reply.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class SearchSilentCallback implements ResponseCallback {

	final private SearchActivity activity;
	SearchSilentCallback(SearchActivity parent) {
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
	}

}
