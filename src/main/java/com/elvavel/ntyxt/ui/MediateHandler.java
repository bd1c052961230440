/*
 * Hides optionsLayout of AddMediateActivity whenever any message arrives; msg.what and msg.obj are
 * never read.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MediateHandler extends Handler {
    final AddMediateActivity activity;
	MediateHandler(AddMediateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
		activity.optionsLayout.setVisibility(View.GONE);
	};
}
