/*
 * A vertical progress bar whose bar rises from the bottom in proportion to progress/max. Both
 * setters clamp their input and use postInvalidate, so they may be called off the UI thread.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Vertical progress bar that fills from the bottom; setProgress may be called from any thread. */
public class VerticalSelfProgressBar extends View {

	private final Paint mPaint = new Paint();
	private int mMax = 100;
	private int mProgress;

	public VerticalSelfProgressBar(Context context) {
		this(context, null);
	}

	public VerticalSelfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFFF7300);
	}

	public void setMax(int max) {
		// A max of at least 1 keeps onDraw from dividing by zero.
		mMax = Math.max(1, max);
		postInvalidate();
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(progress, mMax));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: height 200, progress 25 and max 100 give top = 200 − 50 = 150.
		float top = getHeight() - getHeight() * (float) mProgress / mMax;
		canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
	}
}
