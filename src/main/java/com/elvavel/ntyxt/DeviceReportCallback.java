/*
 * Callback for the visit report sent on every start; both handlers are empty, so any response,
 * including a not-logged-in reply, is ignored.
 */
package com.elvavel.ntyxt;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

class DeviceReportCallback implements ResponseCallback {
	
	final MyApplication application;

	DeviceReportCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onRequestFinish(BaseResponse result) {

	}

	@Override
	public void onNotLogin(BaseResponse result) {

	}

}
