/*
 * Hands a refresh response, null included, to the fragment's handler as what 102 so the fragment
 * applies it on the handler's thread. A not-logged-in reply posts nothing.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ShowPageRefreshCallback implements ResponseCallback {
	final ShowPageFragment fragment;

	ShowPageRefreshCallback(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = fragment.handler.obtainMessage();
		msg.obj = response;
		msg.what = 102;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {

	}
}
