/*
 * Behaves differently depending on MainActivity.tabIndex. On tab 1, a logged-out user is sent to
 * LoginActivity, a user whose getIslmcy is 0 gets a toast instead, and anyone else opens
 * AddShowActivity for a result with request code 0. On any other tab the click opens
 * SetServerActivity.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;

class ShowAddClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShowAddClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tabIndex is written by TabSwitchListener; 1 is the value set by the show_tab_layout
        // click.
        if (activity.tabIndex == 1) {
            if (!MyApplication.getInstance().isLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                if (MyApplication.getInstance().getIslmcy() == 0) {
                    Toast.makeText(activity, "秀一秀是联盟志愿者功能，快去加入联盟吧！", Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivityForResult(new Intent(activity, AddShowActivity.class), 0);
                }
            }
        } else {
            activity.startActivity(new Intent(activity, SetServerActivity.class));
        }
    }

}
