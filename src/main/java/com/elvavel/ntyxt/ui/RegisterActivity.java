/*
 * Collects an id card number, login name, password and confirmation, and submits them as a
 * registration request. The input watcher and click listener are separate classes that hold this
 * activity; the click path ends in validateAndRegister. It checks the fields in order and stops at
 * the first failure with a toast. Only when all pass does it clear the session id, show a loading
 * dialog and send the request. onRequestFinish passes the reply to RegisterResultHandler through
 * uiHandler.
 */
package com.elvavel.ntyxt.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.Md5Util;
import com.elvavel.ntyxt.util.ValidateUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseRequestActivity {

    TextView submitButton;
    EditText idCardEdit;
    EditText loginNameEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;

    String idCard;
    String password;
    String confirmPassword;
    String loginName;

    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initViews();
    }

    private void initViews() {
        View btn = getBackButton();
        btn.setVisibility(View.VISIBLE);
        // The back button and the submit button share one RegisterClickListener, which tells them
        // apart itself.
        btn.setOnClickListener(clickListener);
        getTitleView().setText(R.string.register);

        idCardEdit = (EditText) findViewById(R.id.id_card);

        loginNameEdit = (EditText) findViewById(R.id.login_name);

        passwordEdit = (EditText) findViewById(R.id.password);

        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);

        submitButton = (TextView) findViewById(R.id.register_btn);
        submitButton.setOnClickListener(clickListener);
        // All four fields report to one watcher.
        idCardEdit.addTextChangedListener(textWatcher);
        loginNameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new RegisterInputWatcher(this);

    private View.OnClickListener clickListener = new RegisterClickListener(this);

    /**
     * Checks run in field order (id card, login name, password, confirmation), so only the first
     * problem is reported.
     */
    void validateAndRegister(String idCard, String loginName, String password, String confirmPassword) {
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, R.string.no_id_card, Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                // A null result and a ParseException are both treated as an invalid id card with
                // the same message.
                if (ValidateUtils.parseIdCard(idCard) == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_id_card), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_id_card), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(loginName)) {
            Toast.makeText(this, R.string.no_login_name, Toast.LENGTH_SHORT).show();
            return;
        } else if (loginName.length() < 4 || loginName.length() > 12) {
            Toast.makeText(this, R.string.error_login_name, Toast.LENGTH_SHORT).show();
            return;
        } else if (ValidateUtils.hasIllegalChars(loginName)) {
            Toast.makeText(this, R.string.error_login_name, Toast.LENGTH_SHORT).show();
            return;
        } else if (!ValidateUtils.isValidLoginName(loginName)) {
            Toast.makeText(this, R.string.error_login_name, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.no_password, Toast.LENGTH_SHORT).show();
            return;
        } else if (!ValidateUtils.isValidPasswordChars(password)) {
            Toast.makeText(this, R.string.error_password, Toast.LENGTH_SHORT).show();
            return;
        } else if (!ValidateUtils.isValidPassword(password)) {
            Toast.makeText(this, R.string.error_password, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, R.string.no_confirm_password, Toast.LENGTH_SHORT).show();
            return;
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, R.string.password_not_match, Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("loginName", loginName);
            params.put("gmsfhm", idCard);
            // Only the MD5 of the password is sent, and the confirmation field is not sent at all.
            params.put("password", Md5Util.md5(password));

            initLoadingDialog(this);
            // The session id is reset to an empty value before the request goes out.
            MyApplication.getInstance().setSessionId("");
            showLoadingDialog("注册中");
            LogUtil.verbose("DevLog", ApiUrls.registerUrl);
            sendRequest(ApiUrls.registerUrl, params, BaseResponse.class);
            // Disabling submit after sending stops repeated taps from sending duplicate
            // registrations.
            submitButton.setEnabled(false);
        }
    }

    Handler uiHandler = new RegisterResultHandler(this);

    @Override
    public void onRequestFinish(BaseResponse resp) {

        // The response is passed only as msg.obj; RegisterResultHandler decides what follows.
        Message msg = uiHandler.obtainMessage();
        msg.obj = resp;
        uiHandler.sendMessage(msg);
    }
}
