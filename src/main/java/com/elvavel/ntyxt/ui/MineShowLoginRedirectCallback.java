/*
 * On confirmation of the collection row's login prompt in UserPageClickListener, opens
 * LoginActivity through the fragment with request code 0, so the result returns to the fragment.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class MineShowLoginRedirectCallback implements FragmentConfirmCallback {
    
    final UserPageClickListener clickListener;
    
    MineShowLoginRedirectCallback (UserPageClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onConfirm() {
        Intent intent = new Intent(clickListener.fragment.context, LoginActivity.class);
        clickListener.fragment.startActivityForResult(intent, 0);
    }
}
