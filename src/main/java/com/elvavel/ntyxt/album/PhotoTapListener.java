/*
 * On each photo tap, toggles the preview screen's top bar and page indicator together.
 */
package com.elvavel.ntyxt.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final PreviewImageActivity activity;
	
	PhotoTapListener(PreviewImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		// Only the bar's visibility is read, so the indicator always takes the bar's new state.
		if (activity.topBar.getVisibility() == View.VISIBLE) {
			activity.topBar.setVisibility(View.GONE);
			activity.indicator.setVisibility(View.GONE);
		} else {
			activity.topBar.setVisibility(View.VISIBLE);
			activity.indicator.setVisibility(View.VISIBLE);
		}
	}
}
