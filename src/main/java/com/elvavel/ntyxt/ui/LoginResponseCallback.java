/*
 * Posts the login response to LoginActivity's handler with what 200, the code LoginHandler
 * switches on, so the result is processed on the handler's thread. onNotLogin is left empty.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.http.ResponseCallback;

class LoginResponseCallback implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinish(BaseResponse response) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = response;
        msg.what = 200;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse response) {

    }
}
