/*
 * Handles taps in the edit screen's photo grid. A tap on the last cell, the add-photo tile, opens
 * ShowAllPhotoActivity with request code 0. A tap on any other cell opens PreviewImageActivity at
 * that location with request code 1.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavel.ntyxt.album.PreviewImageActivity;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;

class ReportDetailPhotoClickListener implements AdapterView.OnItemClickListener {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailPhotoClickListener(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setEnabled(false);
    	if (ReportInfoDetailEditActivity.photoViews.size() == position + 1) {
			Intent intent = new Intent(activity, ShowAllPhotoActivity.class);
			// Six photos are allowed in total, and the tile counts as one entry in photoViews. For
			// example, three photos plus the tile give 6 - 4 + 1 = 3 more photos to pick.
			int s = 6 - ReportInfoDetailEditActivity.photoViews.size() + 1;
			intent.putExtra("count", s);
			activity.startActivityForResult(intent, 0);
		}
    	else {
    		Intent intent = new Intent(activity, PreviewImageActivity.class);
    		intent.putExtra("location", position);
    		activity.startActivityForResult(intent, 1);
    	}
    	view.setEnabled(true);
	}

}
