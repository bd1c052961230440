/*
 * Mirrors WebView load progress onto BaseWebPageActivity's progressBar. At 100 it is removed from
 * layout with GONE, and it is restored while a new load runs.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {
	
	final BaseWebPageActivity activity;
	
	protected BaseWebChromeClient(BaseWebPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// Only a GONE bar is made visible again; a bar set to INVISIBLE elsewhere stays
			// hidden.
			if(View.GONE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		
	}
}
