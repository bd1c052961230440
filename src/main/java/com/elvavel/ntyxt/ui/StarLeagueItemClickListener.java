/*
 * Opens LeagueDetailActivity for the tapped league row, passing the league id as the string extra
 * leagueId.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 积分排行榜列表单击监听器
 */
class StarLeagueItemClickListener implements AdapterView.OnItemClickListener {
    
    final StarLeagueActivity activity;

    StarLeagueItemClickListener(StarLeagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, LeagueDetailActivity.class);
        // The league id comes from the name view tag set by the adapter, not from the position.
        // The clicked row must already carry its holder tag.
        StarLeagueViewHolder viewHolder = (StarLeagueViewHolder) view.getTag();
        // toString turns whatever id type the bean returned into the string the extra carries.
        intent.putExtra("leagueId", viewHolder.nameView.getTag().toString());
        activity.startActivity(intent);
    }

}
