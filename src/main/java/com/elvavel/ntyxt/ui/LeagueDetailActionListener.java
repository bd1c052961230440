/*
 * Routes clicks on the league detail screen by view id: QR code, member list, service projects,
 * own card, back and the join action. Most buttons start an activity keyed by the league's Fid.
 * The action button instead opens a confirm dialog whose callback depends on login state and on
 * whether a user name is set.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;

class LeagueDetailActionListener implements View.OnClickListener {
    final LeagueDetailActivity activity;

    LeagueDetailActionListener(LeagueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = null;
        switch (id) {
        case R.id.qrcode_button:
            intent = new Intent(activity, QRCodeActivity.class);
            // The QR payload is the prefix 1_ followed by the Fid, so Fid 42 gives 1_42.
            intent.putExtra("content", "1_" + activity.league.getFid());
            activity.startActivity(intent);
            break;
        case R.id.manage_left_btn:
            intent = new Intent(activity, MemberListActivity.class);
            intent.putExtra("lmid", activity.league.getFid());
            activity.startActivity(intent);
            break;
        case R.id.manage_right_btn:
            intent = new Intent(activity, ServiceProjectActivity.class);
            intent.putExtra("lmid", activity.league.getFid());
            intent.putExtra("type", 3);
            activity.startActivity(intent);
            break;
        case R.id.card_button:
            intent = new Intent(activity, MineCardActivity.class);
            activity.startActivity(intent);
            break;
        // There are three outcomes. A user who is not logged in is offered login, and a logged-in
        // user with an empty name is offered adding user info. Otherwise a confirm dialog labelled
        // with activity.buttonLabel submits the membership request through SubmitMemberListener.
        case R.id.action:
            if (!MyApplication.getInstance().isLogin()) {
                activity.showFourButtonDialog(activity, null, activity.getResources().getString(R.string.message_join_community), activity.getResources().getString(R.string.login), activity.getResources().getString(R.string.cancel), new LoginRedirectListener(this));
            } else {
                if (TextUtils.isEmpty(MyApplication.getInstance().getUserName())) {
                    activity.showFourButtonDialog(activity, null, activity.getResources().getString(R.string.message_join_community2), activity.getResources().getString(R.string.ok), null, new AddUserInfoRedirectListener(this));
                } else {
                    activity.showFourButtonDialog(activity, null, activity.buttonLabel, null, null, new SubmitMemberListener(this));
                }
            }
            break;
        case R.id.backButton:
            activity.finish();
            break;
        }
    }
}
