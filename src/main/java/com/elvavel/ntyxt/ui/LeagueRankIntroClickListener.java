/*
 * Click handler for the rank intro screen. Only the back button is handled, and it finishes the
 * activity; other view ids are ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class LeagueRankIntroClickListener implements View.OnClickListener {
    final LeagueRankIntroActivity activity;

    LeagueRankIntroClickListener(LeagueRankIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.backButton:
            activity.finish();
            break;
        }
    }
}
