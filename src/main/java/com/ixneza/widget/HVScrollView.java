/*
 * Lets a single oversized child be dragged in both directions inside a fixed frame. measureChild
 * is overridden so the child always measures at its own natural size. A drag is detected in
 * onInterceptTouchEvent once movement passes the touch slop. onTouchEvent then turns finger
 * movement into scrollTo calls, clamped to the child's overhang. mLastX and mLastY are shared by
 * both touch methods and always hold the previous pointer position.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Frame whose single child can be dragged in both directions when it is larger than the frame. */
public class HVScrollView extends FrameLayout {

	/**
	 * System touch slop in pixels; movement below it on both axes is still treated as a tap, so
	 * the child keeps the event.
	 */
	private final int mTouchSlop;
	private float mLastX, mLastY;
	private boolean mDragging;

	public HVScrollView(Context context) {
		this(context, null);
	}

	public HVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		// Unspecified specs let the child take whatever size it wants, which is what makes
		// dragging in both directions possible. The parent specs are ignored.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// Routed to the unconstrained measure so FrameLayout's margin path also ignores the
		// frame's bounds; child margins are therefore not subtracted.
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The last position is not updated here, so the first scroll step in onTouchEvent also
			// covers the distance moved while below the slop.
			mDragging = Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop;
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View child = getChildAt(0);
		if (child != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			int maxX = Math.max(0, child.getWidth() - getWidth());
			int maxY = Math.max(0, child.getHeight() - getHeight());
			// Clamped to [0, maxX]. Example: child 1000 px wide, frame 400 gives maxX 600; with
			// scrollX 100 and the finger moving from 300 to 250, the new x is 100 + 50 = 150.
			int x = (int) Math.max(0, Math.min(maxX, getScrollX() + mLastX - ev.getX()));
			int y = (int) Math.max(0, Math.min(maxY, getScrollY() + mLastY - ev.getY()));
			scrollTo(x, y);
		}
		mLastX = ev.getX();
		mLastY = ev.getY();
		// Always true so the frame keeps receiving the rest of the gesture, including when it was
		// touched directly rather than reached by intercepting.
		return true;
	}
}
