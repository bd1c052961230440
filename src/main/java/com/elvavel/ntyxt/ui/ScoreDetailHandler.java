/*
 * Applies score query results to ScoreDetailActivity on the handler's thread, chosen by message
 * code. Code 101 is a fresh load: it clears scoreList, fills the month and total labels and the
 * list, switches between the empty view and the list, scrolls to the top and dismisses the loading
 * dialog. Code 102 appends a further page and ends the list's load-more state. In both, a null
 * response shows the cannot-connect toast.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.ScoreResponse;

class ScoreDetailHandler extends Handler {
	final private ScoreDetailActivity activity;
	ScoreDetailHandler(ScoreDetailActivity parent) {
		this.activity = parent;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101: {
			ScoreResponse resp = (ScoreResponse) msg.obj;
			// The list is cleared before the null check, so a failed fresh load leaves no old rows
			// on screen.
			activity.scoreList.clear();
			if (resp == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				Toast.makeText(activity, R.string.fail_to_connect_server,
						Toast.LENGTH_SHORT).show();
			} else {
				if (resp.getData() != null) {
					activity.monthScoreText.setText(resp.getData().getYjf());
					activity.totalScoreText.setText(resp.getData().getZjf());
					// Assumes getDatalist is never null whenever getData is present.
					if (resp.getData().getDatalist().size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else {
						// A full page, with a size equal to pageSize, means more rows may follow,
						// so load-more is enabled; a shorter page leaves the setting unchanged.
						// With pageSize 10, ten rows enable it and seven do not.
						if (resp.getData().getDatalist().size() == activity.pageSize) {
							activity.listView.setPullLoadEnable(true);
						}
						activity.scoreList.addAll(resp.getData().getDatalist());
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			// Runs on every path, failure included, so the adapter always sees the cleared or
			// refilled list before the view scrolls to the top.
			activity.scoreAdapter.notifyDataSetChanged();
			activity.listView.setSelection(0);
			activity.dismissLoadingDialog();
			break;
		}
		case 102: {
			ScoreResponse resp = (ScoreResponse) msg.obj;
			if (resp == null) {
				Toast.makeText(activity, R.string.fail_to_connect_server,
						Toast.LENGTH_SHORT).show();
			} else {
				if (resp.getData() != null) {
					// An empty page or missing data shows the no-more-data footer instead of
					// adding rows.
					if (resp.getData().getDatalist().size() == 0) {
						activity.listView.showNoMoreData();
					} else {
						if (resp.getData().getDatalist().size() == activity.pageSize) {
							activity.listView.setPullLoadEnable(true);
						}
						activity.scoreList.addAll(resp.getData().getDatalist());
						activity.scoreAdapter.notifyDataSetChanged();
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.listView.showNoMoreData();
				}
			}
			// stopLoadMore runs for every 102 outcome, so the footer always leaves its loading
			// state.
			activity.listView.stopLoadMore();
			break;
		}
		}
	}
	
}
