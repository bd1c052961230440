/*
 * On confirmation of the score row's login prompt in UserPageClickListener, opens LoginActivity
 * through the fragment with request code 0, so the result returns to that fragment.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class MineLoginRedirectCallback implements FragmentConfirmCallback {
    
    final UserPageClickListener clickListener;
    
    MineLoginRedirectCallback (UserPageClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onConfirm() {
        Intent intent = new Intent(clickListener.fragment.context, LoginActivity.class);
        clickListener.fragment.startActivityForResult(intent, 0);
    }
}
