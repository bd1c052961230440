/*
 * Records the selected preview page as the activity's location and checks the matching radio
 * button in the indicator. The indicator must hold one RadioButton child per page.
 */
package com.elvavel.ntyxt.album;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;

class PreviewPageListener implements OnPageChangeListener {
	
	final PreviewImageActivity activity;
	
	PreviewPageListener(PreviewImageActivity activity) {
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
		activity.location = position;
		((RadioButton) activity.indicator.getChildAt(activity.location)).setChecked(true);
	}
}
