/*
 * List view that measures itself at the full height of all its rows instead of the height its
 * parent offers.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView{

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size Integer.MAX_VALUE >> 2 fits in the size bits of a measure spec, leaving the two
	 * mode bits clear, and AT_MOST lets the list take as much of it as its rows need.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 //设置大小      
		 super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(      
		         Integer.MAX_VALUE>> 2, View.MeasureSpec.AT_MOST)); 
	}

}
