/*
 * Applies the banner detail reply on the thread of the handler's looper. It closes the loading
 * dialog, then either shows an error toast or fills the page from the response data. The data
 * object is kept on the activity as banner, and its fwbnr markup is loaded into the WebView.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BannerResponse;

class BannerDetailHandler extends Handler {
	
	final BannerDetailActivity activity;
	
	BannerDetailHandler(BannerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		// Dismissed first, so the dialog closes on every reply, including a null one; a reply
		// whose data is null changes nothing else.
		activity.dismissLoadingDialog();
    	BannerResponse response = (BannerResponse) msg.obj;
    	if(response == null) {
    		Toast.makeText(activity, R.string.error_data, Toast.LENGTH_SHORT).show();
    	} else {
    		if(response.getData() != null) {
    			activity.setLeftIcon(R.drawable.share_icon);
    			activity.getConfirmButton().setOnClickListener(activity.clickListener);
    			activity.banner = response.getData();
    			activity.authorView.setText(response.getData().getName());
    			activity.timeView.setText(response.getData().getSslm());
    			String content;
    			String shrq = response.getData().getShrq();
    			if(!TextUtils.isEmpty(shrq)) {
    				// Keeps at most the first ten characters of shrq. For example, a 19-character
    				// value shows only its first 10. An empty or null shrq leaves sourceView
    				// unchanged.
    				if(shrq.length() > 10) {
        				content = shrq.substring(0, 10);
        			} else {
        				content = shrq;
        			}
        			activity.sourceView.setText(content);
    			}
    			activity.findViewById(R.id.line1).setVisibility(View.VISIBLE);
    			activity.findViewById(R.id.line2).setVisibility(View.VISIBLE);
    			// onDestroy releases the WebView, so a reply that comes after the user left loads nothing.
    			if(activity.webView != null) {
    				activity.webView.loadDataWithBaseURL(null, response.getData().getFwbnr(), "text/html", "utf-8", null);
    			}
    		}
    	}
    }

}
