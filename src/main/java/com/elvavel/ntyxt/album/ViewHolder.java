/*
 * Holds one grid cell's looked-up child views and is stored as the cell's tag, so a recycled cell
 * skips findViewById.
 */
package com.elvavel.ntyxt.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ViewHolder {
	final PhotoGridAdapter adapter;

	ViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView thumbnail;
	public View photoView;
	public View cameraView;
	public RelativeLayout selectedMask;
}
