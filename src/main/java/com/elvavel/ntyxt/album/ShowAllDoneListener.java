/*
 * Disables the done button, then finishes the picker with RESULT_OK only when something is
 * selected. With an empty selection, the button just stays unclickable.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.view.View;

class ShowAllDoneListener implements View.OnClickListener {
	
	final ShowAllPhotoActivity activity;
	
	ShowAllDoneListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doneButton.setClickable(false);
		if (ShowAllPhotoActivity.selectedPhotos.size() > 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
