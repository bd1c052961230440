/*
 * Highlights the tapped tab in gray, resets its siblings, sets scoreCode to 1 or 2 for the chosen
 * tab, then reloads the scores.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.view.ViewGroup;

import com.elvavel.ntyxt.R;

class ScoreDetailTabClickListener implements View.OnClickListener {
	final private ScoreDetailActivity activity;

	ScoreDetailTabClickListener(ScoreDetailActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		// Relies on all tabs being direct children of one ViewGroup; each child except the tapped
		// one gets the default background back.
		ViewGroup vg = (ViewGroup) v.getParent();
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (v == vg.getChildAt(i)) {
				vg.getChildAt(i).setBackgroundResource(
						R.color.check_gray);
			} else {
				vg.getChildAt(i).setBackgroundResource(
						R.drawable.text_item_backgroud);
			}
		}
		// Ids other than deal and gerenjifen keep the previous scoreCode but still trigger the
		// refresh below.
		switch (v.getId()) {
		case R.id.deal:
			activity.scoreCode = 1;
			break;
		case R.id.gerenjifen:
			activity.scoreCode = 2;
			break;
		}
		activity.refreshScores();
		activity.scoreAdapter.notifyDataSetChanged();
	}
}
