/*
 * Closes the evaluate screen when the back button is tapped; every other view id is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class EvaluateClickListener implements View.OnClickListener {

	final EvaluateActivity activity;

	EvaluateClickListener(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
