/*
 * Confirm action for the join dialog shown to a logged-in user with no user name: it starts
 * AddUserInfoActivity from the owner's activity for a result, with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class AddUserInfoRedirectListener implements ConfirmCallback {
    final LeagueDetailActionListener owner;

    AddUserInfoRedirectListener(LeagueDetailActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(owner.activity, AddUserInfoActivity.class);
        owner.activity.startActivityForResult(intent, 0);
    }
}
