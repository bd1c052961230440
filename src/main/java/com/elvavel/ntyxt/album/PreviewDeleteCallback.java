/*
 * Runs after the delete dialog is confirmed. Removes the photo and page at the current location,
 * closes the preview when no pages remain, and otherwise shrinks the indicator and rebuilds the
 * pager.
 */
package com.elvavel.ntyxt.album;

import com.elvavel.ntyxt.ui.ConfirmCallback;

class PreviewDeleteCallback implements ConfirmCallback {
	
	final PreviewDeleteListener owner;
	
	PreviewDeleteCallback(PreviewDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// photos and pageViews are parallel lists, so both drop the same index to stay in step.
		owner.activity.photos.remove(owner.activity.location);
		owner.activity.viewPager.removeAllViews();
		owner.activity.pageViews.remove(owner.activity.location);
		
		if (owner.activity.pageViews.size() == 0) {
			owner.activity.finish();
		} else {
			owner.activity.photoCount--;
			owner.activity.indicator.initIndicator(owner.activity.photoCount);
			owner.activity.pagerAdapter.setViews(owner.activity.pageViews);
			owner.activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
