/*
 * Handles the reset password screen's buttons. Back finishes the activity, and the reset button
 * stores the trimmed old, new and confirm texts on the activity, then passes them to
 * resetPassword.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class ResetPswClickListener implements View.OnClickListener {
	final ResetPswActivity activity;
	
	ResetPswClickListener(ResetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButton :
				activity.finish();
				break;
			case R.id.reset_psw_btn :
				activity.oldPassword = activity.oldPasswordEdit.getText().toString().trim();
				// newPassword is kept on the activity because ResetPswResultHandler saves it to
				// preferences after a successful reset.
				activity.newPassword = activity.newPasswordEdit.getText().toString().trim();
				activity.confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
				activity.resetPassword(activity.oldPassword, activity.newPassword, activity.confirmPassword);
				break;
		}
	}

}
