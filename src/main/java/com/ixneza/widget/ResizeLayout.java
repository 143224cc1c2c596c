/*
 * Reports height changes of this layout to a listener as keyboard states. The first sizing after
 * layout reports KEYBOARD_STATE_INIT, a shrink reports SHOW and any other change reports HIDE. Any
 * height change is classified this way, whatever caused it.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Layout that tells a listener when the soft keyboard shrinks (shown) or restores (hidden) it. */
public class ResizeLayout extends LinearLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	public interface IOnKeyboardStateChangedListener {
		void onKeyboardStateChanged(int state);
	}

	private IOnKeyboardStateChangedListener mListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			// oldh is 0 only on the first sizing. Example: 1800 → 1000 reports SHOW; 1000 → 1800
			// reports HIDE. Width-only changes, where h equals oldh, also report HIDE.
			mListener.onKeyboardStateChanged(oldh == 0 ? KEYBOARD_STATE_INIT
					: h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
		}
	}
}
