/*
 * Draws one dot per adapter page of the attached ViewPager: orange for the current item, grey for
 * the others. It uses the same 4 dp radius and slot geometry as CircleFlowIndicator, redraws on
 * page selection and takes its width from the adapter count.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** Dots under a ViewPager, one per page, with the current page's dot filled. */
public class CircleIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;

	public CircleIndicator(Context context) {
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Each call adds a listener that only redraws; the colour is read from getCurrentItem when
		// drawing.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		// requestLayout is needed because the measured width depends on the new page count.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewPager != null && mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (getCount() * mRadius * 4) + getPaddingLeft() + getPaddingRight();
		int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		// With no pager or no adapter the count is 0, so the loop never runs and never touches
		// mViewPager.
		float start = (getWidth() - count * mRadius * 4) / 2 + mRadius * 2;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFFFF7300 : 0xFFCCCCCC);
			canvas.drawCircle(start + i * mRadius * 4, getHeight() / 2f, mRadius, mPaint);
		}
	}
}
