// Stands in for RollViewPager's IconHintView: a row of page dots drawn with a focus and a normal drawable.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {

	private final int mFocusResId;
	private final int mNormalResId;
	private final int mSize;

	public IconHintView(Context context, int focusResId, int normalResId, int size) {
		super(context);
		mFocusResId = focusResId;
		mNormalResId = normalResId;
		mSize = size;
		setOrientation(HORIZONTAL);
	}

	public void initView(int count) {
		removeAllViews();
		for (int i = 0; count > 1 && i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(mNormalResId);
			dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(dot, new LayoutParams(mSize, mSize));
		}
	}

	public void setCurrent(int current) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == current ? mFocusResId : mNormalResId);
		}
	}
}
