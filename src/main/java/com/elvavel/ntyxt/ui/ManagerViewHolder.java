/*
 * Caches the name and position views of one ManagerMemberAdapter row.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class ManagerViewHolder {
    final ManagerActivity activity;
    TextView nameView;
    TextView positionView;

    ManagerViewHolder(ManagerActivity activity) {
        this.activity = activity;
    }

}
