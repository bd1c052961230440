package com.elvavel.ntyxt.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Message 101 prepends results, 102 replaces them and 103 appends them. Unknown codes are ignored.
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
			SearchActivity.prependResult(activity, msg.obj);
			break;
		case 102:
			SearchActivity.replaceResult(activity, msg.obj);
			break;
		case 103:
			SearchActivity.appendResult(activity, msg.obj);
			break;
		}
		
	}
}
