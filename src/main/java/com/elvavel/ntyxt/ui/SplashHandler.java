package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// codeEnterLogin leads to gotoLogin; codeEnterMain and codeEnterGuide lead to gotoMain. Both
		// cases remove any pending message of either code, so only one navigation happens.
		if (msg.what == activity.codeEnterLogin) {
			activity.handler.removeMessages(activity.codeEnterLogin);
			activity.handler.removeMessages(activity.codeEnterMain);
			activity.gotoLogin();
		} else if (msg.what == activity.codeEnterMain || msg.what == activity.codeEnterGuide) {
			activity.handler.removeMessages(activity.codeEnterLogin);
			activity.handler.removeMessages(activity.codeEnterMain);
			activity.gotoMain();
		}
	}
}
