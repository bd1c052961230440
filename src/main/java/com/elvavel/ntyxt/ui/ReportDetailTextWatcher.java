/*
 * Enables the report submit button with the common background only when the title edit, the
 * content edit and the chosen user name all hold text. Otherwise it disables the button and gives
 * it the unused background; the check runs after each watched edit.
 */
package com.elvavel.ntyxt.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.elvavel.ntyxt.R;

class ReportDetailTextWatcher implements TextWatcher {
	final ReportInfoDetailEditActivity activity;
	
	ReportDetailTextWatcher(ReportInfoDetailEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		if( activity.titleEdit.getText().length() > 0 
	    		&& activity.contentEdit.getText().length() > 0 && !TextUtils.isEmpty(activity.userNameView.getText())) {
			activity.submitView.setEnabled(true);
			activity.submitView.setBackgroundResource(R.drawable.button_bg_common);
		}
		else {
			activity.submitView.setEnabled(false);
			activity.submitView.setBackgroundResource(R.drawable.button_common_unuse);
		}
	}

}
