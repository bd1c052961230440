/*
 * Enables the login button only when both fields are long enough, and swaps its background to
 * match.
 */
package com.elvavel.ntyxt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavel.ntyxt.R;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read on every change, whichever one fired, and the minimums are 4 and 6
        // characters. For example, a 3-character user name keeps the button disabled even with an
        // 8-character password.
        if (activity.userNameEdit.getText().length() >= 4 && activity.passwordEdit.getText().length() >= 6) {
            activity.loginButton.setEnabled(true);
            activity.loginButton.setBackgroundResource(R.drawable.wide_button_background);
        } else {
            activity.loginButton.setEnabled(false);
            activity.loginButton.setBackgroundResource(R.drawable.wide_button_disabled);
        }
    }
}
