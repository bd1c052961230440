/*
 * Closes the gallery screen when its back view is clicked, and does nothing else.
 */
package com.elvavel.ntyxt.album;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
	
	final GalleryActivity activity;
	
	GalleryBackListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
