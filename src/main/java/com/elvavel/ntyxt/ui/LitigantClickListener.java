/*
 * Handles clicks on the litigant screen. The add button opens AddDsrActivity without waiting for a
 * result, and the back button finishes the activity; any other view id is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class LitigantClickListener implements View.OnClickListener {
    final LitigantActivity activity;

    LitigantClickListener(LitigantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
        case R.id.add:
            intent = new Intent(activity, AddDsrActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.backButton:
            activity.finish();
            break;
        }
    }
}
