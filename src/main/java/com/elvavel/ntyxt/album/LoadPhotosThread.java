package com.elvavel.ntyxt.album;

import com.elvavel.ntyxt.R;

import java.util.ArrayList;

class LoadPhotosThread extends Thread {
	
	final ShowAllPhotoActivity activity;
	
	LoadPhotosThread(ShowAllPhotoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Runs off the main thread. It only fills fields and posts message 1, so the grid is bound on
	 * the handler's thread.
	 */
	@Override
	public void run() {
		activity.albums = activity.albumLoader.loadAlbums(true);
		if (activity.albums == null || activity.albums.size() <= 0) {
			activity.currentPhotos = new ArrayList<PhotoItem>();
			// marker item at the head of the list
			PhotoItem p = new PhotoItem();
			p.setCameraTile(true);
			activity.currentPhotos.add(p);
		} else {
			String name = activity.getResources().getString(R.string.xpjk_dfb_qbxp);
			// build a folder holding every photo unless the first folder already is one
			if (!name.equals(activity.albums.get(0).name)) {
				activity.currentPhotos = new ArrayList<PhotoItem>();
				PhotoItem p = new PhotoItem();
				p.setCameraTile(true);
				activity.currentPhotos.add(p);
				for (int i = 0; i < activity.albums.size(); i++) {
					activity.currentPhotos.addAll(activity.albums.get(i).photos);
				}
				// Always true, because the marker is already in the list. The count leaves out the
				// marker, so albums of 3 and 5 photos give 8.
				if (activity.currentPhotos.size() > 0) {
					AlbumFolder folder = new AlbumFolder();
					folder.name = name;
					folder.photoCount = activity.currentPhotos.size() - 1;
					folder.photos = activity.currentPhotos;
					activity.albums.add(0, folder);
				}
			} else {
				// The first album's photos must be an ArrayList, or this cast fails.
				activity.currentPhotos = (ArrayList<PhotoItem>) activity.albums.get(0).photos;
			}
		}
		activity.handler.sendEmptyMessage(1);
	}
}
