/*
 * Image-loader listener that writes straight to the activity's portraitView rather than to the
 * view passed in, so the card portrait changes whichever view the load targeted.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavel.ntyxt.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the card's downloaded portrait into the portrait view, or the default portrait when the
 * load fails or is cancelled.
 */
class PortraitLoadListener implements ImageLoadingListener {

	final MineCardActivity activity;

	PortraitLoadListener(MineCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.portraitView.setImageResource(R.drawable.ic_default_portrait);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.portraitView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// Uses the same default as a failure, so failed and cancelled loads look alike.
		activity.portraitView.setImageResource(R.drawable.ic_default_portrait);
	}
}
