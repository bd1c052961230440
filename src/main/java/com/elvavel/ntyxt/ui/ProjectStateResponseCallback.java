/*
 * Posts the project-state response to the activity's handler with what 1006, where
 * ServiceProjectHandler adds a leading entry and the returned states to projectStates; a
 * not-logged-in response is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ProjectStateResponseCallback implements ResponseCallback {
	final ServiceProjectActivity activity;

	ProjectStateResponseCallback(ServiceProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message message = activity.handler.obtainMessage();
		message.obj = response;
		message.what = 1006;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onNotLogin(BaseResponse response) {

	}

}
