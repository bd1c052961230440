/*
 * Confirm action of the info-report login dialog; like HomePageLoginCallback, it opens
 * LoginActivity for a result with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class HomePageLoginPromptCallback implements FragmentConfirmCallback {

    final HomePageClickListener owner;

    HomePageLoginPromptCallback(HomePageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.fragment.startActivityForResult(new Intent(owner.fragment.context, LoginActivity.class), 0);
    }
}
