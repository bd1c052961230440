/*
 * Highlights the tapped tab among its sibling tabs and shows the bottom bar only for tab2. Every
 * sibling must be a ViewGroup whose first child is a TextView, because the loop casts both.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

class LeagueDetailTabClickListener implements View.OnClickListener {
    final LeagueDetailActivity activity;

    LeagueDetailTabClickListener(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewGroup tabList = (ViewGroup) view.getParent();
        for (int i = 0; i < tabList.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabList.getChildAt(i);
            // The tapped tab gets the selected border and red text and every other tab is reset,
            // so exactly one tab looks selected after each click.
            if (view == tab) {
                tab.setBackgroundResource(R.drawable.nav_border_selected);
                TextView tv = (TextView) tab.getChildAt(0);
                tv.setTextColor(0xffea3143);
            } else {
                tab.setBackgroundResource(R.drawable.nav_border);
                TextView tv = (TextView) tab.getChildAt(0);
                tv.setTextColor(0xff343434);
            }
        }
        int id = view.getId();
        switch (id) {
        case R.id.tab1:
            activity.bottomBar.setVisibility(View.GONE);
            break;
        case R.id.tab2:
            activity.bottomBar.setVisibility(View.VISIBLE);
            break;
        }
    }
}
