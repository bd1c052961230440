/*
 * Handles taps on the volunteer ranking page. Back closes the activity and the confirm button
 * opens VolunteerRankIntroActivity. Any other view id falls to the default branch and does
 * nothing.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * 志愿者积分排行榜按钮单击监听器
 */
class VolunteerClickListener implements View.OnClickListener {
    
    final StarVolunteerActivity activity;

    VolunteerClickListener(StarVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
            case R.id.confirmButton:
                activity.startActivity(new Intent(activity, VolunteerRankIntroActivity.class));
                break;
            default:
                break;
        }
    }

}
