package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * 调解详情页按钮单击监听器
 */
class TjxqClickListener implements View.OnClickListener {

	final TjxqActivity activity;

	TjxqClickListener(TjxqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Back closes the detail page and the photo opens the litigant page. Other ids are ignored.
		switch (view.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.photo:
			activity.startActivity(new Intent(activity,LitigantActivity.class));
			break;
		default:
			break;
		}
	}

}
