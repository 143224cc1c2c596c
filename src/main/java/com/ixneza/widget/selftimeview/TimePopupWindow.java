/*
 * Builds, in code, a bottom sheet with a cancel/confirm bar above a year wheel and a month wheel,
 * both backed by NumericWheelAdapter. The constructors pick the starting year and month, clamp
 * them into the wheels' ranges and turn them into wheel indexes. onClick turns the two indexes
 * back into a Date. Year index 0 always stands for START_YEAR, so the adapter range,
 * setCurrentItem and onClick must all keep counting from that constant.
 */
package com.ixneza.widget.selftimeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Year and month wheels in a bottom PopupWindow; 确定 reports the first day of the chosen month to
 * the OnTimeSelectListener. It opens on the given year/month, or on the "yyyy.MM" text of the view.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

	public enum Type {
		YEAR_MONTH
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * First year on the wheel; item index i stands for START_YEAR + i.
	 */
	private static final int START_YEAR = 1960;
	private final WheelView wvYear;
	private final WheelView wvMonth;
	private final View btnSubmit;
	private OnTimeSelectListener timeSelectListener;

	public TimePopupWindow(Context context, Type type, TextView textView) {
		// The year and month come from the view's text when it parses, and from today otherwise.
		this(context, textView, parseYear(textView), parseMonth(textView));
	}

	public TimePopupWindow(Context context, TextView textView, int year, int month) {
		super(context);
		// 12 dp converted to pixels, used as the padding of both buttons.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		TextView btnCancel = createButton(context, "取消", pad);
		TextView submit = createButton(context, "确定", pad);
		btnSubmit = submit;
		bar.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnCancel.setGravity(Gravity.LEFT);
		submit.setGravity(Gravity.RIGHT);
		root.addView(bar);
		LinearLayout wheels = new LinearLayout(context);
		// The year wheel runs from START_YEAR to five years past the current year.
		int endYear = Calendar.getInstance().get(Calendar.YEAR) + 5;
		wvYear = new WheelView(context);
		wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, endYear, "年"));
		// Clamps the year into the wheel's range before indexing: a year past the end shows the
		// last year, one before START_YEAR shows index 0, and START_YEAR + 25 becomes index 25.
		wvYear.setCurrentItem(Math.max(START_YEAR, Math.min(year, endYear)) - START_YEAR);
		wvMonth = new WheelView(context);
		wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "月"));
		// Months 1..12 map to indexes 0..11; anything outside is pulled to January or December.
		wvMonth.setCurrentItem(Math.max(1, Math.min(month, 12)) - 1);
		wheels.addView(wvYear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(wvMonth, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);
		btnCancel.setOnClickListener(this);
		submit.setOnClickListener(this);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		// Transparent popup background; the white comes from root.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private static TextView createButton(Context context, String text, int pad) {
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextSize(16);
		btn.setTextColor(Color.parseColor("#037BFF"));
		btn.setPadding(pad, pad, pad, pad);
		return btn;
	}

	/**
	 * Reads the first four characters when the text starts with four digits, a dot and one or two
	 * digits; any other text, or no view, gives the current year.
	 */
	private static int parseYear(TextView textView) {
		String text = textView == null ? "" : textView.getText().toString();
		return text.matches("\\d{4}\\.\\d{1,2}.*") ? Integer.parseInt(text.substring(0, 4))
				: Calendar.getInstance().get(Calendar.YEAR);
	}

	private static int parseMonth(TextView textView) {
		String text = textView == null ? "" : textView.getText().toString();
		// Keeps what follows the dot up to the first non-digit, so a tail of "03月" gives 3; the
		// fallback adds 1 because Calendar months count from 0.
		return text.matches("\\d{4}\\.\\d{1,2}.*") ? Integer.parseInt(text.substring(5).replaceAll("\\D.*", ""))
				: Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		timeSelectListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the popup; only 确定 with a listener set reports a date.
		if (v == btnSubmit && timeSelectListener != null) {
			Calendar calendar = Calendar.getInstance();
			// clear() drops the current time of day, so the reported Date is midnight of day 1 in
			// the default time zone.
			calendar.clear();
			// The month index is passed as it is because Calendar months are zero-based like the
			// wheel: index 2 is March.
			calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
			timeSelectListener.onTimeSelect(calendar.getTime());
		}
		dismiss();
	}

	private static class NumericWheelAdapter implements WheelAdapter {
		private final int min;
		private final int max;
		private final String label;

		NumericWheelAdapter(int min, int max, String label) {
			this.min = min;
			this.max = max;
			this.label = label;
		}

		@Override
		public int getItemsCount() {
			// Inclusive range: 1 to 12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			// Index 0 is min, and each item carries the label, e.g. "3月".
			return (min + index) + label;
		}

		@Override
		public int getMaximumLength() {
			// Widest item text, taking max as the number with the most digits.
			return String.valueOf(max).length() + label.length();
		}
	}
}
