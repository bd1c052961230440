/*
 * Runnable that stops a UserPageFragment's refreshing; for any other BaseRequestFragment it does
 * nothing.
 */
package com.elvavel.ntyxt.ui;

class StopRefreshingTask implements Runnable {
	
	final BaseRequestFragment fragment;
	
	StopRefreshingTask(BaseRequestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment instanceof UserPageFragment) {
			((UserPageFragment) fragment).stopRefreshing();
		}
	}

}
