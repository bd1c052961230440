/*
 * Sets up a detail screen whose back button and photo share one click listener; no request is sent
 * here.
 */
package com.elvavel.ntyxt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.elvavel.ntyxt.R;

public class TjxqActivity extends BaseRequestActivity {

	private OnClickListener clickListener = new TjxqClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tjxq);

		initViews();
	}

	private void initViews() {
		View backButton = getBackButton();
		backButton.setOnClickListener(clickListener);
		backButton.setVisibility(View.VISIBLE);
		getTitleView().setText(R.string.label_tjxq);

		ImageView photoView = (ImageView) findViewById(R.id.photo);
		photoView.setOnClickListener(clickListener);
	}
}
