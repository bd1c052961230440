/*
 * Closes VolunteerRankIntroActivity when its back button is tapped. A tap on any other view id
 * matches no case and does nothing.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class VolunteerRankIntroClickListener implements View.OnClickListener {
    
    final VolunteerRankIntroActivity activity;
    
    VolunteerRankIntroClickListener (VolunteerRankIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.backButton:
            activity.finish();
            break;
        }
    }

}
