/*
 * Follows a ViewFlow through the FlowIndicator callbacks. setViewFlow supplies the view count and
 * onSwitched records the current position, and both trigger a redraw. Size and drawing follow from
 * that count and a 4 dp radius.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Row of dots for a ViewFlow; the dot of the current view (position modulo view count) is filled. */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewFlow mViewFlow;
	private int mCurrent;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		invalidate();
	}

	private int getCount() {
		// Negative counts are clamped to 0, so measuring and drawing never work with a negative
		// number of dots.
		return mViewFlow != null ? Math.max(mViewFlow.getViewsCount(), 0) : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot gets a slot four radii wide, its diameter plus a two-radius gap. The extra
		// pixel of height absorbs rounding of the float radius.
		int w = (int) (getCount() * mRadius * 4) + getPaddingLeft() + getPaddingRight();
		int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Centres the row: with a radius of 8 px, 3 dots and a width of 200, the row is 96 px wide
		// and starts at 52, so the centres fall at 68, 100 and 132.
		float start = (getWidth() - count * mRadius * 4) / 2 + mRadius * 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mCurrent % count ? 0xFFFFFFFF : 0x88FFFFFF);
			canvas.drawCircle(start + i * mRadius * 4, cy, mRadius, mPaint);
		}
	}
}
