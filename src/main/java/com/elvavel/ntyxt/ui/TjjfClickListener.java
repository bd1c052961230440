/*
 * Handles taps on the mediation list page. Back closes it, and the title bar's right view opens
 * AddMediateActivity. Every other id is ignored.
 */
package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * 调解列表页按钮单击监听器
 */
class TjjfClickListener implements View.OnClickListener {

	final TjjfActivity activity;

	TjjfClickListener(TjjfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.titleright:
            activity.startActivity(new Intent(activity, AddMediateActivity.class));
            break;
		default:
			break;
		}
	}

}
