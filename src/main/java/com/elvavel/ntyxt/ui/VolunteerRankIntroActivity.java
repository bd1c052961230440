/*
 * Shows the rank introduction screen with a visible back button and its title; no request is sent
 * here.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavel.ntyxt.R;

public class VolunteerRankIntroActivity extends BaseRequestActivity {

	private OnClickListener clickListener = new VolunteerRankIntroClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rank_intro);

		initViews();
	}

	private void initViews() {
		View backButton = getBackButton();
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);

		getTitleView().setText(R.string.label_title_rank_intro);
	}
}
