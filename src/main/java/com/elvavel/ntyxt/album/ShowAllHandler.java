/*
 * Applies results on the handler's thread. Message 1, sent after photos load, binds currentPhotos
 * to the grid adapter; message 0 hides the folder list; other codes are ignored.
 */
package com.elvavel.ntyxt.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShowAllHandler extends Handler {
	
	final ShowAllPhotoActivity activity;
	
	ShowAllHandler(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.photoAdapter.setPhotos(activity.currentPhotos);
			activity.gridView.setAdapter(activity.photoAdapter);
			break;
		case 0:
			activity.folderListContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
