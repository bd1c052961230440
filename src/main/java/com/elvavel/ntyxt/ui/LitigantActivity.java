/*
 * Shows the info report screen, with a back button and an add button that both use one
 * LitigantClickListener.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;

public class LitigantActivity extends BaseViewActivity {
	private View.OnClickListener clickListener;

	public LitigantActivity() {
		// One listener serves both buttons, so it must tell them apart by the clicked view.
		clickListener = new LitigantClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_litigant);
		setupView();
	}

	private void setupView() {
		View back = getBackButton();
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(clickListener);
		getTitleView().setText(R.string.info_report_title);
		ImageView addReportView = (ImageView) findViewById(R.id.add);
		// The add icon is set in code and the view is made visible here.
		addReportView.setImageResource(R.drawable.add);
		addReportView.setVisibility(View.VISIBLE);
		addReportView.setOnClickListener(clickListener);
	}
}
