/*
 * Sizes a thumbnail cell once its image has loaded. The cell becomes a square one third of the
 * grid's current width, and that size is also written to the activity's shared cellSize field.
 * Start, failure and cancellation do nothing, so a cell whose image never loads keeps its inflated
 * size.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AttachmentImageLoadingListener implements ImageLoadingListener {

	private final View itemView;
	private final ViewGroup parent;
	final AttachmentImageAdapter adapter;

	AttachmentImageLoadingListener(AttachmentImageAdapter adapter, ViewGroup parent,
			View itemView) {
		this.adapter = adapter;
		this.parent = parent;
		this.itemView = itemView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Integer division drops the remainder: a 301-pixel grid gives 100-pixel cells.
		adapter.activity.cellSize = parent.getWidth() / 3;
		// The params are AbsListView.LayoutParams because the cell is a child of a GridView, which
		// is an AbsListView.
		itemView.setLayoutParams(new AbsListView.LayoutParams(adapter.activity.cellSize, adapter.activity.cellSize));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
