/*
 * A ViewPager turned on its side. The page transformer cancels the horizontal offset ViewPager
 * gives each page and moves the page vertically by the same fraction. swapXY rescales each touch
 * so vertical finger movement looks horizontal to the pager. The pager's horizontal paging logic
 * therefore drives vertical paging.
 */
package com.ixneza.widget.VerticalViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages vertically: each page is moved onto the vertical axis by a page
 * transformer and touch events have their axes swapped before the pager sees them.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// The −position × width shift cancels the pager's horizontal layout offset, and
				// the y shift puts the page one page-height per position away.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		});
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width == 0 || height == 0) {
			return ev;
		}
		// Coordinates are scaled as well as swapped so a full-height drag counts as a full-width
		// drag. Example: on a 1080×1920 view, y = 960 becomes x = 540.
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swaps back after interception so the event reaches the child views with its real
		// coordinates.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
