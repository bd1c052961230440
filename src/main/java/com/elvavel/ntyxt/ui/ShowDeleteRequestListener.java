/*
 * Forwards the delete reply to MineShowActivity's handler as message code 105. The handler is
 * reached through the callback, listener and adapter references. A null reply is reported there as
 * connect_error. A not-logged-in reply calls logoutToLogin instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

class ShowDeleteRequestListener implements ResponseCallback {

	final ShowDeleteCallback callback;

	ShowDeleteRequestListener(ShowDeleteCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message msg = callback.listener.adapter.activity.handler.obtainMessage();
		msg.obj = obj;
		msg.what = 105;
		callback.listener.adapter.activity.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse obj) {
		callback.listener.adapter.activity.logoutToLogin();
	}

}
