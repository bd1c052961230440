/*
 * Shows a short toast saying the upload failed because the image does not exist; it must run on a
 * thread with a Looper, such as the UI thread.
 */
package com.elvavel.ntyxt.ui;

import android.widget.Toast;

class UploadFailedToastRunnable implements Runnable {
	final ReportInfoDetailEditActivity activity;
	
	UploadFailedToastRunnable(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, "上传失败,图片不存在", Toast.LENGTH_SHORT).show();
	}
}
