/*
 * Forwards a footer tap to MyRefreshListView.startLoadMore and holds no state of its own.
 */
package com.elvavel.ntyxt.view;

import android.view.View;

/**
 * A click on the list's footer loads the next page.
 */
class FooterClickListener implements View.OnClickListener {

	final MyRefreshListView listView;

	FooterClickListener(MyRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
