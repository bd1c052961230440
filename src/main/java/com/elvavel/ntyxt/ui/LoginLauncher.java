/*
 * Confirmation callback that opens LoginActivity from the project detail screen with request code
 * 0, so the login result comes back to that activity.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class LoginLauncher implements ConfirmCallback {
    final ServiceProjectDetailClickListener owner;

    LoginLauncher(ServiceProjectDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivityForResult(intent, 0);
    }
}
