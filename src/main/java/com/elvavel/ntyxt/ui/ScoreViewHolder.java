/*
 * Caches one score row's three TextViews so ScoreDetailAdapter can rebind recycled rows without
 * repeated lookups.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class ScoreViewHolder {
	final private ScoreDetailActivity activity;
	ScoreViewHolder(ScoreDetailActivity parent) {
		this.activity = parent;
	}
	
    public TextView titleView;
    public TextView pointsView;
    public TextView dateView;
}
