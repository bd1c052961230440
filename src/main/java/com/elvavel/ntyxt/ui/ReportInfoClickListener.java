/*
 * Routes taps on the report menu. My info opens ReportListActivity with isReport true, leader
 * report opens DealListActivity with isReport false, and back finishes the activity; other ids
 * start nothing.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ReportInfoClickListener implements View.OnClickListener {
	final ReportInfoActivity activity;
	
	ReportInfoClickListener(ReportInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Declared outside the switch because all cases share a single scope, so both launching
		// cases can assign it.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.my_info:
				intent = new Intent(activity, ReportListActivity.class);
				intent.putExtra("isReport", true);
				activity.startActivity(intent);
				break;
			case R.id.leader_report:
				intent = new Intent(activity, DealListActivity.class);
				intent.putExtra("isReport", false);
				activity.startActivity(intent);
				break;
			case R.id.backButton:
				activity.finish();
				break;
		}
	}

}
