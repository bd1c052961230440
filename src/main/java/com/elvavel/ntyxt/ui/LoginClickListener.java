/*
 * Dispatches clicks on the login screen: submit the credentials, open registration, show the
 * forgot-password notice, or close.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class LoginClickListener implements View.OnClickListener {
    /**
     * Created once in the constructor and reused; only its target class is set before starting
     * registration for a result with request code 0.
     */
    Intent intent;

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.loginBtn:
            // The trimmed values are kept on the activity so that LoginHandler can save the same
            // strings to preferences after a successful login.
            activity.savedUserIdentity = activity.userNameEdit.getText().toString().trim();
            activity.savedPassword = activity.passwordEdit.getText().toString().trim();
            activity.login(activity.savedUserIdentity, activity.savedPassword);
            break;
        case R.id.registerBtn:
            intent.setClass(activity, RegisterActivity.class);
            activity.startActivityForResult(intent, 0);
            break;
        case R.id.forgetBtn:
            activity.showThreeButtonDialog(activity, null, activity.getResources().getString(R.string.message_forgot_password), activity.getResources().getString(R.string.i_know), null);
            break;
        case R.id.backButton:
            activity.finish();
            break;
        }
    }
}
