/*
 * Dispatches show-list results by message code. Code 101 is a list load: it replaces listItems and
 * chooses the network-error, empty or list view. Code 103 hands the reply to handleResponse. Code
 * 105 is a delete reply that removes the row at selectedIndex on success.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.ShowListResponse;

class MineShowHandler extends Handler {
	
	private final MineShowActivity activity;

	MineShowHandler(MineShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// The list is cleared first, so both the error path and the empty path notify the
			// adapter with no rows.
			activity.listItems.clear();
			if (msg.obj == null) {
				Toast.makeText(activity.context, R.string.connect_error,
						Toast.LENGTH_SHORT).show();
				activity.showNetworkErrorView();
			} else {
				ShowListResponse response = (ShowListResponse) msg.obj;
				if (response.getData() != null) {
					if (response.getData().size() == 0) {
						activity.showEmptyView();
					} else {
						// Load-more is switched on only for a full page: with pageSize 10, ten
						// items turn it on. Seven items leave the flag as it was.
						if (response.getData().size() == activity.pageSize) {
							activity.refreshListView.setPullLoadEnable(true);
						}
						// After this the adapter reads the response's own list through the
						// activity.
						activity.listItems = response.getData();
						activity.placeholderView.setVisibility(View.GONE);
						activity.refreshListView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.showEmptyView();
				}
			}
			// Runs for every outcome of a load so the view matches the cleared or replaced list.
			activity.adapter.notifyDataSetChanged();
			activity.stopLoadingAnimation();
			break;
		case 103:
			activity.handleResponse(msg.obj);
			break;
		case 105:
			if (msg.obj == null) {
				Toast.makeText(activity.context, R.string.connect_error,
						Toast.LENGTH_SHORT).show();
			} else {
				BaseResponse response = (BaseResponse) msg.obj;
				Toast.makeText(activity.context, response.getMessage(),
						Toast.LENGTH_SHORT).show();
				
				// A successful reply removes the row that was recorded at selectedIndex.
				if (response.getSuccess()) {
					// Removes by int index using the position that ShowDeleteCallback recorded.
					// The list must keep its order until the reply arrives, or a different row is
					// removed.
					activity.listItems.remove(activity.selectedIndex);
					activity.adapter.notifyDataSetChanged();
				}
			}
			// Reset after success, failure and a null reply alike.
			activity.selectedIndex = -1;
			break;
		default:
			break;
		}
	}
}
