/*
 * Shows the about screen: once the base activity is set up, it loads the about layout, shows a
 * back button in the title bar and sets the title text.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * 关于页面
 */
public class AboutActivity extends BaseRequestActivity {
	
	private View.OnClickListener clickListener = new AboutBackClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because setupViews looks up the title-bar views inside it.
		setContentView(R.layout.about_layout);
		setupViews();
	}
	
	/**
	 * 布局初始化处理
	 */
	private void setupViews() {
		View backButton = getBackButton();
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		TextView titleView = getTitleView();
		titleView.setText(R.string.about_text);
	}
	
}
