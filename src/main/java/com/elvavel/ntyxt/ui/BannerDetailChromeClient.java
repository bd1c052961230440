/*
 * Mirrors a WebView's load progress onto the owning BannerDetailActivity's progressBar. The bar is
 * hidden with INVISIBLE at 100 and made visible again, with its progress updated, whenever a later
 * load reports a lower value.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BannerDetailChromeClient extends WebChromeClient {
	
	final BannerDetailActivity activity;
	
	protected BannerDetailChromeClient(BannerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			if(View.VISIBLE != activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		
	}
}
