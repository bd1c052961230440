/*
 * Handles the registration screen's buttons. Back finishes the activity, and register copies the
 * trimmed field texts onto the activity's fields before passing them to validateAndRegister.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButton :
				activity.finish();
				break;
			case R.id.register_btn :
				// The values are kept on the activity because RegisterResultHandler reads idCard
				// and loginName back from there when the reply arrives.
				activity.idCard = activity.idCardEdit.getText().toString().trim();
				activity.loginName = activity.loginNameEdit.getText().toString().trim();
				activity.password = activity.passwordEdit.getText().toString().trim();
				activity.confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
				activity.validateAndRegister(activity.idCard, activity.loginName, activity.password, activity.confirmPassword);
				break;
		}
	}

}
