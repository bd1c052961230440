/*
 * Groups the device's external-storage images into album folders, keyed by bucket display name or,
 * when that is null, the image's parent directory name. One shared instance holds the Context, so
 * setContext must run before loadAlbums queries MediaStore. Each load builds a new folder list.
 */
package com.elvavel.ntyxt.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, newest first, one folder per bucket. Runs off the UI
 * thread (LoadPhotosThread).
 */
public class AlbumLoader {

	private static AlbumLoader instance;
	private Context context;

	public static AlbumLoader getInstance() {
		if (instance == null) {
			instance = new AlbumLoader();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Always queries MediaStore afresh. The list and each folder's photos are ArrayLists, because
	 * callers add to the list and cast the photos.
	 */
	public List<AlbumFolder> loadAlbums(boolean refresh) {
		// Keeps insertion order, and rows arrive newest first, so folders come out ordered by
		// their newest image; rows A/1, B/2, A/3 give folders A then B.
		Map<String, AlbumFolder> folders = new LinkedHashMap<String, AlbumFolder>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// Indexes follow the columns array: 0 is DATA, 1 is BUCKET_DISPLAY_NAME.
					String path = cursor.getString(0);
					if (path == null) {
						continue;
					}
					String name = cursor.getString(1);
					if (name == null) {
						// With no bucket name, the image is grouped with others from the same
						// directory.
						name = new java.io.File(path).getParentFile().getName();
					}
					AlbumFolder folder = folders.get(name);
					if (folder == null) {
						folder = new AlbumFolder();
						folder.name = name;
						folder.photos = new ArrayList<PhotoItem>();
						folders.put(name, folder);
					}
					PhotoItem item = new PhotoItem();
					item.setPath(path);
					folder.photos.add(item);
					// Reset to the list size after every add, so the count stays correct however
					// many rows the folder gets.
					folder.photoCount = folder.photos.size();
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList<AlbumFolder>(folders.values());
	}
}
