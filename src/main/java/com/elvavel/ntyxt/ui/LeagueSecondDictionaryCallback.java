/*
 * Forwards a finished dictionary request to the league screen's handler as message code 1004, the
 * code LeagueHandler files under areaItems. onNotLogin is empty, so a not-logged-in reply changes
 * nothing.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class LeagueSecondDictionaryCallback implements ResponseCallback {

	final LeagueActivity activity;

	LeagueSecondDictionaryCallback(LeagueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse response) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = response;
		msg.what = 1004;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse response) {

	}
}
