/*
 * Closes the QR code activity when its back button is tapped; taps on any other view id are
 * ignored.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;

import com.elvavel.ntyxt.R;

class QrCodeCloseClickListener implements View.OnClickListener {
	final QRCodeActivity activity;
	
	QrCodeCloseClickListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.backButton :
				activity.finish();
				break;
		}
	}

}
