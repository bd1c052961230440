/*
 * Finishes a photo upload. It deletes the regular files in the activity's tempDir, then posts the
 * reply to the activity's handler as message 101.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

import java.io.File;

class ReportUploadCallback implements ResponseCallback {
	final ReportInfoDetailEditActivity activity;
	
	ReportUploadCallback(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish(final BaseResponse responseObj) {
		// The files are deleted before the message is sent, and subdirectories are left in place.
		if (activity.tempDir != null && activity.tempDir.exists()) {
    		File[] tempFiles = activity.tempDir.listFiles();
    		for (int i = 0; i < tempFiles.length; i++) {
				if (tempFiles[i].isFile()) {
					tempFiles[i].delete();
				}
			}
		}
		Message msg101 = activity.handler.obtainMessage();
		msg101.obj = responseObj;
		msg101.what = 101;
		activity.handler.sendMessage(msg101);
	}

	@Override
	public void onNotLogin(BaseResponse obj) {}

}
