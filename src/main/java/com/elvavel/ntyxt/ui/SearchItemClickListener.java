/*
 * Opens what a tapped search row stands for, based on SearchActivity's type, using the id stored
 * as the tag of the row holder's nameView. Types 0 to 2 open project detail with xmid, and 3 opens
 * the member card with userid and userType 2. Type 4 remembers the league and opens it.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final private SearchActivity activity;

	SearchItemClickListener(SearchActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.type == 0 || activity.type == 1 || activity.type == 2) {
			Intent intent = new Intent(activity,
					ServiceProjectDetailActivity.class);
			SearchHolder holder = (SearchHolder) view.getTag();
			// A missing tag still opens the detail screen, only without an xmid extra.
			if (holder.nameView.getTag() != null) {
				intent.putExtra("xmid", holder.nameView.getTag().toString());
			}
			activity.startActivity(intent);
		} else if (activity.type == 3) {
			Intent intent = new Intent(activity, MineCardActivity.class);
			SearchHolder holder = (SearchHolder) view.getTag();
			if (holder.nameView.getTag() != null) {
				intent.putExtra("userid", holder.nameView
						.getTag().toString());
			}
			intent.putExtra("userType", 2);
			activity.startActivity(intent);
		} else if (activity.type == 4) {
			SearchHolder holder = (SearchHolder) view.getTag();
			// This branch reads the tag with no null check and stores the league's id and
			// displayed name on the activity before choosing where to go.
			activity.leagueId = holder.nameView.getTag().toString();
			activity.leagueName = holder.nameView.getText().toString();
			// In the report flow, ManagerActivity starts for a result with request code 0;
			// otherwise the league detail opens directly.
			if (activity.isFromReport) {
				Intent intent = new Intent(activity, ManagerActivity.class);
				intent.putExtra("leagueId", activity.leagueId);
				activity.startActivityForResult(intent, 0);
			} else {
				// 直接查看这个社团
				Intent intent = new Intent(activity, LeagueDetailActivity.class);
				if (holder.nameView.getTag() != null) {
					intent.putExtra("leagueId", holder.nameView.getTag()
							.toString());
				}
				activity.startActivity(intent);
			}
		}
	}

}
