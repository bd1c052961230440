/*
 * Asks for confirmation through the activity's dialog helper before deleting the shown preview
 * photo; PreviewDeleteCallback does the removal.
 */
package com.elvavel.ntyxt.album;

import android.view.View;

import com.elvavel.ntyxt.R;

class PreviewDeleteListener implements View.OnClickListener {
	
	final PreviewImageActivity activity;
	
	PreviewDeleteListener(PreviewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFourButtonDialog(activity, null, activity.getResources().getString(R.string.xpjk_dfb_pbrbc), null, null, new PreviewDeleteCallback(this));
	}
}
