/*
 * Toggles the preview's status bar and indicator on each photo tap. The status bar's visibility
 * decides: if it is visible, both views are hidden; otherwise both are shown. Both views always
 * end up in the same state.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final PreviewImageTextActivity activity;

	PreviewTapListener(PreviewImageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (activity.statusBarView.getVisibility() == View.VISIBLE) {
			activity.statusBarView.setVisibility(View.GONE);
			activity.indicatorContainer.setVisibility(View.GONE);
		} else {
			activity.statusBarView.setVisibility(View.VISIBLE);
			activity.indicatorContainer.setVisibility(View.VISIBLE);
		}
	}
}
