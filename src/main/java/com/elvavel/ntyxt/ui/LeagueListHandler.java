/*
 * Applies a league list response on the handler's thread. It empties activity.leagues, refills it
 * from the response data, and shows either the list or the empty view. It then refreshes the
 * adapter, scrolls to the top and calls onLeaguesLoaded.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.LeagueListResponse;

class LeagueListHandler extends Handler {
	final StarLeagueActivity activity;

	LeagueListHandler(StarLeagueActivity starLeagueActivity) {
		this.activity = starLeagueActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		LeagueListResponse response = (LeagueListResponse) msg.obj;

		// Cleared before the response is checked, so a failed or empty load leaves no stale rows.
		activity.leagues.clear();
		// A null response means the request failed and adds an error toast. Null or zero-length
		// data shows the empty view with no toast.
		if (response == null) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			Toast.makeText(activity,R.string.http_exception_error, Toast.LENGTH_SHORT)
					.show();
		} else {
			if(response.getData() != null){
				if(response.getData().size() == 0){
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}else{
					activity.leagues.addAll(response.getData());
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			}else{
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.setSelection(0);
		// Called on every path, failure included.
		activity.onLeaguesLoaded();
	}
}
