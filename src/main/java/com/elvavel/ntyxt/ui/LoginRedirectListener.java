/*
 * Confirm action of the not-logged-in join dialog: it starts LoginActivity from the owner's
 * activity for a result, with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class LoginRedirectListener implements ConfirmCallback {
    final LeagueDetailActionListener owner;

    LoginRedirectListener(LeagueDetailActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivityForResult(intent, 0);
    }
}
