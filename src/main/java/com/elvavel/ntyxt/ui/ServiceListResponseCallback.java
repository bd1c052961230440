/*
 * Posts the service-list response to the activity's handler with what 1002, which
 * ServiceProjectHandler passes to appendProjects; a not-logged-in response sends the user back to
 * login through logoutToLogin.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ServiceListResponseCallback implements ResponseCallback {
	final ServiceProjectActivity activity;

	ServiceListResponseCallback(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message message = activity.handler.obtainMessage();
		message.obj = response;
		message.what = 1002;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		activity.logoutToLogin();
	}

}
