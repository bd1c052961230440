/*
 * Shows a static rank introduction screen whose only control is a back button handled by
 * LeagueRankIntroClickListener, under the rank_intro title.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;

import com.elvavel.ntyxt.R;

public class LeagueRankIntroActivity extends BaseRequestActivity {
	/**
	 * Created at field initialization, so it exists before onCreate wires the back button.
	 */
	private View.OnClickListener clickListener= new LeagueRankIntroClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league_rank_intro);
		setupView();
	}

	private void setupView() {
		View back = getBackButton();
		back.setOnClickListener(clickListener);
		back.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.rank_intro);
	}
}
