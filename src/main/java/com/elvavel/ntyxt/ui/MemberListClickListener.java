/*
 * Handles this screen's toolbar buttons. addBtn opens SearchActivity with "lmid" set to
 * activity.leagueId and "type" set to 3; backButton finishes the activity.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class MemberListClickListener implements View.OnClickListener {

    final MemberListActivity activity;

    MemberListClickListener(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                searchIntent.putExtra("lmid", activity.leagueId);
                searchIntent.putExtra("type", 3);
                // Started with startActivity rather than for a result, so nothing from the search
                // screen comes back through this listener.
                activity.startActivity(searchIntent);
                break;
            case R.id.backButton:
                activity.finish();
                break;
        }
    }
}
