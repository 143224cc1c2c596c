/*
 * Draws a bitmap scaled to the view's full width, with the height kept in the bitmap's aspect
 * ratio. onMeasure derives that height. onDraw copies the bitmap in horizontal bands of at most
 * SLICE source rows, each mapped to its scaled place, so no single draw call uses the whole tall
 * source.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Shows a tall bitmap at full width and scaled height, drawn in slices so no slice is too large. */
public class LongImageView extends View {

	/**
	 * Height in source pixels of one drawn band.
	 */
	private static final int SLICE = 1024;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mSrc = new Rect();
	private final Rect mDst = new Rect();
	private Bitmap mBitmap;

	public LongImageView(Context context) {
		super(context);
	}

	public LongImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		// The layout is redone because the measured height depends on the bitmap's size.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (mBitmap == null || mBitmap.getWidth() == 0) {
			setMeasuredDimension(width, 0);
			return;
		}
		// The long product avoids int overflow for very tall bitmaps. Example: width 1080 and a
		// 720×5000 bitmap give 1080 × 5000 / 720 = 7500 px.
		setMeasuredDimension(width, (int) ((long) width * mBitmap.getHeight() / mBitmap.getWidth()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mBitmap.getHeight() == 0) {
			return;
		}
		// One factor serves both axes because the measured height keeps the aspect ratio; in the
		// 720×5000 example scale is 1.5.
		float scale = (float) getHeight() / mBitmap.getHeight();
		for (int top = 0; top < mBitmap.getHeight(); top += SLICE) {
			int bottom = Math.min(top + SLICE, mBitmap.getHeight());
			mSrc.set(0, top, mBitmap.getWidth(), bottom);
			// Each band's destination is its source rows scaled. With scale 1.5, rows 1024–2048
			// land on 1536–3072; the last band stops at the bitmap height.
			mDst.set(0, (int) (top * scale), getWidth(), (int) (bottom * scale));
			canvas.drawBitmap(mBitmap, mSrc, mDst, mPaint);
		}
	}
}
