/*
 * Closes SaomaResultActivity when its back button is tapped; any other view id falls through the
 * switch and does nothing.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class SaomaResultClickListener implements View.OnClickListener {
	private final SaomaResultActivity activity;
	SaomaResultClickListener(SaomaResultActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		}
	}

}
