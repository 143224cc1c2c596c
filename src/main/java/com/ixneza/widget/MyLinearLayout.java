/*
 * Decides, on each touch-down, whether a given ScrollView may steal the gesture. If the finger
 * lands inside the registered EditText's on-screen bounds, the ScrollView is told not to
 * intercept, so the text field can scroll its own content. The lock is released on UP or CANCEL.
 * Both setParentScrollview and setEditeText must be called; until then touches pass through
 * unchanged.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** LinearLayout that lets a multi-line EditText inside a ScrollView scroll its own text while touched. */
public class MyLinearLayout extends LinearLayout {

	private ScrollView mParentScrollview;
	private EditText mEditeText;
	private final Rect mRect = new Rect();
	private final int[] mLocation = new int[2];

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentScrollview(ScrollView scrollView) {
		mParentScrollview = scrollView;
	}

	public void setEditeText(EditText editText) {
		mEditeText = editText;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mParentScrollview != null && mEditeText != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				// Screen coordinates are compared with getRawX/getRawY, so the test works whatever
				// views sit between this layout and the EditText.
				mEditeText.getLocationOnScreen(mLocation);
				mRect.set(mLocation[0], mLocation[1], mLocation[0] + mEditeText.getWidth(),
						mLocation[1] + mEditeText.getHeight());
				// This runs after the ScrollView has reset its state for the new gesture, so the
				// flag holds until the UP or CANCEL below clears it.
				mParentScrollview.requestDisallowInterceptTouchEvent(mRect.contains((int) ev.getRawX(), (int) ev.getRawY()));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mParentScrollview.requestDisallowInterceptTouchEvent(false);
			}
		}
		// Never intercepts itself; it only sets the ScrollView's flag.
		return super.onInterceptTouchEvent(ev);
	}
}
