/*
 * Finishes PreviewImageTextActivity when the view it is attached to is clicked.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

class PreviewCloseListener implements OnClickListener {
	
	final PreviewImageTextActivity activity;

	PreviewCloseListener(PreviewImageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
