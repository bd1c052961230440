/*
 * Applies the login result that LoginResponseCallback posts with what 200. On success it saves the
 * typed identity and password to preferences, stores the user info in the application, sets result
 * 200 and closes the screen. When the returned name is empty it first opens AddUserInfoActivity. A
 * failed login shows the server message, and a null response shows a network error.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.LoginResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.PrefsUtil;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200: // 登录
            activity.dismissLoadingDialog();
            LoginResponse response = (LoginResponse) msg.obj;
            if (response == null) {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else if (response.getSuccess()) {
                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();

                LogUtil.verbose("Dana", response.getData().toString());

                // commit writes synchronously, so the credentials are stored before saveUserInfo
                // and finish run.
                SharedPreferences.Editor editor = PrefsUtil.getEditor(null);
                editor.putString("userIdentity", activity.savedUserIdentity);
                editor.putString("password", activity.savedPassword);
                editor.commit();

                MyApplication.getInstance().saveUserInfo(response);
                activity.setResult(200);

                // finish runs in both cases, so this screen closes even while AddUserInfoActivity
                // is being opened.
                if (TextUtils.isEmpty(response.getData().getXm())) {
                    Intent intent = new Intent(activity, AddUserInfoActivity.class);
                    activity.startActivityForResult(intent, 0);
                }
                activity.finish();
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
