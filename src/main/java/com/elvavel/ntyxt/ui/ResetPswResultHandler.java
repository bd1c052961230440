/*
 * Applies the reset password reply. It always dismisses the loading dialog, and a null reply only
 * shows a network error, leaving the screen open. Any other reply shows the server message and
 * finishes the activity. On success, the new password is first saved under "password" in
 * preferences.
 */
package com.elvavel.ntyxt.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.LogUtil;
import com.elvavel.ntyxt.util.PrefsUtil;

class ResetPswResultHandler extends Handler {
	final ResetPswActivity activity;

	ResetPswResultHandler(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		BaseResponse responseObj = (BaseResponse) msg.obj;
		if (responseObj == null) {
			Toast.makeText(activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
		} 
		else {
			LogUtil.verbose("Ferro", responseObj.toString());
			if (responseObj.getSuccess()) {
				SharedPreferences.Editor editor = PrefsUtil.getEditor(null);
				editor.putString("password", activity.newPassword);
				// commit writes synchronously, so the new password is stored before the activity
				// finishes.
				editor.commit();
			}
			Toast.makeText(activity, responseObj.getMessage(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

}
