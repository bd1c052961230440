/*
 * Follows page loads in a BaseWebPageActivity's WebView. It logs the start and finish of each load
 * and copies the finished page's title into the activity's titleView.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvavel.ntyxt.util.ApiUrls;

public class BaseWebViewClient extends WebViewClient {
	
	final BaseWebPageActivity activity;
	
	protected BaseWebViewClient(BaseWebPageActivity activity) {
		this.activity = activity;
	}
	
	@Override  
    public void onPageFinished(WebView view, String url) {  
        super.onPageFinished(view, url);  
        Log.i("BaseWebPageActivity", "onPageFinished");
        Log.i("BaseWebPageActivity", "onPageFinished title:" + view.getTitle());
        // The title is copied only if it is non-empty, differs from the fixed title literal, and
        // does not contain ApiUrls.host. Otherwise the previous title stays; for example, a title
        // holding the host string is skipped.
        if(!TextUtils.isEmpty(view.getTitle()) 
        		&& !view.getTitle().equals("找不到网页") 
        		&& !view.getTitle().contains(ApiUrls.host)) {
        	activity.titleView.setText(view.getTitle());
        }
    }  
    @Override  
    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
        super.onPageStarted(view, url, favicon);  
        Log.i("BaseWebPageActivity", "onPageStarted");
    }
	
	/**
	 * No view changes here: the error code and description only reach the log.
	 */
	@Override  
    public void onReceivedError(WebView view, int errorCode,  
            String description, String failingUrl) {
		Log.i("lzx", "errorCode:" + errorCode);
		Log.i("lzx", "description:" + description);
    }
	
}
