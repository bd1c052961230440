/*
 * Records the tapped league's id and name on the activity, reading them from the row's title tag
 * and text, which LeagueAdapter sets. It then opens the next screen for a result with request code
 * 0. That screen is ManagerActivity when the league screen came from a report and
 * LeagueDetailActivity otherwise; both get leagueId.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LeagueItemClickListener implements AdapterView.OnItemClickListener {

	final LeagueActivity activity;

	LeagueItemClickListener(LeagueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DictionaryViewHolder holder = (DictionaryViewHolder) view.getTag();
		activity.leagueId = holder.titleView.getTag().toString();
		activity.leagueName = holder.titleView.getText().toString();
        if (activity.fromReport) {
            Intent intent = new Intent(activity, ManagerActivity.class);
            intent.putExtra("leagueId", activity.leagueId);
            activity.startActivityForResult(intent, 0);
        } else {
		    Intent intent = new Intent(activity, LeagueDetailActivity.class);
		    intent.putExtra("leagueId", activity.leagueId);
		    activity.startActivityForResult(intent, 0);
        }
	}
}
