/*
 * Row view holder for FolderAdapter, tying a row's cover, thumbnail, name, count and check views
 * to its adapter.
 */
package com.elvavel.ntyxt.album;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so that recycled rows skip findViewById.
 */
class FolderViewHolder {
	final FolderAdapter adapter;
	FolderViewHolder(FolderAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView cover, thumbnail;
	public TextView name;
	public TextView count;
	ImageView check;
}
