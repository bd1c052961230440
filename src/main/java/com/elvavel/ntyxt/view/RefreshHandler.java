/*
 * Lets MyRefreshListView post one message, 0, to this handler's looper; any other what value is
 * ignored.
 */
package com.elvavel.ntyxt.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs once the finger is up and the header has settled (message 0): unless a refresh is under
 * way, the header goes back to its pull state.
 */
class RefreshHandler extends Handler {

	final MyRefreshListView listView;

	RefreshHandler(MyRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		// During a refresh the header stays in state 2, so the refreshing indicator is not reset
		// early.
		if (msg.what == 0 && !listView.refreshing) {
			listView.header.setState(0);
		}
	}
}
