/*
 * Screen for entering dispute-party details: it loads its layout, then shows the title bar's back
 * and confirm buttons, and both send clicks to one shared listener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

/**
 * 纠纷当事人信息录入页面
 */
public class AddDsrActivity extends BaseRequestActivity {

	private OnClickListener clickListener = new AddDsrClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_dsr_layout);
		
		setupViews();
	}
	
	/**
	 * 布局初始化
	 */
	private void setupViews() {
		View backBtn = getBackButton();
		backBtn.setOnClickListener(clickListener);
		backBtn.setVisibility(View.VISIBLE);
		
		TextView title = getTitleView();
		title.setText(R.string.add_dsr_title);
		
		// Unlike the back button, the confirm button is looked up in the layout directly, and it
		// gets its selector image before it is shown.
		ImageView confirmBtn = (ImageView) findViewById(R.id.titlebar_confirm);
		confirmBtn.setImageResource(R.drawable.btn_confirm_selector);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setOnClickListener(clickListener);
	}
	
}
