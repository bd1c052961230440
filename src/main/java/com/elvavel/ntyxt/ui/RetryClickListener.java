/*
 * Reloads the show page by calling the fragment's initData on each click.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final ShowPageFragment fragment;

	RetryClickListener(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.initData();
	}
}
