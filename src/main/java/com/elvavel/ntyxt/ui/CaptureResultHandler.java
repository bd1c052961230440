/*
 * Turns a scan request's reply, carried in msg.obj, into a dialog on the capture screen. The
 * loading dialog is always dismissed first. A null reply shows connect_error_invalid_ic. Two
 * specific error codes get their own strings, and one of them adds a purchase_button confirm wired
 * to CaptureRedirectCallback. Any other reply shows the server's own message.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;

/**
 * 解析返回值
 * 
 */
class CaptureResultHandler extends Handler {
	
	final MipcaActivityCapture activity;

	CaptureResultHandler(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		// A null object means no parsed response reached this handler.
		if (msg.obj == null) {
			activity.showDialog(activity, null, activity.getResources()
					.getString(R.string.connect_error_invalid_ic), null,
					null, null);
		} else {
			BaseResponse response = (BaseResponse) msg.obj;
			// The literal is the receiver of equals, so a null error code cannot throw and falls
			// through to the last branch.
			if ("01100017".equals(response
					.getErrorcode())) {
				activity.showDialog(
						activity,
						null,
						activity.getResources().getString(
								R.string.ic_service_not_purchased),
						null, activity.getResources().getString(
								R.string.purchase_button),
						new CaptureRedirectCallback(CaptureResultHandler.this));
			} else if ("01100018".equals(response
					.getErrorcode())) {
				activity.showDialog(activity, null, activity.getResources()
						.getString(R.string.ic_no_more_service), null, null,
						null);
			} else {
				// Only this branch shows text taken from the server rather than from app
				// resources.
				activity.showDialog(activity, null, response.getMessage(), null,
						null, null);
			}
		}
	}

}
