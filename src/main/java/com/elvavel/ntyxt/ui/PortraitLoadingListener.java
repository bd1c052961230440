/*
 * Receives image loader callbacks for the user portrait that UserCenterHandler requests. While
 * loading, both portrait views show the default avatar. On success the bitmap replaces it in both
 * views and is kept app-wide. Cancel and failure do nothing, so the default avatar stays.
 */
package com.elvavel.ntyxt.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavel.ntyxt.MyApplication;
import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PortraitLoadingListener implements 
ImageLoadingListener{
	
	final UserCenterHandler owner;

	PortraitLoadingListener(UserCenterHandler owner) {
		this.owner = owner;
	}


	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		LogUtil.verbose("Dev", "Setbitmap==========");
		// Only avatarView is the loader's target, so signImage is filled here by hand.
		owner.fragment.avatarView.setImageBitmap(bitmap);
		owner.fragment.signImage.setImageBitmap(bitmap);
		// Caching the bitmap lets UserCenterHandler skip the download on later responses, because
		// it checks getUserPortrait() before loading.
		MyApplication.getInstance().setUserPortrait(bitmap);
	}
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		//显示默认头像
		owner.fragment.avatarView.setImageResource(R.drawable.default_avatar);
		owner.fragment.signImage.setImageResource(R.drawable.default_avatar);
	}
}
