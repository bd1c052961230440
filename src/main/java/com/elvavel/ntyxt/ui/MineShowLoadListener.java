/*
 * Calls activity.loadData when the view it is attached to is clicked.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MineShowLoadListener implements OnClickListener {
	
	private final MineShowActivity activity;

	MineShowLoadListener(MineShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
