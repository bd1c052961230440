/*
 * Receives a banner list response on the main thread. Only when it holds at least one banner does
 * it store the list on the fragment, hand it to the banner adapter and refresh the pager
 * indicator. A null or empty response leaves the current banners in place.
 */
package com.elvavel.ntyxt.ui;

import android.os.Handler;
import android.os.Message;

import com.elvavel.ntyxt.bean.BannerListResponse;

class HomePageBannerHandler extends Handler {

	final HomePageFragment fragment;

	HomePageBannerHandler(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		BannerListResponse response = (BannerListResponse) msg.obj;
		if (response != null && response.getData() != null
				&& response.getData().size() != 0) {
			fragment.banners = response.getData();
			fragment.adapter.setBanners(fragment.banners);
			fragment.pager.updateIndicator();
		}
	}
}
