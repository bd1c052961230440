/*
 * Forwards the finished version-check response to activity.downloadHandler as message 102, so the
 * handler decides whether to show an update dialog. The not-logged-in callback does nothing.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class VersionCheckCallback implements ResponseCallback {

    final MainActivity activity;

    VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(BaseResponse response) {
        // Uses a Message obtained from the handler itself, so the response is delivered on that
        // handler's thread and this callback does no UI work directly.
        Message msg = activity.downloadHandler.obtainMessage();
        msg.obj = response;
        msg.what = 102;
        activity.downloadHandler.sendMessage(msg);

    }

    @Override
    public void onNotLogin(BaseResponse response) {

    }
}
