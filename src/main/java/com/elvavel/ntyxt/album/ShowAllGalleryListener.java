/*
 * Opens the gallery screen for a result with request code 2, but only when at least one photo is
 * selected.
 */
package com.elvavel.ntyxt.album;

import android.content.Intent;
import android.view.View;

class ShowAllGalleryListener implements View.OnClickListener {
	
	final ShowAllPhotoActivity activity;
	
	ShowAllGalleryListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ShowAllPhotoActivity.selectedPhotos.size() > 0) {
			Intent i = new Intent(activity, GalleryActivity.class);
			activity.startActivityForResult(i, 2);
		}
	}
}
