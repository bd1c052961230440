/*
 * Forwards the delete reply, null included, to the fragment's handler as what 105 so the list
 * changes on the handler's thread. A not-logged-in reply opens the login screen instead and posts
 * no message.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class DeleteResponseCallback implements ResponseCallback{
	final DeleteConfirmListener confirmListener;

	DeleteResponseCallback(DeleteConfirmListener deleteConfirmListener) {
		this.confirmListener = deleteConfirmListener;
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message msg = confirmListener.clickListener.adapter.fragment.handler.obtainMessage();
		msg.obj = obj;
		msg.what = 105;
		confirmListener.clickListener.adapter.fragment.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		confirmListener.clickListener.adapter.fragment.goLoginActivity();
	}
}
