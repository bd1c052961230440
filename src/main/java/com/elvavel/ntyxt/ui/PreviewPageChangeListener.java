/*
 * Keeps the preview's radio-button indicator in step with the pager by checking the button at the
 * selected page index. This needs one RadioButton child per page, in page order. Scroll events are
 * ignored.
 */
package com.elvavel.ntyxt.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PreviewImageTextActivity activity;

	PreviewPageChangeListener(PreviewImageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Without an indicator, page changes update nothing.
		if (activity.indicator != null) {
			((RadioButton) activity.indicator.getChildAt(position)).setChecked(true);
		}
	}
}
