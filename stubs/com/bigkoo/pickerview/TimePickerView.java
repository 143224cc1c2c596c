// Stands in for PickerView's TimePickerView: date/time wheels in a bottom dialog that report the chosen Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

	/**
	 * Only two of PickerView's Type values exist here; the others, such as YEAR_MONTH_DAY or
	 * HOURS_MINS, are not defined.
	 */
	public enum Type {
		YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	private final OnTimeSelectListener mListener;
	private final Calendar mStart;
	private final Calendar mEnd;
	private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;

	private TimePickerView(Builder b) {
		super(b.context);
		mListener = b.listener;
		mStart = b.start;
		mEnd = b.end;
		if (b.layoutRes != 0) {
			View custom = LayoutInflater.from(b.context).inflate(b.layoutRes, mRoot, false);
			mRoot.addView(custom);
			if (b.customListener != null) b.customListener.customLayout(custom);
		} else {
			addBar("Cancel", 0xFF057DFF, "", "OK", 0xFF057DFF, 17, 0xFFD5D5D5);
		}
		mRoot.addView(mWheels);
		boolean full = b.type == Type.YEAR_MONTH_DAY_HOUR_MIN;
		Calendar date = b.date != null ? b.date : Calendar.getInstance();
		// With no range set, the years run 100 either side of the shown date, unlike PickerView's
		// fixed default of 1900 to 2100.
		int firstYear = mStart != null ? mStart.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 100;
		int lastYear = mEnd != null ? mEnd.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 100;
		mYear = range(addWheel(null), firstYear, lastYear, date.get(Calendar.YEAR));
		mMonth = range(addWheel(null), 1, 12, date.get(Calendar.MONTH) + 1);
		mDay = full ? range(addWheel(null), 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH)) : null;
		mHour = full ? range(addWheel(null), 0, 23, date.get(Calendar.HOUR_OF_DAY)) : null;
		mMinute = full ? range(addWheel(null), 0, 59, date.get(Calendar.MINUTE)) : null;
		if (mDay != null) {
			NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					Calendar c = Calendar.getInstance();
					c.clear();
					c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
					mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
			};
			mYear.setOnValueChangedListener(days);
			mMonth.setOnValueChangedListener(days);
		}
	}

	private static NumberPicker range(NumberPicker wheel, int min, int max, int value) {
		wheel.setMinValue(min);
		wheel.setMaxValue(Math.max(min, max));
		wheel.setValue(Math.max(min, Math.min(max, value)));
		return wheel;
	}

	@Override
	public void returnData(View v) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mYear.getValue(), mMonth.getValue() - 1, mDay == null ? 1 : mDay.getValue(),
				mHour == null ? 0 : mHour.getValue(), mMinute == null ? 0 : mMinute.getValue());
		if (mStart != null && c.before(mStart)) c.setTimeInMillis(mStart.getTimeInMillis());
		if (mEnd != null && c.after(mEnd)) c.setTimeInMillis(mEnd.getTimeInMillis());
		if (mListener != null) mListener.onTimeSelect(c.getTime(), v);
		dismiss();
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener listener;
		private Type type = Type.YEAR_MONTH_DAY_HOUR_MIN;
		private Calendar date;
		private Calendar start;
		private Calendar end;
		private int layoutRes;
		private CustomListener customListener;

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setType(Type type) {
			this.type = type;
			return this;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder setRangDate(Calendar start, Calendar end) {
			this.start = start;
			this.end = end;
			return this;
		}

		public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
			this.layoutRes = layoutRes;
			this.customListener = customListener;
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}
}
