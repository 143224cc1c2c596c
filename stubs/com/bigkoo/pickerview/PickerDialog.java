// Part of the PickerView stand-in: a bottom dialog with a cancel/title/submit bar above a row of NumberPicker wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Shown as a Dialog at the bottom of the window, without the slide-in animation the library's
 * pickers use.
 */
abstract class PickerDialog extends Dialog {

	final LinearLayout mRoot;
	final LinearLayout mWheels;
	int mTextColor = 0xFF000000;
	int mTextSize = 18;

	PickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		mRoot.setBackgroundColor(0xFFFFFFFF);
		mWheels = new LinearLayout(context);
		mWheels.setGravity(Gravity.CENTER);
		setContentView(mRoot);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
	}

	void addBar(String cancelText, int cancelColor, String title, String submitText, int submitColor, int textSize, int dividerColor) {
		Context context = getContext();
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView cancel = barText(cancelText, cancelColor, textSize);
		TextView titleView = barText(title, 0xFF000000, textSize);
		final TextView submit = barText(submitText, submitColor, textSize);
		bar.addView(cancel);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnData(submit);
			}
		});
		mRoot.addView(bar);
		View divider = new View(context);
		divider.setBackgroundColor(dividerColor);
		mRoot.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	private TextView barText(String text, int color, int textSize) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	/**
	 * Wheels are platform NumberPickers here, where the library draws its own WheelView.
	 */
	NumberPicker addWheel(String label) {
		NumberPicker wheel = new NumberPicker(getContext());
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel.setWrapSelectorWheel(false);
		wheel.setTextColor(mTextColor);
		wheel.setTextSize(mTextSize * getContext().getResources().getDisplayMetrics().scaledDensity);
		mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		if (label != null) {
			TextView text = new TextView(getContext());
			text.setText(label);
			text.setTextColor(mTextColor);
			mWheels.addView(text);
		}
		return wheel;
	}

	static void setValues(NumberPicker wheel, String[] values, int selected) {
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(0, values.length - 1));
		wheel.setDisplayedValues(values.length == 0 ? new String[] {""} : values);
		wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
	}

	public abstract void returnData(View v);
}
