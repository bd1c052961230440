/*
 * Keeps the remark submit button in step with remarkInput. The button is enabled with the active
 * background only while the input holds text; clearing the input disables it and restores the
 * plain background.
 */
package com.elvavel.ntyxt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavel.ntyxt.R;

class DealInfoInputWatcher implements TextWatcher {
	
	final DealInfoDetailEditActivity activity;
	
	DealInfoInputWatcher(DealInfoDetailEditActivity activity) {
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
		// Reads remarkInput itself rather than s, so the check follows whatever the field holds
		// after each edit.
		if(activity.remarkInput.getText().length() > 0) {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.confirm_button_selecter);
		} else {
			activity.submitButton.setEnabled(false);
			activity.submitButton.setBackgroundResource(R.drawable.confirm_btn_bg);
		}
	}

}
