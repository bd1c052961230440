/*
 * Base activity that finds the shared title-bar views by fixed ids in the current content view, so
 * it works only after setContentView. The icon and hint setters fill a view and make it visible in
 * one step.
 */
package com.elvavel.ntyxt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.ntyxt.R;

public class BaseViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	protected View getBackButton() {
		return findViewById(R.id.backButton);
	}
	
	protected TextView getTitleView() {
		return (TextView) findViewById(R.id.titleView);
	}
	
	protected View getConfirmButton() {
		return findViewById(R.id.confirmButton);
	}
	
	protected View getFooterView() {
		return findViewById(R.id.footerView);
	}
	
	protected void setHintText(int res) {
		TextView hintText = (TextView) findViewById(R.id.hintText);
		hintText.setText(res);
		hintText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Throws NullPointerException if the current layout has no headIcon view; setHintText and
	 * setRightIcon behave the same way for their ids.
	 */
	protected void setLeftIcon(int res) {
		ImageView headIcon = (ImageView) findViewById(R.id.headIcon);
		headIcon.setImageResource(res);
		headIcon.setVisibility(View.VISIBLE);
	}
	

	/**
	 * Uses the shireIcon id, the same view that getRightView returns.
	 */
	protected void setRightIcon(int res) {
		ImageView shareIcon = (ImageView) findViewById(R.id.shireIcon);
		shareIcon.setImageResource(res);
		shareIcon.setVisibility(View.VISIBLE);
	}

	protected View getRightView() {
		return findViewById(R.id.shireIcon);
	}
}
