/*
 * Forwards a load-more reply to the activity's handler as message 102, which ReportListHandler
 * passes to onMoreReportsLoaded. A not-logged-in reply instead sends the user out through
 * logoutToLogin.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ReportListLoadCallback implements ResponseCallback {
	final ReportListActivity activity;
	
	ReportListLoadCallback(ReportListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(BaseResponse resultObj) {
		Message msg = activity.handler.obtainMessage();
		msg.obj = resultObj;
		msg.what = 102;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onNotLogin(BaseResponse obj) {
		activity.logoutToLogin();
	}

}
