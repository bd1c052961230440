/*
 * View holder for one project-time row, stored as the row's tag by ProjectTimeAdapter.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class ProjectTimeHolder {

    final ServiceTimeActivity activity;

    ProjectTimeHolder(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    TextView titleView;

    TextView hoursView;

    TextView dateView;
}
