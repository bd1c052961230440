package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 101 comes from the first load (onRequestFinish), 102 from load-more (DealListLoadMoreCallback)
 * and 103 from refresh (DealListRefreshCallback). Any other code is ignored.
 */
class DealListHandler extends Handler {

	final DealListActivity activity;

	DealListHandler(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			activity.showReportList(msg.obj);
			break;
		case 102:
			activity.appendReportList(msg.obj);
			break;
		case 103:
			activity.prependReportList(msg.obj);
			break;
		default:
			break;
		}
	}
}
