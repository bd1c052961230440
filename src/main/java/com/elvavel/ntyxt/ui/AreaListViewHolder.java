/*
 * Caches a row's name text view so recycled rows skip findViewById.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class AreaListViewHolder {

    final AreaListActivity activity;

    TextView nameView;

    AreaListViewHolder(final AreaListActivity activity) {
        this.activity = activity;
    }
}
