/*
 * Draws the ID card scan overlay. It sizes a card frame at 85% of the view width and centres it,
 * dims everything around it, and outlines it with a rounded rectangle. It then marks the portrait
 * box or the emblem circle, depending on setIsFront.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the ID card scan: dims all but an ID-card-shaped frame and marks the portrait (front) or emblem (back) place.
 */
public class CameraTopRectView extends View {

	/**
	 * Keeps the frame height at 54/85.6 of its width. A width of 918 gives a height of about 579.
	 */
	private static final float CARD_RATIO = 54f / 85.6f;
	private final Paint maskPaint = new Paint();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isFront = true;

	public CameraTopRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x99000000);
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4f);
	}

	public void setIsFront(boolean isFront) {
		this.isFront = isFront;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float cardWidth = width * 0.85f;
		float cardHeight = cardWidth * CARD_RATIO;
		float left = (width - cardWidth) / 2;
		float top = (height - cardHeight) / 2;
		RectF card = new RectF(left, top, left + cardWidth, top + cardHeight);
		// Four bands that do not overlap cover the area outside the frame. This keeps the dimming
		// even and leaves the frame clear.
		canvas.drawRect(0, 0, width, card.top, maskPaint);
		canvas.drawRect(0, card.bottom, width, height, maskPaint);
		canvas.drawRect(0, card.top, card.left, card.bottom, maskPaint);
		canvas.drawRect(card.right, card.top, width, card.bottom, maskPaint);
		canvas.drawRoundRect(card, 16f, 16f, linePaint);
		if (isFront) {
			// The portrait box is 30% of the card width and 1.25 times as tall as it is wide,
			// inset 6% from the right and 15% from the top. For a 918 by 579 card that is 275 by
			// 344, ending at about 431.
			float photoWidth = cardWidth * 0.3f;
			canvas.drawRect(card.right - photoWidth - cardWidth * 0.06f, card.top + cardHeight * 0.15f,
					card.right - cardWidth * 0.06f, card.top + cardHeight * 0.15f + photoWidth * 1.25f, linePaint);
		} else {
			// The emblem circle's radius is 16% of the card height, about 93 for a 579 high card.
			// It is inset 6% from the left and 10% from the top.
			float radius = cardHeight * 0.16f;
			canvas.drawCircle(card.left + cardWidth * 0.06f + radius, card.top + cardHeight * 0.1f + radius, radius, linePaint);
		}
	}
}
