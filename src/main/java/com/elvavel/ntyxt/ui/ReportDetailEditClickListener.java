/*
 * Handles the report edit screen's buttons by view id. Back finishes the activity, and the
 * select-user button opens AreaListActivity for a result with type 2. Submit shows a dialog with
 * the delete_all_report_info text, and confirming it runs ReportSubmitCallback with this listener.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ReportDetailEditClickListener implements View.OnClickListener {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailEditClickListener(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				activity.finish();
				break;
			case R.id.select_report_user_btn:
				Intent intent = new Intent(activity, AreaListActivity.class);
				intent.putExtra("type", 2);
				activity.startActivityForResult(intent,0);
				break;
			case R.id.submit_button:
				String message = activity.getResources().getString(R.string.delete_all_report_info);
				activity.showFourButtonDialog(activity, null, message , null, null, new ReportSubmitCallback(this));
				break;
		}
	}

}
