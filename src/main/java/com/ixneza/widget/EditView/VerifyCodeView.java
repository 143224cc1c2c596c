/*
 * The EditText is added after the row and lies over the boxes at the same height, so it receives
 * taps and holds the real text. Its transparent text and hidden cursor leave only the boxes
 * visible. Every edit redraws all boxes from the text and then notifies the listener.
 */
package com.ixneza.widget.EditView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of boxes for an SMS code, one digit each, typed into a transparent EditText laid over them.
 * The listener hears inputComplete once every box is filled and invalidContent otherwise.
 */
public class VerifyCodeView extends FrameLayout {

	public interface InputCompleteListener {
		void inputComplete();

		void invalidContent();
	}

	/**
	 * Sets both the number of boxes and the cap of the length filter.
	 */
	private static final int CODE_LENGTH = 6;
	private final TextView[] mBoxes = new TextView[CODE_LENGTH];
	private final EditText mEdit;
	private InputCompleteListener mListener;

	public VerifyCodeView(Context context) {
		this(context, null);
	}

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < CODE_LENGTH; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextSize(22);
			box.setTextColor(Color.BLACK);
			GradientDrawable bg = new GradientDrawable();
			// A stroke width of (int) density is 1 dp.
			bg.setStroke((int) density, Color.GRAY);
			bg.setCornerRadius(4 * density);
			box.setBackground(bg);
			// Width 0 with weight 1 splits the row equally among the boxes.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (46 * density), 1);
			lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
			row.addView(box, lp);
			mBoxes[i] = box;
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mEdit = new EditText(context);
		mEdit.setBackground(null);
		mEdit.setTextColor(Color.TRANSPARENT);
		mEdit.setCursorVisible(false);
		// TYPE_CLASS_NUMBER brings up a numeric keyboard.
		mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The filter caps the text at CODE_LENGTH characters, so every character has a box to show
		// it in, and boxes past the end are blank.
		mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
		mEdit.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < CODE_LENGTH; i++) {
					mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
				}
				if (mListener != null) {
					// Any edit that leaves fewer than six characters, a deletion included, reports
					// invalidContent. Before a listener is set, edits are only shown.
					if (s.length() == CODE_LENGTH) {
						mListener.inputComplete();
					} else {
						mListener.invalidContent();
					}
				}
			}
		});
		addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (46 * density)));
	}

	public void setInputCompleteListener(InputCompleteListener listener) {
		mListener = listener;
	}

	/**
	 * Returns the raw text, which may be shorter than six digits.
	 */
	public String getEditContent() {
		return mEdit.getText().toString();
	}
}
