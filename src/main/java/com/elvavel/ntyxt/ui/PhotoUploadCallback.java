/*
 * After the photo upload request finishes, deletes the plain files in activity.tempDir and then
 * posts the response to activity.handler with code 101. A not-logged-in reply does neither.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

import java.io.File;

class PhotoUploadCallback implements ResponseCallback {
    
    final AddShowActivity activity;
    
    PhotoUploadCallback (AddShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequestFinish(BaseResponse obj) {
        // Cleanup runs before the handler sees the reply, whatever the outcome. Only entries where
        // isFile() is true are deleted, so subdirectories are left in place.
        if (activity.tempDir != null && activity.tempDir.exists()) {
            File[] files = activity.tempDir.listFiles();
            for (int i=0; i<files.length; i++) {
                if (files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
        
        // A null response is posted unchanged, so the handler must check for it.
        Message msg = activity.handler.obtainMessage();
        msg.obj = obj;
        msg.what = 101;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse obj) {
    }

}
