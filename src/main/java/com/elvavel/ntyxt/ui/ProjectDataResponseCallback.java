/*
 * Posts the project-data response to the activity's handler with what 1003, which
 * ServiceProjectHandler passes to prependProjects; a not-logged-in response sends the user back to
 * login through logoutToLogin.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ProjectDataResponseCallback implements ResponseCallback {
	final ServiceProjectActivity activity;

	ProjectDataResponseCallback(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message message = activity.handler.obtainMessage();
		message.obj = response;
		message.what = 1003;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onNotLogin(BaseResponse response) {
		activity.logoutToLogin();
	}

}
