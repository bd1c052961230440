/*
 * Opens MineCardActivity for the user id stored as the clicked view's tag, with userType 3. A view
 * with no tag does nothing, and the tag must be a String because of the cast.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

class MineCardClickListener implements View.OnClickListener {
    final LeagueDetailActivity activity;

    MineCardClickListener(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userId = (String) view.getTag();
        if (userId != null) {
            Intent intent = new Intent(activity, MineCardActivity.class);
            intent.putExtra("userid", userId);
            intent.putExtra("userType", 3);
            activity.startActivity(intent);
        }
    }
}
