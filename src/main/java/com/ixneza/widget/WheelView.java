/*
 * Treats the middle row of a scrolling column of fixed-height rows as the selection. setItems adds
 * mOffset empty rows at each end, so scrolling to index * mItemHeight puts that item in the
 * middle. onScrollChanged turns the offset back into an index, recolors the rows and notifies the
 * listener, and a lift snaps to that index. setOffset must come before setItems, because the
 * padding is fixed when the rows are built while onMeasure reads the current value.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical string wheel: shows 2 * offset + 1 rows, the middle row is the selection, and the list
 * snaps to a row when the finger lifts.
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final LinearLayout mViews;
	private final int mItemHeight;
	private final List<String> mItems = new ArrayList<String>();
	private int mOffset = 1;
	private int mSelectedIndex;
	private OnWheelViewListener mListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// 40dp in pixels. Every row height and the view height are multiples of it.
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		mViews = new LinearLayout(context);
		mViews.setOrientation(LinearLayout.VERTICAL);
		addView(mViews);
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	public void setItems(List<String> items) {
		mItems.clear();
		mItems.addAll(items);
		// On an empty list this gives max(0, min(old, -1)), which is 0.
		mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mItems.size() - 1));
		mViews.removeAllViews();
		for (int i = 0; i < mOffset; i++) {
			mViews.addView(createItem(""));
		}
		for (String item : mItems) {
			mViews.addView(createItem(item));
		}
		for (int i = 0; i < mOffset; i++) {
			mViews.addView(createItem(""));
		}
		refreshItems();
		requestLayout();
	}

	public void setSeletion(final int position) {
		mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
		refreshItems();
		post(new Runnable() {
			@Override
			public void run() {
				// Posted so the scroll runs after the pending layout, once the rows have height.
				scrollTo(0, mSelectedIndex * mItemHeight);
			}
		});
	}

	public int getSeletedIndex() {
		return mSelectedIndex;
	}

	public String getSeletedItem() {
		return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		mListener = listener;
	}

	private TextView createItem(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
		tv.setSingleLine(true);
		tv.setTextSize(18);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * A child's index is the item index plus mOffset because of the padding rows above.
	 */
	private void refreshItems() {
		for (int i = 0; i < mViews.getChildCount(); i++) {
			((TextView) mViews.getChildAt(i)).setTextColor(i == mSelectedIndex + mOffset ? Color.BLACK : Color.GRAY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With offset 1 and 40px rows the view is 120px tall.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mItems.isEmpty()) {
			return;
		}
		// Rounds to the nearest row: with 40px rows, t = 59 gives 1 and t = 61 gives 2. The
		// listener fires on every change during a scroll, not only at the end.
		int index = Math.max(0, Math.min(Math.round((float) t / mItemHeight), mItems.size() - 1));
		if (index != mSelectedIndex) {
			mSelectedIndex = index;
			refreshItems();
			if (mListener != null) {
				mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			// After 200 ms, smooth-scrolls to whatever index the scroll has reached by then, so
			// the list settles on a row.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(0, mSelectedIndex * mItemHeight);
				}
			}, 200);
		}
		return handled;
	}
}
