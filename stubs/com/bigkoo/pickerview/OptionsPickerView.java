// Stands in for PickerView's OptionsPickerView: one to three linked option wheels in a bottom dialog that report the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends PickerDialog {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	private final OnOptionsSelectListener mListener;
	private final String[] mLabels;
	private List<?> mOptions1;
	private List<? extends List<?>> mOptions2;
	private List<? extends List<? extends List<?>>> mOptions3;
	private NumberPicker mWheel1, mWheel2, mWheel3;

	private OptionsPickerView(Builder builder) {
		super(builder.context);
		mListener = builder.listener;
		mLabels = builder.labels;
		mTextColor = builder.textColorCenter;
		mTextSize = builder.contentTextSize;
		addBar(builder.cancelText, builder.cancelColor, builder.title, builder.submitText, builder.submitColor, builder.subCalSize, builder.dividerColor);
		mRoot.addView(mWheels);
	}

	public void setPicker(List<?> options1) {
		setPicker(options1, null, null);
	}

	public void setPicker(List<?> options1, List<? extends List<?>> options2) {
		setPicker(options1, options2, null);
	}

	public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
		mOptions1 = options1;
		mOptions2 = options2;
		mOptions3 = options3;
		mWheels.removeAllViews();
		NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				refresh(picker == mWheel1 ? 0 : picker == mWheel2 ? 1 : 2, 0);
			}
		};
		mWheel1 = addWheel(mLabels == null ? null : mLabels[0]);
		mWheel1.setOnValueChangedListener(relink);
		mWheel2 = options2 == null ? null : addWheel(mLabels == null ? null : mLabels[1]);
		if (mWheel2 != null) mWheel2.setOnValueChangedListener(relink);
		mWheel3 = options3 == null ? null : addWheel(mLabels == null || mLabels.length < 3 ? null : mLabels[2]);
		setValues(mWheel1, labels(options1), 0);
		refresh(0, 0);
	}

	public void setSelectOptions(int option1) {
		setSelectOptions(option1, 0, 0);
	}

	public void setSelectOptions(int option1, int option2) {
		setSelectOptions(option1, option2, 0);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		// A selection set before setPicker is dropped here, unlike PickerView, which keeps it and
		// applies it once setPicker runs.
		if (mWheel1 == null) return;
		setValues(mWheel1, labels(mOptions1), option1);
		refresh(0, option2);
		if (mWheel3 != null) refresh(1, option3);
	}

	private void refresh(int changedColumn, int selected) {
		int i1 = mWheel1.getValue();
		if (changedColumn == 0 && mWheel2 != null) {
			setValues(mWheel2, labels(i1 < mOptions2.size() ? mOptions2.get(i1) : null), selected);
			selected = 0;
		}
		if (changedColumn <= 1 && mWheel3 != null) {
			int i2 = mWheel2.getValue();
			List<? extends List<?>> level = i1 < mOptions3.size() ? mOptions3.get(i1) : null;
			setValues(mWheel3, labels(level != null && i2 < level.size() ? level.get(i2) : null), selected);
		}
	}

	private static String[] labels(List<?> items) {
		String[] out = new String[items == null ? 0 : items.size()];
		for (int i = 0; i < out.length; i++) out[i] = String.valueOf(items.get(i));
		return out;
	}

	@Override
	public void returnData(View v) {
		if (mListener != null && mWheel1 != null && mOptions1 != null && !mOptions1.isEmpty()) {
			mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 == null ? 0 : mWheel2.getValue(), mWheel3 == null ? 0 : mWheel3.getValue(), v);
		}
		dismiss();
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;
		private String title = "";
		private String submitText = "OK";
		private String cancelText = "Cancel";
		private int submitColor = 0xFF057DFF;
		private int cancelColor = 0xFF057DFF;
		private int dividerColor = 0xFFD5D5D5;
		private int textColorCenter = 0xFF2A2A2A;
		private int subCalSize = 17;
		private int contentTextSize = 18;
		private String[] labels;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setTitleText(String title) {
			this.title = title;
			return this;
		}

		public Builder setSubmitText(String submitText) {
			this.submitText = submitText;
			return this;
		}

		public Builder setCancelText(String cancelText) {
			this.cancelText = cancelText;
			return this;
		}

		public Builder setSubmitColor(int submitColor) {
			this.submitColor = submitColor;
			return this;
		}

		public Builder setCancelColor(int cancelColor) {
			this.cancelColor = cancelColor;
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			this.dividerColor = dividerColor;
			return this;
		}

		public Builder setTextColorCenter(int textColorCenter) {
			this.textColorCenter = textColorCenter;
			return this;
		}

		public Builder setSubCalSize(int subCalSize) {
			this.subCalSize = subCalSize;
			return this;
		}

		public Builder setContentTextSize(int contentTextSize) {
			this.contentTextSize = contentTextSize;
			return this;
		}

		public Builder setLabels(String label1, String label2, String label3) {
			labels = new String[] {label1, label2, label3};
			return this;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(this);
		}
	}
}
