/*
 * A GridView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent. It can also report touches that hit no item to an OnTouchInvalidPositionListener.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that measures all its rows (for use inside lists and scroll views) and reports taps that
 * land outside any item to an OnTouchInvalidPositionListener.
 */
public class MyGridView extends GridView {

	public interface OnTouchInvalidPositionListener {
		/**
		 * Receives the masked action (DOWN, MOVE, UP…) of each touch that lands on no item; its
		 * return value becomes the result of onTouchEvent.
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes the grid measure every row. The spec keeps its mode in
		// the top two bits, so MAX_VALUE is shifted right by 2 to fit the size field.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTouchInvalidPosListener != null
				&& pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			// The grid still gets the event so its own touch state stays consistent; only the
			// return value is taken from the listener.
			super.onTouchEvent(event);
			return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}
}
