/*
 * Holder for one participant cell's avatar and three text views, keeping the
 * AllParticipantActivity it was given at construction.
 */
package com.elvavel.ntyxt.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cell's child views in the convertView tag, so recycled cells skip findViewById.
 */
class ParticipantViewHolder {

	final AllParticipantActivity activity;

	ParticipantViewHolder(AllParticipantActivity activity) {
		super();
		this.activity = activity;
	}

	ImageView avatar;
	TextView nameView;
	TextView timeView;
	TextView extraView;

}
