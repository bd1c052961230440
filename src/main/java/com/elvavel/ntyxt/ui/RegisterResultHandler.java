/*
 * Applies the registration reply in msg.obj to the register screen. It first re-enables the button
 * and dismisses the loading dialog, and a null reply only shows a network error. Otherwise it
 * shows either a dialog for one specific error code or the server message. A successful reply then
 * returns loginName to the caller with result code 206.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.LogUtil;

class RegisterResultHandler extends Handler {
	final RegisterActivity activity;
	
	RegisterResultHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.submitButton.setEnabled(true);
		activity.dismissLoadingDialog();
		BaseResponse responseObj = (BaseResponse) msg.obj;
		if(responseObj == null) {
			Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
		}
		else {
			LogUtil.verbose("Ferro", responseObj.toString());
			// Only this code gets the dialog, whose text is regist_msg_1, then the entered idCard,
			// then regist_msg_2; confirming it runs RegisterSuccessCallback.
			if("001000032".equals(responseObj.getErrorcode())) {
				String message = activity.getResources().getString(R.string.regist_msg_1) + activity.idCard + activity.getResources().getString(R.string.regist_msg_2);
				activity.showFourButtonDialog(activity, null, message, activity.getResources().getString(R.string.retry), activity.getResources().getString(R.string.quit), new RegisterSuccessCallback(this));
			}
			else {
				Toast.makeText(activity, responseObj.getMessage(), Toast.LENGTH_SHORT).show();
			}
			// This check runs after either message branch above, independently of the error code.
			if(responseObj.getSuccess()) {	//注册成功
				Intent intent = new Intent();
				intent.putExtra("loginName", activity.loginName);
				activity.setResult(206, intent);
				activity.finish();
			}
		}
	}
}
