/*
 * Sends every click to the activity's goBackOrFinish, so one listener can serve any back view on a
 * web page.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

class BaseWebBackClickListener implements View.OnClickListener {
	
	final BaseWebPageActivity activity;
	
	BaseWebBackClickListener(BaseWebPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.goBackOrFinish();
	}
}
