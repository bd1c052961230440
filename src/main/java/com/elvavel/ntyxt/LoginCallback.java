/*
 * Passes a non-null login response to MyApplication.saveUserInfo, casting it to LoginResponse, the
 * class the request was built with.
 */
package com.elvavel.ntyxt;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.LoginResponse;

class LoginCallback implements ResponseCallback {
	
	final MyApplication application;

	LoginCallback(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onRequestFinish(BaseResponse result) {
		if(result !=null){
			application.saveUserInfo((LoginResponse)result);
		}
	}

	@Override
	public void onNotLogin(BaseResponse result) {

	}

}
