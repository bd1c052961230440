/*
 * Opens or closes the album folder list when the folder bar is tapped. On the first tap it creates
 * the list's adapter and row click handler.
 */
package com.elvavel.ntyxt.album;

import android.view.View;

class AlbumToggleListener implements View.OnClickListener {
	final ShowAllPhotoActivity activity;
	AlbumToggleListener(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Created only once, so later taps reuse the same adapter and click listener.
		if (activity.folderAdapter == null) {
			activity.folderAdapter = new FolderAdapter(activity.context,activity. albums);
			activity.folderList.setAdapter(activity.folderAdapter);
			activity.folderList.setOnItemClickListener(new AlbumItemClickListener(this));
		}
		if (activity.folderListContainer.getVisibility() == View.VISIBLE) {
			activity.hideFolderList();
		} else {
			activity.showFolderList();
		}
	}
}
