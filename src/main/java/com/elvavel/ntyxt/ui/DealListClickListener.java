/*
 * Handles the deal-list title bar: back finishes the activity, and the add button opens
 * ReportInfoDetailEditActivity with the boolean extra isEdit set to true.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class DealListClickListener implements View.OnClickListener {

	final DealListActivity activity;

	DealListClickListener(DealListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.add:
			Intent intent = new Intent(activity,
					ReportInfoDetailEditActivity.class);
			intent.putExtra("isEdit", true);
			activity.startActivity(intent);
		default:
			break;
		}
	}
}
