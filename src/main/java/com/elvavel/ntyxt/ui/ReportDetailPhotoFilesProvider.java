/*
 * Gives the upload compressed copies of the photos in ShowAllPhotoActivity.selectedPhotos, in
 * selection order. ReportDetailEditHandler later pairs the reply's entries with the selection by
 * that same index.
 */
package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.album.ShowAllPhotoActivity;
import com.elvavel.ntyxt.http.FileSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ReportDetailPhotoFilesProvider implements FileSupplier {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailPhotoFilesProvider(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public List<File> getFiles() {
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < ShowAllPhotoActivity.selectedPhotos.size(); i++) {
			String path = ShowAllPhotoActivity.selectedPhotos.get(i).getPath();
			// Each photo's index is passed as the name argument, and selectedPhotos must not be
			// null when this runs.
			File file = activity.saveCompressedImage(path, "" + i);
			if (null != file) {
				files.add(file);
			} else {
				// saveCompressedImage has dropped the selection and the temp files: nothing is uploaded
				files.clear();
				break;
			}
		}
		// The result holds either a file for every selected photo or nothing at all, never a
		// partial batch.
		return files;
	}

}
