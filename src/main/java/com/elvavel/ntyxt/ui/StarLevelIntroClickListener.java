/*
 * Handles taps on the star level intro page, where only the back button does anything: it closes
 * the activity. Any other view id is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * 规则说明按钮单击监听器
 */
class StarLevelIntroClickListener implements View.OnClickListener {
    
    final StarLevelIntroActivity activity;

    StarLevelIntroClickListener(StarLevelIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
