/*
 * Closes the preview screen when its back view is clicked, and does nothing else.
 */
package com.elvavel.ntyxt.album;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {
	
	final PreviewImageActivity activity;
	
	PreviewBackListener(PreviewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
