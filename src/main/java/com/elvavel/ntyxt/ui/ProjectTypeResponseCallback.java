/*
 * Posts the project-type response to the activity's handler with what 1008, where
 * ServiceProjectHandler adds a leading entry and the returned types to projectTypes; a
 * not-logged-in response is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ProjectTypeResponseCallback implements ResponseCallback {
	final ServiceProjectActivity activity;

	ProjectTypeResponseCallback(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message message = activity.handler.obtainMessage();
		message.obj = response;
		message.what = 1008;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onNotLogin(BaseResponse response) {

	}

}
