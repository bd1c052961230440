/*
 * Holds one show-list row's child views so a recycled row can be rebound without looking them up
 * again. ShowPageAdapter fills it when inflating a row and keeps it in the row's tag.
 */
package com.elvavel.ntyxt.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	ImageView avatar;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	View attachmentLayout;
	GridView attachmentGrid;
	View deleteButton;
	final ShowPageFragment fragment;

	ViewHolder(ShowPageFragment showPageFragment) {
		this.fragment = showPageFragment;
	}
}
