/*
 * Hands each search response to SearchActivity on the handler's thread. The request callbacks post
 * messages here instead of touching views directly.
 */
package com.elvavel.ntyxt.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Message 101 replaces results, 102 prepends them and 103 appends them. Unknown codes are ignored.
 */
@SuppressLint("HandlerLeak")
class SearchHandler extends Handler {
	
	private final SearchActivity activity;
	
	SearchHandler(SearchActivity parent) {
		activity = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		
		case 101:
			// msg.obj is passed on as a plain Object, so any casting is up to the activity's
			// result methods.
			activity.replaceResult(msg.obj);
			break;
		case 102:
			activity.prependResult(msg.obj);
			break;
		case 103:
			activity.appendResult(msg.obj);
			break;
		}
		
	}
}
