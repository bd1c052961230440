/*
 * Caches the title, icon, submitter and time views of one report row; the title view's tag carries
 * the bound report's fid.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ReportInfoViewHolder {

	final DealListActivity activity;

	ReportInfoViewHolder(DealListActivity activity) {
		this.activity = activity;
	}

	TextView titleView;
	ImageView iconView;
	TextView personView;
	TextView timeView;
}
