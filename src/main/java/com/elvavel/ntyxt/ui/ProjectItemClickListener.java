/*
 * Click handler for the participant grid on the project detail screen. Only position 5, the "more"
 * cell, reacts: it opens AllParticipantActivity for the current project. Taps on the other cells
 * do nothing.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceProjectDetailActivity activity;

    ProjectItemClickListener(ServiceProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sixth cell is the "more" entry that opens the full participant list
        if (position == 5) {
            Intent intent = new Intent(activity, AllParticipantActivity.class);
            // Reads activity.detail, so it relies on the detail reply having been handled before
            // the grid could be tapped.
            intent.putExtra("xmid", activity.detail.getXmxx().getFid());
            activity.startActivity(intent);
        }
    }

}
