package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Grid that never scrolls or consumes touches itself, meant to sit inside a scrolling parent at
 * full height.
 */
public class ShowGridView extends GridView {

	public ShowGridView(Context context) {
		super(context);
	}

	public ShowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the visible child at the position, or a freshly built view from the adapter
	 * when the position is off screen.
	 */
	public View getViewByPosition(int pos) {
		final int firstListItemPosition = this.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition + this.getChildCount() - 1;

		// Off-screen positions get a newly built adapter view, not a displayed one, so changes to
		// it never appear on screen.
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return this.getAdapter().getView(pos, null, this);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return this.getChildAt(childIndex);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Dropping ACTION_MOVE keeps children from reacting to drags, while down and up events
		// still reach them.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return false;

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec; the unshifted value
	 * would spill into the mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure at full content height so the grid can sit inside a scrolling parent
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
