/*
 * Draws an outlined circle and fills a wedge of it whose sweep in degrees is the progress,
 * starting at the top and going clockwise.
 */
package com.ixneza.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Round pie that fills clockwise from the top; setProgress takes degrees (0 to 360). */
public class PieProgress extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mProgress;

	public PieProgress(Context context) {
		this(context, null);
	}

	public PieProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: 400 draws a full circle and -5 draws no wedge.
		mProgress = Math.max(0, Math.min(360, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = mPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// The square is centered and inset by the stroke width so the outline is not cut at the
		// edges.
		mRect.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
				(getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
		mPaint.setColor(0xCCFFFFFF);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawOval(mRect, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		// -90 starts at twelve o'clock, so progress 90 fills the top-right quarter. useCenter
		// makes the arc a wedge.
		canvas.drawArc(mRect, -90, mProgress, true, mPaint);
	}
}
