/*
 * Caches a row's name text view so recycled rows skip findViewById.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class AreaTreeViewHolder {

    final AreaTreeActivity activity;

    TextView nameView;

    AreaTreeViewHolder(final AreaTreeActivity activity) {
        this.activity = activity;
    }
}
