/*
 * Opens the reset-password screen when the email view is tapped. One Intent is built in the
 * constructor and reused for each tap, and only its target class is set on it.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

class ForgetPswClickListener implements View.OnClickListener {

	final ForgetPswActivity activity;
	Intent intent;

	ForgetPswClickListener(ForgetPswActivity activity) {
		this.activity = activity;
		intent = new Intent();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.email:
			intent.setClass(activity, ResetPswActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
