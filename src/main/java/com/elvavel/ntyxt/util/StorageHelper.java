/*
 * Every path getter resolves to the same directory through getRootPath, and the choice is made
 * again on each call.
 */
package com.elvavel.ntyxt.util;

import java.io.File;

import android.content.Context;
import android.os.Environment;

/**
 * Where the app keeps its files: the app's directory on external storage when that is mounted,
 * otherwise its internal files directory. Neither needs a storage permission.
 */
public class StorageHelper {

	private final Context context;

	public StorageHelper(Context context) {
		this.context = context;
	}

	public boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public File getInternalDir() {
		return context.getFilesDir();
	}

	public String getRootPath() {
		// getExternalFilesDir can return null even when storage is mounted, so the internal
		// directory is the fallback in both cases.
		File dir = hasSdCard() ? context.getExternalFilesDir(null) : null;
		return (dir != null ? dir : getInternalDir()).getAbsolutePath();
	}

	/**
	 * Returns the same path as getRootPath and getBasePath.
	 */
	public String getStoragePath() {
		return getRootPath();
	}

	public String getBasePath() {
		return getRootPath();
	}
}
