/*
 * Removes the shown photo from the shared selection and its page from the gallery pager, updates
 * the done button's selected/total text, then sends a broadcast with a fixed action.
 */
package com.elvavel.ntyxt.album;

import android.content.Intent;
import android.view.View;

class GalleryDeleteListener implements View.OnClickListener {
	
	final GalleryActivity activity;
	
	GalleryDeleteListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedCount--;
		// Deleting the only remaining page empties the whole selection and closes the gallery
		// instead of leaving an empty pager.
		if (activity.pageViews.size() == 1) {
			ShowAllPhotoActivity.selectedPhotos.clear();
			activity.doneButton.setText(activity.doneText + "(" + activity.selectedCount + "/" + activity.totalCount + ")");
			activity.finish();
		} else {
			ShowAllPhotoActivity.selectedPhotos.remove(activity.currentIndex);
			// Views are detached before the list shrinks because the adapter reports every item as
			// POSITION_NONE, so notifyDataSetChanged rebuilds all pages from the shortened list.
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(activity.currentIndex);
			activity.pagerAdapter.setViews(activity.pageViews);
			activity.doneButton.setText(activity.doneText + "(" + activity.selectedCount + "/" + activity.totalCount + ")");
			activity.pagerAdapter.notifyDataSetChanged();
		}
		Intent i = new Intent("data.broadcast.action");
		activity.sendBroadcast(i);
	}
}
