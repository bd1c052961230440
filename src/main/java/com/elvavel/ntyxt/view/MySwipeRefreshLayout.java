/*
 * Swipe-to-refresh layout that stops intercepting touches once the finger has moved sideways more
 * than the system touch slop, so horizontal swipes reach the child view.
 */
package com.elvavel.ntyxt.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	private float downX;
	private int touchSlop;

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The down position is only recorded here; super still sees the down event, so the
			// layout can track the gesture.
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			// 横向滑动超过阈值时不拦截
			if (Math.abs(curX - downX) > touchSlop) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
