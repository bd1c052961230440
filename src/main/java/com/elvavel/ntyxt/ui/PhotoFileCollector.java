package com.elvavel.ntyxt.ui;

import com.elvavel.ntyxt.http.FileSupplier;
import com.elvavel.ntyxt.album.ShowAllPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the upload list from the photos currently selected in
 * ShowAllPhotoActivity.selectedPhotos, compressing each into a temp file.
 */
class PhotoFileCollector implements FileSupplier {
    
    final AddShowActivity activity;
    
    PhotoFileCollector (AddShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public List<File> getFiles() {
        List<File> files = new ArrayList<File>();
        for (int i=0; i<ShowAllPhotoActivity.selectedPhotos.size(); i++) {
            String path = ShowAllPhotoActivity.selectedPhotos.get(i).getPath();
            // The loop index is the name argument; for example, the third selected photo is passed
            // "2".
            File file = activity.compressToTemp(path, "" + i);
            // A photo that fails to compress fails the upload: compressToTemp has dropped the
            // selection and the temp files, so nothing is uploaded.
            if(file != null){
                files.add(file);
            } else {
                files.clear();
                break;
            }
        }
        return files;
    }
}
