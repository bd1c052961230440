/*
 * Caches the three text views of one evaluate row; EvaluateAdapter keeps it as the row's tag.
 */
package com.elvavel.ntyxt.ui;

import android.widget.TextView;

class EvaluateViewHolder {

	final EvaluateActivity activity;

	EvaluateViewHolder(EvaluateActivity activity) {
		this.activity = activity;
	}

	TextView nameView;
	TextView contentView;
	TextView dateView;
}
