/*
 * Runnable handed to runOnUiThread so that a dismiss request from page JavaScript closes the
 * loading dialog on the UI thread.
 */
package com.elvavel.ntyxt.view;

import com.elvavel.ntyxt.ui.BaseWebPageActivity;

class DismissDialogThread extends Thread {

        final JsInterface owner;
        private final BaseWebPageActivity activity;

        DismissDialogThread(JsInterface owner, BaseWebPageActivity activity) {
			this.owner = owner;
			this.activity = activity;
		}

		public void run() {
                activity.dismissLoadingDialog();
        }

}
