/*
 * When the loading dialog is cancelled, cancels the task attached to it, asking its thread to be
 * interrupted; with no task attached, cancelling only closes the dialog.
 */
package com.elvavel.ntyxt.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

        final LoadingDialog dialog;

        DialogCancelListener(LoadingDialog dialog) {
			this.dialog = dialog;
		}

		@Override
        public void onCancel(DialogInterface dialogInterface) {
                if (dialog.task != null) {
                        dialog.task.cancel(true);
                }
        }

}
