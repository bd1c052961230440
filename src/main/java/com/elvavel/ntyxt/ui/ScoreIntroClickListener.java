/*
 * Closes ScoreIntroActivity when its back button is tapped; the switch has no other case, so taps
 * on other views are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class ScoreIntroClickListener implements View.OnClickListener {
	final private ScoreIntroActivity activity;
	
	ScoreIntroClickListener(ScoreIntroActivity parent) {
		this.activity = parent;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		}
	}

}
