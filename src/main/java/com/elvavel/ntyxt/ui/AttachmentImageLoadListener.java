/*
 * Reacts only to a completed image load: it sets the cell to a square a third of the grid's
 * current width. Start, failure and cancel do nothing, so a failed load leaves the cell at its
 * inflated size.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AttachmentImageLoadListener implements ImageLoadingListener{
	final AttachmentGridAdapter adapter;
	private final ViewGroup group;
	private final View itemView;

	AttachmentImageLoadListener(AttachmentGridAdapter adapter,ViewGroup group,View itemView) {
		this.adapter = adapter;
		this.group = group;
		this.itemView = itemView;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// Integer division, so a 1000-pixel-wide grid gives 333-pixel cells. The value is stored
		// on the fragment and overwritten by each completed load.
		adapter.fragment.cellSize = group.getWidth() / 3;
		itemView.setLayoutParams(new AbsListView.LayoutParams(adapter.fragment.cellSize, adapter.fragment.cellSize));
	}
	
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}
}
