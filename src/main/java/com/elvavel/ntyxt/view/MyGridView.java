/*
 * Grid view that measures itself at the full height of all its rows and records whether a measure
 * pass is under way.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView{
	
	/**
	 * Set by onMeasure and cleared by onLayout, so isMeasuring tells a caller whether the current
	 * pass only measures.
	 */
	private boolean measuring;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring=true;
		 //设置大小      
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(      
		        Integer.MAX_VALUE>> 2, View.MeasureSpec.AT_MOST)); 
	}
	
	public boolean isMeasuring(){
		return measuring;
	}
	

}
