/*
 * Hands ServiceTimeActivity's next-page reply to its handler as what 103, so the reply is
 * processed on the handler's thread; a not-logged-in reply logs out instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ProjectTimeNextPageCallback implements ResponseCallback {

    final ServiceTimeActivity activity;

    ProjectTimeNextPageCallback(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotLogin(BaseResponse action) {
        activity.logoutToLogin();
    }

    @Override
    public void onRequestFinish(BaseResponse action) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = action;
        // Must stay distinct from the refresh callback's 104.
        msg.what = 103;
        activity.handler.sendMessage(msg);
    }

}
