/*
 * Tracks the shown gallery page by copying the selected position into the activity's currentIndex,
 * which the delete listener uses to choose what to remove.
 */
package com.elvavel.ntyxt.album;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class GalleryPageListener implements OnPageChangeListener {
	
	final GalleryActivity activity;
	
	GalleryPageListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
	}

}
