/*
 * A single action, run when the user confirms a dialog handled by FragmentDialogListener.
 */
package com.elvavel.ntyxt.ui;

public interface FragmentConfirmCallback {
	
	void onConfirm();

}
