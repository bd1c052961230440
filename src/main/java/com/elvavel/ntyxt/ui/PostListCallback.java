/*
 * Forwards a finished post list request to the handler's thread with code 101, which
 * UserInfoHandler reads as a PostResponse and appends to postList. A not-logged-in reply sends no
 * message.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

class PostListCallback implements ResponseCallback {
    
    final AddUserInfoActivity activity;
    
    PostListCallback (AddUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequestFinish(BaseResponse response) {
        Message msg = activity.handler.obtainMessage();
        msg.obj = response;
        msg.what = 101;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse response) {
    }

}
