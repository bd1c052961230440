/*
 * Links the image loader's progress to the preview activity's bottom bar, which it reaches through
 * the owning PreviewPagerAdapter. The bar is shown when a load starts and hidden once the load
 * fails or completes.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final PreviewPagerAdapter owner;
	
	ImageLoadListener(PreviewPagerAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		owner.activity.showBottomBar();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.activity.hideBottomBar();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.activity.hideBottomBar();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
}
