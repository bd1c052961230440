/*
 * On confirm, finishes the photo picker screen with RESULT_OK if it is still open, and then closes
 * the gallery screen. If a photo was just taken, that single photo first replaces the whole shared
 * selection.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

class GalleryConfirmListener implements View.OnClickListener {
	
	final GalleryActivity activity;
	
	GalleryConfirmListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (ShowAllPhotoActivity.instance != null) {
			if (!TextUtils.isEmpty(activity.takePhotoPath)) {
				ShowAllPhotoActivity.selectedPhotos.clear();
				PhotoItem item = new PhotoItem();
				item.setPath(activity.takePhotoPath);
				ShowAllPhotoActivity.selectedPhotos.add(item);
			}
			ShowAllPhotoActivity.instance.setResult(Activity.RESULT_OK);
			ShowAllPhotoActivity.instance.finish();
			// Clearing the static reference makes a later confirm skip the picker instead of
			// finishing it a second time.
			ShowAllPhotoActivity.instance = null;
		}
		activity.finish();
	}
}
