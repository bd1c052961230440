/*
 * Handles a BaseRequestActivity confirm dialog. Confirm runs the optional callback and then closes
 * the dialog, cancel only closes it, and clicks from any other view id do nothing.
 */
package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.view.View;

import com.elvavel.ntyxt.R;

class ConfirmDialogClickListener implements View.OnClickListener {
	
	final BaseRequestActivity activity;
	private final Dialog dialog;
	private final ConfirmCallback callback;
	
	ConfirmDialogClickListener(BaseRequestActivity activity, Dialog dialog, 
			ConfirmCallback callback) {
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.confirm:
			// A null callback turns confirm into a plain close.
			if(callback != null) {
				callback.onConfirm();
			}
			dialog.dismiss();
			break;
		case R.id.cancel:
			dialog.dismiss();
			break;
		}
	}

}
