/*
 * Handles the report list's buttons. Back finishes the activity, and confirm opens
 * ReportInfoDetailEditActivity with isEdit true, for a result with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ReportListClickListener implements View.OnClickListener {
	final ReportListActivity activity;
	
	ReportListClickListener(ReportListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButton:
				activity.finish();
				break;
			case R.id.confirmButton:
				Intent intent = new Intent(activity, ReportInfoDetailEditActivity.class);
				intent.putExtra("isEdit", true);
				activity.startActivityForResult(intent, 0);
				break;
		}
	}
}
