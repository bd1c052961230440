/*
 * Routes clicks on the banner detail page by view id. Back closes the page, and the share and
 * confirm views both start the same share call. The reload button restarts the WebView after
 * hiding loadingLayout. Other ids are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.util.Log;
import android.view.View;

import com.elvavel.ntyxt.R;

class BannerDetailClickListener implements View.OnClickListener {
	
	final BannerDetailActivity activity;
	
	BannerDetailClickListener(BannerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.backButton:
			activity.closePage();
			break;
		case R.id.share:
		case R.id.confirmButton:
			activity.share(activity, null, true);
			break;
		case R.id.loadAgainButton:
			activity.webView.stopLoading();
			activity.loadingLayout.setVisibility(View.GONE);
			Log.i("BannerDetailActivity", "loadUrlAgain");
			activity.webView.reload();
			break;
		}
	}

}
