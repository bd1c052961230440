/*
 * Caches the views of one search-result row so that a recycled row skips findViewById; the member
 * adapter and the project adapter each fill only the fields that their own layout has.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHolder {
	final SearchActivity activity;

	ImageView avatarView;
	TextView nameView, serviceTimeView, serviceCountView, dateView;

	ImageView coverView;
	TextView columnView, regionView, categoryView;
	ImageView statusIcon, badgeView, flagView, markIcon;

	SearchHolder(SearchActivity activity) {
		this.activity = activity;
	}
}
