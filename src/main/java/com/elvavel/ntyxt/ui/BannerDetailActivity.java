/*
 * Shows one banner item inside a WebView. onCreate binds the views, reads the item id from the
 * "contentId" extra, requests its details and shows a loading dialog. The reply is passed to the
 * handler. share reads the banner field, so that field must be set before sharing.
 */
package com.elvavel.ntyxt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BannerBean;
import com.elvavel.ntyxt.bean.BannerResponse;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class BannerDetailActivity extends BaseRequestActivity {
	protected TextView titleView;
	protected RelativeLayout container;
	protected WebView webView;
	private ImageView shareView;
	
	private View backView;

	ProgressBar progressBar;
	// 获取web页面时加载动画
	LinearLayout loadingLayout;
	// 作者
	TextView authorView;
	// 时间
	TextView timeView;
	// 来源
	TextView sourceView;
	/**
	 * 横幅对象.
	 */
	BannerBean banner;
	/**
	 * Handles both the back view and the share view.
	 */
	View.OnClickListener clickListener = new BannerDetailClickListener(this);

	private Handler handler = new BannerDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail);

		initViews();
		Intent intent = getIntent();
		String bannerId = intent.getStringExtra("contentId");

		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", bannerId);
		// The request is sent before the loading dialog is set up and shown.
		sendRequest(ApiUrls.zyfcDetailByFidUrl, params, BannerResponse.class);
		initLoadingDialog(BannerDetailActivity.this);
		showLoadingDialog("加载中");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 释放WebView
		container.removeView(webView);
		webView.loadUrl("about:blank");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
	}

	@Override
	public void onBackPressed() {

		closePage();

	}

	/**
	 * 关闭页面.
	 */
	protected void closePage() {
		// Stops any page load before finishing; the back key also goes through here.
		webView.stopLoading();
		finish();
	}

	/**
	 * 初始化视图.
	 */
	protected void initViews() {

		titleView = getTitleView();
		titleView.setText(R.string.text_banner_detail);
		

		backView = getBackButton();
		backView.setVisibility(View.VISIBLE);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		shareView = (ImageView) findViewById(R.id.share);
		container = (RelativeLayout) findViewById(R.id.content_layout);

		authorView = (TextView) findViewById(R.id.author);
		timeView = (TextView) findViewById(R.id.time);
		sourceView = (TextView) findViewById(R.id.source);
		progressBar.setProgress(1);

		backView.setOnClickListener(clickListener);
		shareView.setOnClickListener(clickListener);

		webView = (WebView) findViewById(R.id.content_view);

		// Page progress events go to BannerDetailChromeClient, which is given this activity.
		webView.setWebChromeClient(new BannerDetailChromeClient(this));

	}

	

	@Override
	public void onRequestFinish(BaseResponse obj) {
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Needs banner set. A null platform leaves the choice of platform to the share UI. Both the
	 * title link and the page link point to the zyfc page for the banner's fid. The share image
	 * falls back to the fixed logo when fileurl is empty.
	 */
	public void share(Context context, String platformToShare, boolean silent) {
		final OnekeyShare oks = new OnekeyShare();

		// 是否关闭本次编辑操作
		oks.setSilent(!silent);

		if (platformToShare != null) {
			oks.setPlatform(platformToShare);
		}

		oks.setTheme(OnekeyShareTheme.CLASSIC);
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();

		oks.setTitle(banner.getName());
		oks.setTitleUrl(ApiUrls.baseUrl + "/business/appXxfx/zyfc.html?fid=" + banner.getFid());
		oks.setText(banner.getNrjj());

		if (TextUtils.isEmpty(banner.getFileurl())) {
			oks.setImageUrl(ApiUrls.baseUrl + "/images/xxfx/palmlogo.png");
		}
		else {
			oks.setImageUrl(banner.getFileurl());
		}
		oks.setUrl(ApiUrls.baseUrl + "/business/appXxfx/zyfc.html?fid=" + banner.getFid());
		oks.setFilePath(ApiUrls.baseUrl + "/images/xxfx/palmlogo.png");

		oks.show(context);

	}
}
