/*
 * Caches one row's views for the project list and for the filter popup, where ServiceFilterAdapter
 * uses only titleView.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceProjectHolder {
	final ServiceProjectActivity activity;
	ImageView imageView, statusIcon, flagView;
	TextView titleView, subtitleView, categoryView, regionView;
	ServiceProjectHolder(ServiceProjectActivity activity) {
		this.activity = activity;
	}
}
