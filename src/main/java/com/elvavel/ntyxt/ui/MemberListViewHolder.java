/*
 * Caches the views of one MemberListAdapter row. nameView's tag carries the bound userid, used
 * both to skip rebinding and by the item click listener.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class MemberListViewHolder {
    final MemberListActivity activity;
    ImageView avatarView;
    TextView nameView;
    TextView companyView;
    TextView serviceTimeView;
    TextView serviceCountView;
    TextView infoView;
    TextView createDateView;

    MemberListViewHolder(MemberListActivity activity) {
        this.activity = activity;
    }

}
