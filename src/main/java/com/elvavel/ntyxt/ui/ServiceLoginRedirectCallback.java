/*
 * Runs when the user confirms the login prompt shown for the service time row in
 * UserPageClickListener. It opens LoginActivity from the fragment with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class ServiceLoginRedirectCallback implements FragmentConfirmCallback {
    
    final UserPageClickListener clickListener;
    
    ServiceLoginRedirectCallback (UserPageClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onConfirm() {
        Intent loginIntent = new Intent(clickListener.fragment.context, LoginActivity.class);
        clickListener.fragment.startActivityForResult(loginIntent, 0);
    }
}
