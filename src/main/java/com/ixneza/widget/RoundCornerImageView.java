/*
 * An ImageView that clips its drawing to a rectangle with 6 dp rounded corners.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture is clipped to rounded corners. */
public class RoundCornerImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundCornerImageView(Context context) {
		this(context, null);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw so it follows the view's current size.
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// save/restore limits the clip to the image drawing in super.onDraw. The clip is
		// path-based, so its edges are not anti-aliased.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
