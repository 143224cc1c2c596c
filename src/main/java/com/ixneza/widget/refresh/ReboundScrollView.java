/*
 * Handles touch in dispatchTouchEvent: when the content is already offset, or a drag pushes past
 * the top or bottom, the first child is translated instead of scrolled, and the event is consumed
 * before ScrollView sees it. On release the offset animates back to 0 over 200 ms.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/** ScrollView whose content follows an over-pull at either end and springs back on release. */
public class ReboundScrollView extends ScrollView {

	private static final float MOVE_FACTOR = 0.5f;
	private float mLastY;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getChildAt(0);
		if (content != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float delta = ev.getY() - mLastY;
				// Updated on every move, so delta is the step since the last event and not since
				// DOWN.
				mLastY = ev.getY();
				float t = content.getTranslationY();
				boolean atTop = getScrollY() == 0;
				boolean atBottom = getScrollY() + getHeight() >= content.getHeight();
				if (t != 0 || (delta > 0 && atTop) || (delta < 0 && atBottom)) {
					// The content moves half as far as the finger, so a 40 px step shifts it 20
					// px; crossing zero snaps it to 0 so it cannot overshoot to the other side.
					float next = t + delta * MOVE_FACTOR;
					content.setTranslationY((t > 0 && next < 0) || (t < 0 && next > 0) ? 0 : next);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (content.getTranslationY() != 0) {
					content.animate().translationY(0).setDuration(200).start();
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
