/*
 * Shows or hides the clear icon on two triggers, text changes and focus changes, both through
 * setClearIconVisible, which swaps only the right compound drawable. onTouchEvent checks an
 * ACTION_UP against that drawable's strip.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** EditText with a clear icon at its right end while it has focus and text; tapping it empties the field. */
public class ClearEditText extends EditText {

	private final Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to a 20
		// dp square.
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Checking hasFocus keeps the icon hidden when text is set while the field is not
				// focused.
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getTotalPaddingRight spans the icon and its padding, while getPaddingRight covers only
		// the padding, so the x range is the icon's strip. The [2] check skips the test while the
		// icon is hidden.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event still goes to super, so focus and cursor handling go on after clearing.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Entries 0, 1 and 3 are the left, top and bottom drawables, and they are kept as they
		// are.
		setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}
}
