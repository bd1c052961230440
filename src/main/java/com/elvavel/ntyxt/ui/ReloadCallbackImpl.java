/*
 * When a confirm dialog is accepted, reloads the activity held by the given AddShowClickListener.
 */
package com.elvavel.ntyxt.ui;

class ReloadCallbackImpl implements ConfirmCallback {
	final private AddShowClickListener owner ;
	ReloadCallbackImpl(AddShowClickListener owner) {
		this.owner = owner;
	}
	

	@Override
	public void onConfirm() {
		owner.activity.reload();
	}

}
