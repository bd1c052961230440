/*
 * A password change screen: initView wires the back and submit buttons, and the click listener
 * passes the three fields to resetPassword. resetPassword checks the entries against the stored
 * "password" preference and the ValidateUtils rules, then sends the stored login name with the MD5
 * of the new password. onRequestFinish hands the server reply to the handler.
 */
package com.elvavel.ntyxt.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.Md5Util;
import com.elvavel.ntyxt.util.PrefsUtil;
import com.elvavel.ntyxt.util.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码的活动类
 * 
 */
public class ResetPswActivity extends BaseRequestActivity  {
	private TextView submitButton;
	private TextView tipView;
	String oldPassword;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	String newPassword;
	String confirmPassword;
	private String adminPhone;
	
	private View.OnClickListener clickListener = new ResetPswClickListener(this);
	 Handler handler=new ResetPswResultHandler(this);;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
	
		adminPhone = PrefsUtil.getPrefs(null).getString("adminPhone", "");
		initView();
		
	}

	private void initView() {
		View backBtn = getBackButton();
		backBtn.setOnClickListener(clickListener);
		backBtn.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.modify_password);
		submitButton = (TextView) findViewById(R.id.reset_psw_btn);
		submitButton.setOnClickListener(clickListener);
		oldPasswordEdit = (EditText) findViewById(R.id.old_psw_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_psw_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_psw_edit);
		tipView=(TextView)findViewById(R.id.service_phone_view);
		tipView.setText(getResources().getString(R.string.tip_contact_admin)+"");
	}

	/**
	 * Checks run in order: old password empty, old password not equal to the stored preference
	 * (plain string compare), new password empty, confirmation empty, new password failing the
	 * length or format check, confirmation not matching. The first failure shows a toast and no
	 * request is sent.
	 */
	void resetPassword(String oldPswd,String newPswd, String confirmPswd) {
		SharedPreferences sp=PrefsUtil.getPrefs(null);
		String userIdentity=sp.getString("userIdentity", "");
		String password=sp.getString("password", "");
		System.out.println(userIdentity+"*****************");
		if(TextUtils.isEmpty(oldPswd)){
			Toast.makeText(this, R.string.hint_old_psw, Toast.LENGTH_SHORT).show();
			return;
		}
		if(!oldPswd.equals(password)){
			Toast.makeText(this, R.string.old_psw_wrong, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(newPswd)) {
			Toast.makeText(this, R.string.hint_new_psw, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(confirmPswd)) {
			Toast.makeText(this, R.string.hint_confirm_psw, Toast.LENGTH_SHORT).show();
			return;
		}
		if(!ValidateUtils.isValidLength(newPswd) || !ValidateUtils.isValidFormat(newPswd)){
			Toast.makeText(this, R.string.psw_length_notice, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!newPswd.equals(confirmPswd)) {
			Toast.makeText(this, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		// userIdentity defaults to "" when the preference is missing. The request is still sent
		// with that empty login name.
		params.put("loginName", userIdentity);
		// Only the new password is sent, hashed with Md5Util.md5. The old password is checked only
		// on the device.
		params.put("password", Md5Util.md5(newPswd));
		initLoadingDialog(this);
		showLoadingDialog("修改中");
		sendRequest(ApiUrls.updatePwdUrl, params,BaseResponse.class);
	}

	@Override
	public void onRequestFinish(BaseResponse obj) {
		// what is left at 0, so the handler receives only the response object and no request code.
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
