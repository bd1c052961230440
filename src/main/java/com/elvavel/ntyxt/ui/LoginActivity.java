/*
 * Drives sign-in. onCreate shows a session-timeout dialog when the launching intent carries
 * loginTimeOut as true, and initView fills the form from saved preferences and wires the buttons
 * and text watcher. LoginClickListener, LoginTextWatcher, LoginResponseCallback and LoginHandler
 * all receive this activity, so they can use the package-private fields here. login() validates
 * the input, clears the session id and queues a request to checkUserUrl. A result code of 206 from
 * a launched screen copies the returned login name into the account field.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.LoginResponse;
import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.Md5Util;
import com.elvavel.ntyxt.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseRequestActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_login);
		if (this.getIntent().getBooleanExtra("loginTimeOut", false)) {
			showThreeButtonDialog(this, getResources().getString(R.string.session_timeout_title),
					getResources().getString(R.string.session_timeout_msg), null, null);
		}
		initView();
	}

	TextView loginButton;
	EditText userNameEdit;
	EditText passwordEdit;
	/**
	 * Values read from preferences in initView. Each is an empty string when nothing was saved
	 * under its key.
	 */
	String savedUserIdentity;
	String savedPassword;
	TextWatcher textWatcher = new LoginTextWatcher(this);

	private void initView() {
		View button = getBackButton();
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(clickListener);
		TextView tv = this.getTitleView();
		tv.setText(R.string.activity_login_title);
		loginButton = (TextView) this.findViewById(R.id.loginBtn);
		TextView registerButton = (TextView) this.findViewById(R.id.registerBtn);
		TextView forgetButton = (TextView) this.findViewById(R.id.forgetBtn);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);

		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		forgetButton.setOnClickListener(clickListener);
		SharedPreferences prefs = PrefsUtil.getPrefs(null);
		savedUserIdentity = prefs.getString("userIdentity", "");
		savedPassword = prefs.getString("password", "");
		userNameEdit.setText(savedUserIdentity);
		passwordEdit.setText(savedPassword);
		// The button is switched on here only when the prefilled values meet the length rules: at
		// least 4 characters for the account and 6 for the password. A saved account such as "abc"
		// leaves the button as the layout defines it.
		if (userNameEdit.getText().length() >= 4 && passwordEdit.getText().length() >= 6) {
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.button_bg_selector);
		}

		// The watchers are added after setText, so prefilling the fields does not trigger them.
		userNameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);

	}

	private View.OnClickListener clickListener = new LoginClickListener(this);

	final void login(String userIdentity, String password) {
		if (TextUtils.isEmpty(userIdentity)) {
			Toast.makeText(this, R.string.activity_login_hint_account, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.activity_login_hint_pwd, Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginName", userIdentity);
		// The password is sent as the result of Md5Util.md5, not as typed. It goes with the device
		// serial and a fixed sysType of "1".
		params.put("password", Md5Util.md5(password));
		params.put("imei", Build.SERIAL);
		params.put("sysType", "1");
		initLoadingDialog(this);
		// The session id is cleared before the request is queued, so it is already empty when the
		// request thread may start.
		MyApplication.getInstance().setSessionId("");
		this.showLoadingDialog("登录中");
		JsonRequestThread thread = new JsonRequestThread(ApiUrls.checkUserUrl, new LoginResponseCallback(LoginActivity.this),
				params, LoginResponse.class);
		MyApplication.getInstance().getRequestQueue().execute(thread);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The data intent is read without a null check, so a screen that returns 206 must supply
		// an intent carrying a loginName extra.
		if (resultCode == 206) {
			String zh = data.getStringExtra("loginName");
			userNameEdit.setText(zh);
		}
	}

	Handler handler = new LoginHandler(this);
}
