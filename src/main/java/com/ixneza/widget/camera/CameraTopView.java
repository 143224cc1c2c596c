/*
 * Dims everything outside a centered card-shaped frame, outlines the frame and writes the tip text
 * centered above it. setTips redraws with the new text.
 */
package com.ixneza.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Overlay for the card scanners: dims the preview outside a card-shaped frame and shows a tip above it. */
public class CameraTopView extends View {

	private final Paint mMaskPaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mFrame = new RectF();
	private String mTips = "";

	public CameraTopView(Context context) {
		this(context, null);
	}

	public CameraTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mMaskPaint.setColor(0x99000000);
		mFramePaint.setColor(0xFFFFFFFF);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * density);
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextSize(15 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTips(String tips) {
		mTips = tips == null ? "" : tips;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		float frameW = w * 0.85f;
		// The frame is 85% of the width at a 1.6 width-to-height ratio, capped at 80% of the
		// height. On a 1000 by 600 view it is 850 by 480 (531 capped), with its top at 60.
		float frameH = Math.min(frameW / 1.6f, h * 0.8f);
		mFrame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
		// Four rectangles cover the areas above, below, left and right of the frame, leaving the
		// frame itself undimmed.
		canvas.drawRect(0, 0, w, mFrame.top, mMaskPaint);
		canvas.drawRect(0, mFrame.bottom, w, h, mMaskPaint);
		canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
		canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mMaskPaint);
		canvas.drawRect(mFrame, mFramePaint);
		// The baseline sits one text size above the frame top.
		canvas.drawText(mTips, w / 2f, mFrame.top - mTextPaint.getTextSize(), mTextPaint);
	}
}
