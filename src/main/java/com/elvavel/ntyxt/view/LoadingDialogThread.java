/*
 * Runnable given to runOnUiThread that creates the activity's loading dialog, using the
 * interface's activity as context, and then shows it with the message sent from JavaScript.
 */
package com.elvavel.ntyxt.view;

import com.elvavel.ntyxt.ui.BaseWebPageActivity;

class LoadingDialogThread extends Thread {

        final JsInterface owner;
        private final BaseWebPageActivity activity;
        private final String message;

        LoadingDialogThread(JsInterface owner, BaseWebPageActivity activity, String message) {
			this.owner = owner;
			this.activity = activity;
			this.message = message;
		}

		public void run() {
                activity.initLoadingDialog(owner.activity);
                activity.showLoadingDialog(message);
        }

}
