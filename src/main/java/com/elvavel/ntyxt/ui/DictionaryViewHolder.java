/*
 * Holds a dictionary row's views so recycled rows skip findViewById. DictionaryAdapter fills only
 * titleView, putting the name in its text and the code in its tag.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class DictionaryViewHolder {
    TextView titleView;
    ImageView iconView;
    ImageView thumbView;
    ImageView flagView;
    ImageView badgeView;

    final LeagueActivity activity;

    DictionaryViewHolder(LeagueActivity activity) {
        this.activity = activity;
    }
}
