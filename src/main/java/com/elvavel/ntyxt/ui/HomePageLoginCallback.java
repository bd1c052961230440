/*
 * Confirm action of the bug-report login dialog; it opens LoginActivity from the home fragment and
 * expects a result with request code 0.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;

class HomePageLoginCallback implements FragmentConfirmCallback {

	final HomePageClickListener owner;

	HomePageLoginCallback(HomePageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.fragment.startActivityForResult(new Intent(owner.fragment.context, LoginActivity.class), 0);
	}
}
