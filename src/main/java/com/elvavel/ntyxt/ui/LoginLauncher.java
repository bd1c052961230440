package com.elvavel.ntyxt.ui;

import android.content.Intent;

class LoginLauncher implements ConfirmCallback {
    final ProjectDetailClickListener owner;

    LoginLauncher(ProjectDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(owner.activity, LoginActivity.class);
        owner.activity.startActivityForResult(intent, 0);
    }
}
