/*
 * Switches the photo grid to the album tapped in the folder list and marks that row selected. It
 * reaches all screen state through the toggle listener's activity.
 */
package com.elvavel.ntyxt.album;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class AlbumItemClickListener implements AdapterView.OnItemClickListener{
	final AlbumToggleListener toggleListener;

	AlbumItemClickListener(AlbumToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes activity.albums directly, which matches because FolderAdapter was
		// built from that same list. The cast requires the album's photo list to be an ArrayList.
		toggleListener.activity.currentPhotos = (ArrayList<PhotoItem>) toggleListener.activity.albums.get(position).photos;
		String folderName = toggleListener.activity.albums.get(position).name;
		toggleListener.activity.folderNameView.setText(folderName);
		toggleListener.activity.photoAdapter.setPhotos(toggleListener.activity.currentPhotos);
		toggleListener.activity.photoAdapter.notifyDataSetChanged();
		toggleListener.activity.folderAdapter.setSelectedIndex(position);
		toggleListener.activity.folderAdapter.notifyDataSetChanged();

		// Hides the list at once, without the 300 ms slide-out that hideFolderList plays.
		toggleListener.activity.folderListContainer.setVisibility(View.GONE);

	
	}

}
