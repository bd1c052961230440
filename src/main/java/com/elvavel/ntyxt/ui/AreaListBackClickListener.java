/*
 * Finishes the area list activity when the back button is tapped; views with any other id fall
 * through and are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

class AreaListBackClickListener implements OnClickListener {

	final AreaListActivity activity;

	AreaListBackClickListener(final AreaListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		}
	}
}
