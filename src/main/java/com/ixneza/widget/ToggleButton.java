/*
 * An abstract on/off switch drawn as a background bitmap with a white round knob. The knob sits at
 * the right when on and at the left when off. Subclasses supply the stored state through getStatus
 * and save changes in updateSharedPreferences. The constructor reads the state and picks the green
 * or white background. On each UP, onTouchEvent flips currState, saves it, redraws and then fires
 * the click listeners.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixneza.app.R;

/**
 * On/off switch drawn from a background bitmap and a round knob. The state comes from getStatus();
 * a tap flips it and hands the new state to updateSharedPreferences, which also picks the bitmap.
 */
public abstract class ToggleButton extends View {

	protected Context context;
	/**
	 * Drawn stretched to the view; the state-coloured rounded track is drawn only when this is
	 * null.
	 */
	protected Bitmap backgroundBitmap;
	/**
	 * State shown by the knob position; changed only in onTouchEvent, or directly by subclasses.
	 */
	protected boolean currState;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// getStatus runs inside this constructor, so implementations must not rely on the
		// subclass's own field initialisers.
		currState = getStatus();
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				currState ? R.drawable.switch_green_bg : R.drawable.switch_white_bg);
	}

	public abstract boolean getStatus();

	public abstract void updateSharedPreferences(boolean currState);

	public void flushState() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Measures to the bitmap's size, or to 50×30 dp when no bitmap is set.
		int w = backgroundBitmap != null ? backgroundBitmap.getWidth() : (int) (50 * density);
		int h = backgroundBitmap != null ? backgroundBitmap.getHeight() : (int) (30 * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// The state flips only on release, so a touch that moves still counts as one tap.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			currState = !currState;
			updateSharedPreferences(currState);
			flushState();
			// Called after the state is saved, so click listeners read the new state.
			performClick();
		}
		// Returning true for DOWN is what lets this view receive the later UP.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		mRect.set(0, 0, getWidth(), h);
		if (backgroundBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, null, mRect, mPaint);
		} else {
			mPaint.setColor(currState ? 0xFF4CD964 : 0xFFDDDDDD);
			canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		}
		mPaint.setColor(0xFFFFFFFF);
		// Radius is 2 px less than half the height, leaving a 2 px margin around the knob.
		float r = h / 2 - 2;
		canvas.drawCircle(currState ? getWidth() - h / 2 : h / 2, h / 2, r, mPaint);
	}
}
