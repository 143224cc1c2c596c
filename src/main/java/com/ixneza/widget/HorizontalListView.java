/*
 * A horizontally scrolling row of adapter views. The single inner LinearLayout holds one view per
 * adapter item. fill() rebuilds it from scratch on setAdapter and again on every data-set change,
 * through the registered observer. With setCompelInterceptTouch(true), every event in a gesture
 * asks the ancestors not to intercept until UP or CANCEL, so a vertical parent cannot take over a
 * horizontal swipe.
 */
package com.ixneza.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** Horizontally scrolling row of an adapter's views; optionally keeps its parent from taking the touch. */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private boolean mCompelInterceptTouch;

	/**
	 * One observer instance is reused so setAdapter can unregister it from the previous adapter;
	 * otherwise an old adapter would keep refilling this row.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(context);
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// Runs even for a null adapter, which just clears the row.
		fill();
	}

	public void setCompelInterceptTouch(boolean compel) {
		mCompelInterceptTouch = compel;
	}

	private void fill() {
		mRow.removeAllViews();
		for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
			// A null convertView means every item view is created fresh on each fill; none are
			// recycled.
			mRow.addView(mAdapter.getView(i, null, mRow));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mCompelInterceptTouch && getParent() != null) {
			// requestDisallowInterceptTouchEvent travels up through every ancestor. Passing false
			// on UP or CANCEL releases the lock for the next gesture.
			getParent().requestDisallowInterceptTouchEvent(ev.getActionMasked() != MotionEvent.ACTION_UP
					&& ev.getActionMasked() != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
