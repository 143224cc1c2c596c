/*
 * Splits its height into one equal slot per entry of LETTERS and draws each letter in its slot,
 * the touched one in blue. dispatchTouchEvent maps the finger's y to a slot. Each time the slot
 * changes, it reports the letter and shows it in the hint view given to setTextView. Lifting or
 * cancelling clears the choice and hides the hint. The bar consumes every touch itself.
 */
package com.ixneza.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Vertical A–Z (and #) index bar; touching a letter reports it and shows it in the hint TextView. */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	/**
	 * Index of the touched letter, or -1 when none is touched.
	 */
	private int mChoose = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.GRAY);
			// Baseline three quarters of the way down each slot.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a 540 px bar each slot is 20 px, so y = 95 gives index 4 (E); a y past the bottom
		// gives 27 or more and is ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextDialog != null) {
				mTextDialog.setVisibility(INVISIBLE);
			}
		} else {
			// A light shade marks the bar while it is touched.
			setBackgroundColor(0x22000000);
			// Only a change of slot reports, so sliding within one letter calls the listener once.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[index]);
					mTextDialog.setVisibility(VISIBLE);
				}
			}
		}
		invalidate();
		return true;
	}
}
