/*
 * Forwards a finished dictionary request to the handler's thread. The response is wrapped in a
 * Message with code 103, which UserInfoHandler reads as a DictionaryResponse and appends to
 * dictionaryList. A not-logged-in reply sends no message.
 */
package com.elvavel.ntyxt.ui;

import android.os.Message;

import com.elvavel.ntyxt.http.ResponseCallback;
import com.elvavel.ntyxt.bean.BaseResponse;

class DictionaryListCallback implements ResponseCallback {
    
    final AddUserInfoActivity activity;
    
    DictionaryListCallback (AddUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequestFinish(BaseResponse response) {
        Message msg = activity.handler.obtainMessage();
        // A null response is forwarded as is, and the 103 case checks for null before using it.
        msg.obj = response;
        msg.what = 103;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNotLogin(BaseResponse response) {
    }

}
