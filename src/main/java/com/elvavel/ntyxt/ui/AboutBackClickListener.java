/*
 * Closes the about screen when the tapped view is the back button; a click from a view with any
 * other id matches no case and does nothing.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

class AboutBackClickListener implements OnClickListener {

	final AboutActivity activity;

	AboutBackClickListener(final AboutActivity activity) {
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
