/*
 * Receives the parsed reply from a request thread, or the session-expired case.
 */
package com.elvavel.ntyxt.http;

import com.elvavel.ntyxt.bean.BaseResponse;

public  interface ResponseCallback {
	public void onRequestFinish(BaseResponse response);
	public void onNotLogin(BaseResponse response);
}
