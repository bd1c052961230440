package com.elvavel.ntyxt.ui;

import android.content.Intent;
import android.view.View;

import com.elvavel.ntyxt.R;

/**
 * Back finishes the score screen, and the confirm button opens ScoreIntroActivity. Other ids are ignored.
 */
class ScoreDetailClickListener implements View.OnClickListener {
	final private ScoreDetailActivity activity;
	ScoreDetailClickListener(ScoreDetailActivity parent) {
		this.activity = parent;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.confirmButton:
			Intent intro = new Intent(activity, ScoreIntroActivity.class);
			activity.startActivity(intro);
			break;
		}
	}

}
