/*
 * Finishes MipcaActivityCapture when the view it is attached to is clicked.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CaptureCloseListener implements OnClickListener {
	
	private final MipcaActivityCapture activity;

	CaptureCloseListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
