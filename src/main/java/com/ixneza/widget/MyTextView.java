/*
 * A TextView whose background is a bar filled from the left by a progress percentage, with the
 * text drawn on top.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView whose background fills from the left with the progress (0 to 100) in a set colour. */
public class MyTextView extends TextView {

	private final Paint mPaint = new Paint();
	private int mProgress;

	public MyTextView(Context context) {
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF5FC35F);
	}

	public void setTextProgress(int progress) {
		// Clamped to 0–100 so the bar never extends past either edge.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setBackGroundColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn before super so the text appears over the bar. Example: width 200 and progress 40
		// fill 80 px.
		canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
		super.onDraw(canvas);
	}
}
