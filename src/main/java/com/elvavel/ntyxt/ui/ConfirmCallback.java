/*
 * A single action, run when the user confirms a dialog built by BaseRequestActivity.
 */
package com.elvavel.ntyxt.ui;

public interface ConfirmCallback {
	
	void onConfirm();

}
