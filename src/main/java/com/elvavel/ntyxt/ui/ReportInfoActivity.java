/*
 * Shows a report menu with a "my info" entry for everyone, and a leader report entry only when the
 * application's isfzr value is 1. All clicks, including back, go to one ReportInfoClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

public class ReportInfoActivity extends BaseViewActivity {

	private View.OnClickListener clickListener = new ReportInfoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_info);
		
		initViews();
	}
	
	private void initViews() {
		View btn = getBackButton();
		btn.setOnClickListener(clickListener);
		btn.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.report_info);
		
		View myInfo = findViewById(R.id.my_info);
		myInfo.setOnClickListener(clickListener);
		
		// Any value other than 1 leaves the leader report container in its layout state, and its
		// entry gets no click listener.
		if (MyApplication.getInstance().getIsfzr() == 1) {
			findViewById(R.id.leader_report_container).setVisibility(View.VISIBLE);
			View leaderReport = findViewById(R.id.leader_report);
			leaderReport.setOnClickListener(clickListener);
		}
		
	}
}
