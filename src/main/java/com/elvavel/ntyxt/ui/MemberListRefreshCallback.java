/*
 * Hands MemberListActivity's refresh reply to its handler as what 102, so it is handled on the
 * handler's thread; a not-logged-in reply logs out instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class MemberListRefreshCallback implements ResponseCallback {

    final MemberListActivity activity;

    MemberListRefreshCallback(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(BaseResponse obj) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = obj;
        // Must differ from MemberListNextPageCallback's 103.
        msg.what = 102;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse obj) {
        activity.logoutToLogin();
    }
}
