/*
 * Back first closes the folder list if it is showing. Otherwise it empties and drops the shared
 * selection and finishes the picker with RESULT_CANCELED.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.view.View;

class ShowAllBackListener implements View.OnClickListener {
	
	final ShowAllPhotoActivity activity;
	
	ShowAllBackListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.folderListContainer.getVisibility() == View.VISIBLE) {
			activity.hideFolderList();
		} else {
			ShowAllPhotoActivity.selectedPhotos.clear();
			ShowAllPhotoActivity.selectedPhotos = null;
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
