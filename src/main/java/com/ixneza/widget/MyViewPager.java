/*
 * A ViewPager whose swiping can be turned off and on.
 */
package com.ixneza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swiping can be switched off with setScrollble(false). */
public class MyViewPager extends ViewPager {

	private boolean scrollble = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuit: when disabled, the pager never sees the event, so a drag cannot start and
		// child views keep every touch.
		return scrollble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while disabled also lets the event go to views below.
		return scrollble && super.onTouchEvent(ev);
	}
}
