/*
 * Shows a short fixed error toast on AddShowActivity. Toast.makeText needs a thread with a Looper,
 * so run() is meant to be called on the UI thread.
 */
package com.elvavel.ntyxt.ui;

import android.widget.Toast;

class UploadFailedToast implements Runnable {
    
    final AddShowActivity activity;
    
    UploadFailedToast (AddShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Toast.makeText(activity, "上传失败,图片不存在", Toast.LENGTH_SHORT).show();
    }
}
