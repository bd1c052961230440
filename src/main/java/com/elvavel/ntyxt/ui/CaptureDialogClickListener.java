package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

/**
 * The single button runs the optional callback and then dismisses. Cancel only dismisses, and
 * other ids are ignored.
 */
class CaptureDialogClickListener implements OnClickListener {

	private final ConfirmCallback callback;
	private final Dialog dialog;
	final MipcaActivityCapture activity;

	CaptureDialogClickListener(MipcaActivityCapture activity, ConfirmCallback callback, Dialog dialog) {
		this.activity = activity;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_single:
			if (callback != null) {
				// Runs before dismiss, so it comes before the dismiss listener restarts the
				// preview.
				callback.onConfirm();
			}
			dialog.dismiss();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
