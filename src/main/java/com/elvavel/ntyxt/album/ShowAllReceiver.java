/*
 * On each broadcast it receives, refreshes the done button and redraws the photo grid, so
 * selection changes made on other screens show up here.
 */
package com.elvavel.ntyxt.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShowAllReceiver extends BroadcastReceiver {

	final ShowAllPhotoActivity activity;
	
	ShowAllReceiver(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		activity.updateDoneButton();
		activity.photoAdapter.notifyDataSetChanged();
	}
}
