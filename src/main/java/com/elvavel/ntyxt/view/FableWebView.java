/*
 * WebView that, once built from a layout, turns on JavaScript, wide-viewport loading and DOM
 * storage, points its database and app cache at private app directories, and exposes a JsInterface
 * to page scripts.
 */
package com.elvavel.ntyxt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FableWebView extends WebView {
	
	private Context context;
	private JsInterface jsInterface;

	/**
	 * The context must be an Activity, since initSettings casts it when building the JavaScript
	 * interface.
	 */
	public FableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initSettings();
	}
	
	
	private void initSettings(){
		String cache= context.getDir("cache", Context.MODE_PRIVATE)
				.getPath();
		String database = context
				.getDir("database", Context.MODE_PRIVATE).getPath();
		jsInterface=new JsInterface(this,(Activity)context);
		WebSettings settings = this.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.supportMultipleWindows();
		settings.setAllowFileAccess(true);
		settings.setNeedInitialFocus(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDatabasePath(database);
		settings.setAppCachePath(cache);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts reach the interface's annotated methods through the global object jsObject.
		this.addJavascriptInterface(jsInterface, "jsObject");
		// Clears the cache, including files on disk, each time a view is created.
		this.clearCache(true);
	}
	
	public JsInterface getJSInterface(){
		return jsInterface;
	}

}
