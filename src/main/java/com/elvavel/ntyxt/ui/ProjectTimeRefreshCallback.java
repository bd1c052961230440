/*
 * Hands ServiceTimeActivity's refresh reply to its handler as what 104, so the list is rebuilt on
 * the handler's thread; a not-logged-in reply logs out instead.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class ProjectTimeRefreshCallback implements ResponseCallback {

    final ServiceTimeActivity activity;

    ProjectTimeRefreshCallback(ServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(BaseResponse action) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = action;
        // Must stay distinct from the next-page callback's 103.
        msg.what = 104;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse action) {
        activity.logoutToLogin();
    }

}
