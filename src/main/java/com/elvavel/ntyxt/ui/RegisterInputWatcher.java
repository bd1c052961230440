/*
 * Keeps the register button in step with the form. After any watched edit, it enables the button
 * with the common background only if all four fields hold text; otherwise it disables the button
 * and gives it the unused background.
 */
package com.elvavel.ntyxt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavel.ntyxt.R;

class RegisterInputWatcher implements TextWatcher {
	final RegisterActivity activity;
	
	RegisterInputWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The checks use the raw, untrimmed lengths, so a field holding only spaces counts as
		// filled here.
		if(activity.idCardEdit.getText().length() > 0 && activity.loginNameEdit.getText().length() > 0 && activity.passwordEdit.getText().length() > 0 && activity.confirmPasswordEdit.getText().length() > 0) {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.button_bg_common);
		}
		else {
			activity.submitButton.setEnabled(false);
			activity.submitButton.setBackgroundResource(R.drawable.button_common_unuse);
		}
	}

}
