/*
 * Applies league-screen responses on the main thread, switching on the message code. Codes 1003,
 * 1004 and 2060 fill the category, area and type filter lists. Code 101 replaces the league list
 * after a first load, and 102 extends it after a load-more. After a replace, exactly one of the
 * empty view and the list view is visible.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.DictionaryBean;
import com.elvavel.ntyxt.bean.DictionaryResponse;
import com.elvavel.ntyxt.bean.LeagueListResponse;

class LeagueHandler extends Handler {

	final LeagueActivity activity;

	LeagueHandler(LeagueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1003:
			if (msg.obj != null) {
				DictionaryResponse response = (DictionaryResponse) msg.obj;
				if (response.getData() != null) {
					// Each filter list gets an extra entry named 全部 ahead of the server items.
					// Nothing is cleared first, so a repeated message would add the entry and the
					// items again.
					DictionaryBean bean = new DictionaryBean();
					bean.setName("全部");
					activity.categoryItems.add(bean);
					activity.categoryItems.addAll(response.getData());
				}
			}
			break;
		case 1004:
			if (msg.obj != null) {
				DictionaryResponse response = (DictionaryResponse) msg.obj;
				if (response.getData() != null) {
					DictionaryBean bean = new DictionaryBean();
					bean.setName("全部");
					activity.areaItems.add(bean);
					activity.areaItems.addAll(response.getData());
				}
			}
			break;
		case 2060:
			if (msg.obj != null) {
				DictionaryResponse response = (DictionaryResponse) msg.obj;
				if (response.getData() != null) {
					DictionaryBean bean = new DictionaryBean();
					bean.setName("全部");
					activity.typeItems.add(bean);
					activity.typeItems.addAll(response.getData());
				}
			}
			break;
		case 101:
			LeagueListResponse response = (LeagueListResponse) msg.obj;
			// The list is cleared before the null check, so a failed request leaves an empty list
			// and a toast rather than stale leagues.
			activity.leagues.clear();
			if (response == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				Toast.makeText(activity, R.string.request_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				if (response.getData() != null) {
					if (response.getData().size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else {
						// A full page, whose size equals pageCount, switches pull-to-load on; a
						// shorter page leaves that setting as it was. Example: if pageCount were
						// 10, a page of 10 items would enable it and a page of 7 would not.
						if (response.getData().size() == activity.pageCount) {
							activity.listView.setPullLoadEnable(true);
						}
						activity.leagues.addAll(response.getData());
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			activity.adapter.notifyDataSetChanged();
			// Scrolling to the top and closing the loading dialog happen for every outcome,
			// failure included.
			activity.listView.setSelection(0);
			activity.dismissLoadingDialog();
			break;
		case 102:
			LeagueListResponse listResponse = (LeagueListResponse) msg.obj;
			if (listResponse == null) {
				Toast.makeText(activity, R.string.request_fail,
						Toast.LENGTH_SHORT).show();
			} else {
				if (listResponse.getData() != null) {
					if (listResponse.getData().size() == 0) {
						// An empty or missing page on load-more shows the no-more-data footer and
						// leaves the empty view alone, since earlier pages stay on screen.
						activity.listView.showNoMoreData();
					} else {
						if (listResponse.getData().size() == activity.pageCount) {
							activity.listView.setPullLoadEnable(true);
						}
						activity.leagues.addAll(listResponse.getData());
						activity.adapter.notifyDataSetChanged();
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.listView.showNoMoreData();
				}
			}
			// Runs whatever the outcome, so the load-more indicator is ended even after a failed
			// request.
			activity.listView.stopLoadMore();
			break;
		default:
			break;
		}
	}
}
