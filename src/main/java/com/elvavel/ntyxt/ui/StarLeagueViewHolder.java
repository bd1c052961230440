/*
 * Caches one ranking row's child views, so StarLeagueAdapter looks them up only once per inflated
 * row.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 积分排行榜列表项控件Holder
 */
class StarLeagueViewHolder {
    
    final StarLeagueActivity activity;
    ImageView avatarView;   // 头像
    /**
     * Its tag also holds the LeagueBean last bound, which the adapter compares by identity to skip
     * rebinding.
     */
    TextView rankView;      // 名次
    /**
     * Its tag also carries the league id bound to this row.
     */
    TextView nameView;      // 名称
    TextView scoreView;     // 积分

    StarLeagueViewHolder(StarLeagueActivity activity) {
        this.activity = activity;
    }

}
