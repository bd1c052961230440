/*
 * Fragment counterpart of ConfirmDialogListener for a BaseRequestFragment dialog. Confirm runs the
 * optional callback and then closes the dialog, cancel only closes it, and other ids are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.app.Dialog;
import android.view.View;

import com.elvavel.ntyxt.R;

class FragmentDialogListener implements View.OnClickListener {
	
	final BaseRequestFragment fragment;
	private final Dialog dialog;
	private final FragmentConfirmCallback callback;
	
	FragmentDialogListener(BaseRequestFragment fragment, Dialog dialog, 
			FragmentConfirmCallback callback) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.confirm:
			// Callback first, then dismiss; a null callback makes confirm act like cancel.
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
