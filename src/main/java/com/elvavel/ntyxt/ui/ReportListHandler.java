/*
 * Passes list replies to the activity according to msg.what: 101 goes to the first load, 102 to
 * loading more and 103 to a refresh. Other codes are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

class ReportListHandler extends Handler {
	final ReportListActivity activity;
	
	ReportListHandler(ReportListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.onReportsLoaded(msg.obj);
			break;
		case 102:
			activity.onMoreReportsLoaded(msg.obj);
			break;
		case 103:
			activity.onReportsRefreshed(msg.obj);
			break;
		}
	}

}
