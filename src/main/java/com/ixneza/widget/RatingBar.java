/*
 * A five-star rating view drawn entirely in code. Stars are 20 dp wide, 6 dp apart and inset by
 * the padding. setStar clamps the score to 0–5 and onDraw paints each star grey, then clips an
 * orange copy to the filled fraction, so half stars are shown. When clickable, touches pick whole
 * stars by x position through setStar. getNumberStars returns the stored score.
 */
package com.ixneza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Row of five stars; setStar shows a score, and when clickable a tap on a star sets it. */
public class RatingBar extends View {

	private static final int STAR_COUNT = 5;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mStar = new Path();
	private final int mStarSize;
	private final int mSpace;
	/**
	 * Current score, always within 0 to STAR_COUNT; fractions are allowed.
	 */
	private float mStars;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mStarSize = (int) (20 * density);
		mSpace = (int) (6 * density);
		// Reads android:clickable from the XML attributes, defaulting to true, so a static display
		// has to set clickable="false".
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.clickable });
		setClickable(a.getBoolean(0, true));
		a.recycle();
	}

	public void setStar(float stars) {
		mStars = Math.max(0, Math.min(STAR_COUNT, stars));
		invalidate();
	}

	public float getNumberStars() {
		return mStars;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example at density 2: stars 40 px and gaps 12 px give 5 × 40 + 4 × 12 = 248 px plus
		// padding.
		int w = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mSpace + getPaddingLeft() + getPaddingRight();
		int h = mStarSize + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable() || !isEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			float x = event.getX() - getPaddingLeft();
			// Each star plus its gap is one slot. At density 2, x = 120 gives 120 / 52 → slot 2 →
			// 3 stars. Negative x truncates to slot 0, so 1 star is the minimum by touch; x past
			// the row clamps to 5.
			setStar((int) (x / (mStarSize + mSpace)) + 1);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < STAR_COUNT; i++) {
			float left = getPaddingLeft() + i * (mStarSize + mSpace);
			buildStar(left, getPaddingTop());
			mPaint.setColor(0xFFDDDDDD);
			canvas.drawPath(mStar, mPaint);
			// Fraction of this star to fill. With 3.5 stars, star index 3 gets 0.5 and index 4
			// gets −0.5, so it is skipped.
			float fill = Math.min(1f, mStars - i);
			if (fill > 0) {
				canvas.save();
				// The clip narrows the orange copy to the filled width; save/restore stops the
				// clip from affecting the next star.
				canvas.clipRect(left, getPaddingTop(), left + mStarSize * fill, getPaddingTop() + mStarSize);
				mPaint.setColor(0xFFFF9900);
				canvas.drawPath(mStar, mPaint);
				canvas.restore();
			}
		}
	}

	/**
	 * Rebuilds the shared path for the star at this position: ten points every 36°, starting
	 * straight up. They alternate between the outer radius and 0.4 of it for the inner points.
	 */
	private void buildStar(float left, float top) {
		mStar.reset();
		float r = mStarSize / 2f;
		float cx = left + r, cy = top + r;
		for (int k = 0; k < 10; k++) {
			double angle = Math.PI / 5 * k - Math.PI / 2;
			float radius = k % 2 == 0 ? r : r * 0.4f;
			float x = cx + (float) (radius * Math.cos(angle));
			float y = cy + (float) (radius * Math.sin(angle));
			if (k == 0) {
				mStar.moveTo(x, y);
			} else {
				mStar.lineTo(x, y);
			}
		}
		mStar.close();
	}
}
