/*
 * Switches the volunteer ranking between its two tabs. The tapped tab's label turns red and its
 * siblings turn grey. The activity's request URL is set to the ranking or the by-month ranking,
 * and the member list is reloaded.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.ApiUrls;

/**
 * 志愿者积分排行榜Tab单击监听器
 */
class VolunteerTabClickListener implements View.OnClickListener {
    
    final StarVolunteerActivity activity;

    VolunteerTabClickListener(StarVolunteerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each sibling in the tab's parent must be a ViewGroup whose first child is a TextView, or
        // the casts fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) parent.getChildAt(i);
            if (view == child) {
                ((TextView) child.getChildAt(0)).setTextColor(0xffea3143);
            } else {
                ((TextView) child.getChildAt(0)).setTextColor(0xff8d8d8d);
            }
        }
        switch (view.getId()) {
            case R.id.tab_01:
                activity.requestUrl = ApiUrls.rankingZyzUrl;
                break;
            case R.id.tab_02:
                activity.requestUrl = ApiUrls.rankingZyzByMonthUrl;
                break;
            // Any other id leaves requestUrl unchanged, so the reload repeats the current ranking.
            default:
                break;
        }
        activity.loadMembers();
    }

}
