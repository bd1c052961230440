/*
 * Stand-in for the HackyViewPager of the PhotoView sample (the served PhotoView aar does not hold
 * it): a ViewPager whose touch handling swallows the IllegalArgumentException that a pinch zoom in
 * a PhotoView page can raise ("pointerIndex out of range").
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
