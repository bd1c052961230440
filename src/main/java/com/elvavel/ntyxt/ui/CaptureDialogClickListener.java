/*
 * Routes clicks from a capture-screen dialog by view id. The dialog reference is kept so that
 * either button can close it.
 */
package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

/**
 * Confirm runs the optional callback and then dismisses. Cancel only dismisses, and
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
		case R.id.confirm:
			// With a null callback, confirm behaves exactly like cancel.
			if (callback != null) {
				callback.onConfirm();
			}
			// Dismissal comes after the callback, so it still runs when the callback has started
			// another activity or finished this one.
			dialog.dismiss();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
