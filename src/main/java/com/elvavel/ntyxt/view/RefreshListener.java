/*
 * Two callbacks, with no arguments or results, that a listening screen implements to reload its
 * data or append the next page.
 */
package com.elvavel.ntyxt.view;

/**
 * Told by MyRefreshListView when the user pulls the list down to refresh it, and when it wants the
 * next page (scrolled to the end, or its footer clicked).
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();
}
