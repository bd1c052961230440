/*
 * Caches a league row's image, title and arrow views. LeagueListAdapter also uses the title's tag
 * to remember the row's Fid.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class LeagueViewHolder {
    ImageView imageView;
    TextView titleView;
    ImageView arrowView;

    final LeagueDetailActivity activity;

    LeagueViewHolder(LeagueDetailActivity activity) {
        this.activity = activity;
    }
}
