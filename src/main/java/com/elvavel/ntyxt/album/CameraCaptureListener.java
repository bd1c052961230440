/*
 * Starts the system camera from the grid's camera tile, with the shot written to a new file under
 * the storage root. The path is saved on the photo activity so its onActivityResult can find the
 * file.
 */
package com.elvavel.ntyxt.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elvavel.ntyxt.util.StorageHelper;

import java.io.File;

class CameraCaptureListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	CameraCaptureListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		StorageHelper sh = new StorageHelper(adapter.context);
		String path = sh.getRootPath() + "/YixintongNT/";
		// One file per tap, named by the millisecond clock so repeated shots do not overwrite each
		// other.
		String cameraPhotoPath = path + System.currentTimeMillis() + ".jpg";

		((ShowAllPhotoActivity) adapter.context).cameraPhotoPath = cameraPhotoPath;

		// Both casts need the adapter's context to be a ShowAllPhotoActivity. The request code 0
		// used below is not checked by its onActivityResult, which looks only at the result code.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraPhotoPath)));
		intent.putExtra("return-data", false);

		((Activity) adapter.context).startActivityForResult(intent, 0);
	}

}
