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
			case 2131296511 :
				activity.phone = activity.oldPasswordEdit.getText().toString().trim();
				activity.verifyCode = activity.newPasswordEdit.getText().toString().trim();
				activity.userName = activity.confirmPasswordEdit.getText().toString().trim();
				activity.resetPassword(activity.phone, activity.verifyCode, activity.userName);
				break;
		}
	}

}
