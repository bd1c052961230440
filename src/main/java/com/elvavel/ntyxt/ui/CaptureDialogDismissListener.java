/*
 * Calls restartPreviewAndDecode on the activity's handler whenever a capture dialog closes, so
 * decoding resumes after the user answers. The null check skips this while the handler is absent.
 */
package com.elvavel.ntyxt.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class CaptureDialogDismissListener implements OnDismissListener {

	final MipcaActivityCapture activity;

	CaptureDialogDismissListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.handler != null) {
			activity.handler.restartPreviewAndDecode();
		}
	}
}
