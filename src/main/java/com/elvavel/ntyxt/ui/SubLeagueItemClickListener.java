/*
 * Opens a child league's detail page from a league detail list, reusing LeagueDetailActivity with
 * isManage and isSub set to true.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SubLeagueItemClickListener implements AdapterView.OnItemClickListener {
    final LeagueDetailActivity activity;

    SubLeagueItemClickListener(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, LeagueDetailActivity.class);
        intent.putExtra("isManage", true);
        intent.putExtra("isSub", true);
        LeagueViewHolder holder = (LeagueViewHolder) view.getTag();
        // A row whose title tag is null still opens the page, just without a leagueId extra.
        if (holder.titleView.getTag() != null) {
            intent.putExtra("leagueId", holder.titleView.getTag().toString());
        }
        activity.startActivity(intent);
    }
}
