// Stand-in for the Pili streaming SDK's preview container: a FrameLayout that keeps its mode.
package com.qiniu.pili.droid.streaming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
	public enum SHOW_MODE {REAL, FULL}

	private SHOW_MODE showMode = SHOW_MODE.REAL;

	public AspectFrameLayout(Context context) {
		super(context);
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Mode is stored; no aspect-ratio sizing as in the SDK.
	 */
	public void setShowMode(SHOW_MODE mode) {
		this.showMode = mode;
		requestLayout();
	}
}
