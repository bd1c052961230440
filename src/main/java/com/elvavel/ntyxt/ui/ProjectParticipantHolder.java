/*
 * View holder for one participant grid cell, kept as the cell's tag so recycled cells skip
 * findViewById.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProjectParticipantHolder {
    final ServiceProjectDetailActivity activity;

    ProjectParticipantHolder(ServiceProjectDetailActivity activity) {
        this.activity = activity;
    }

    View container;
    ImageView avatar;
    TextView name;
    TextView info;
    TextView date;
    TextView moreText;
}
