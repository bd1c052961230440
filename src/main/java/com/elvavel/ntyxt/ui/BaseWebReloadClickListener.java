/*
 * Restarts the current page of a BaseWebPageActivity. It stops any load in progress, hides
 * contentLayout, then reloads the WebView.
 */
package com.elvavel.ntyxt.ui;

import android.util.Log;
import android.view.View;

class BaseWebReloadClickListener implements View.OnClickListener {
	
	final BaseWebPageActivity activity;
	
	BaseWebReloadClickListener(BaseWebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.stopLoading();
		activity.contentLayout.setVisibility(View.GONE);
		Log.i("BaseWebPageActivity", "loadUrlAgain");
		activity.webView.reload();
	}

}
