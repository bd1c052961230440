/*
 * Dispatches clicks on the comprehensive management page by view id. Back finishes the activity,
 * while the log and part views open TjjfActivity and SafeRuleOfLawActivity. Clicks from other ids
 * are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ComprehensiveManageClickListener implements android.view.View.OnClickListener {
	final ComprehensiveManageActivity activity;
	
	ComprehensiveManageClickListener(ComprehensiveManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.logView:
			activity.startActivity(new Intent(activity, TjjfActivity.class));
			break;
		case R.id.partView:
			activity.startActivity(new Intent(activity, SafeRuleOfLawActivity.class));
			break;
		}	
	}

}
