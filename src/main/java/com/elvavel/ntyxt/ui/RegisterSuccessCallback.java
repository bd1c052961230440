/*
 * When the dialog is confirmed, finishes the register screen with result code 206 and returns the
 * entered idCard under the "loginName" extra.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class RegisterSuccessCallback implements ConfirmCallback {
	final RegisterResultHandler owner;
	
	RegisterSuccessCallback(RegisterResultHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		intent.putExtra("loginName", owner.activity.idCard);
		owner.activity.setResult(206, intent);
		owner.activity.finish();
	}
}
