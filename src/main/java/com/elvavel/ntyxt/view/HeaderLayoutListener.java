/*
 * Runs after the header's first layout pass, reads the measured height, then unregisters itself.
 */
package com.elvavel.ntyxt.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height, once laid out, as the pull distance that triggers a refresh.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MyRefreshListView listView;

	HeaderLayoutListener(MyRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.triggerHeight = listView.headerLayout.getHeight();
		// Removing the listener stops later layouts, when the height follows the finger, from
		// overwriting the trigger height.
		listView.header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
