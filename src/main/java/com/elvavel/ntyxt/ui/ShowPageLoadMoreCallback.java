/*
 * Posts a load-more response, null included, to the fragment's handler as what 103 so it is
 * applied on the handler's thread. A not-logged-in reply is dropped with no message.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ShowPageLoadMoreCallback implements ResponseCallback{
	final ShowPageFragment fragment;

	ShowPageLoadMoreCallback(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message msg = fragment.handler.obtainMessage();
		msg.obj = obj;
		msg.what = 103;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {

	}
}
