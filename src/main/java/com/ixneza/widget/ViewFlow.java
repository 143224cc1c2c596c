/*
 * Shows one adapter view at a time and moves between positions by swipe or by a main-thread timer.
 * setAdapter, the data observer, the timer task and the swipe all go through setSelection.
 * setSelection clamps the position, asks the adapter for the view (offering the shown one for
 * reuse), swaps it in and tells the indicator. The two touch handlers share mDownX and mDragging,
 * and a swipe restarts the timer so a full time span follows it.
 */
package com.ixneza.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Horizontal flow of adapter views shown one at a time: a swipe moves to the neighbour, the auto
 * flow timer advances every time span, and an attached FlowIndicator follows the position.
 */
public class ViewFlow extends FrameLayout {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mTouchSlop;
	private Adapter mAdapter;
	private View mCurrentView;
	private int mCurrent;
	private int mSideBuffer = 1;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private FlowIndicator mIndicator;
	private float mDownX;
	private boolean mDragging;

	/**
	 * Reloads the current position when the data changes. setSelection clamps it if the count
	 * shrank, and does nothing if the count fell to zero.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(mCurrent);
		}
	};

	/**
	 * Wraps at the end, unlike a swipe: with five items, position 4 goes to 0. It reposts itself
	 * only while auto flow is on and the adapter has items.
	 */
	private final Runnable mFlowTask = new Runnable() {
		@Override
		public void run() {
			if (mAutoFlow && mAdapter != null && mAdapter.getCount() > 0) {
				setSelection((mCurrent + 1) % mAdapter.getCount());
				mHandler.postDelayed(this, mTimeSpan);
			}
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		flowIndicator.setViewFlow(this);
	}

	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int position) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Clearing mCurrentView keeps the new adapter from being handed a view built by the old
		// one.
		mCurrentView = null;
		removeAllViews();
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
			setSelection(position);
		}
	}

	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Clamped, not wrapped: with five items, 7 becomes 4 and -1 becomes 0, so a swipe past
		// either end stays put.
		mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		View view = mAdapter.getView(mCurrent, mCurrentView, this);
		if (view != mCurrentView) {
			removeAllViews();
			addView(view);
			mCurrentView = view;
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrent);
		}
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first keeps repeated calls from stacking several timer chains.
		mHandler.removeCallbacks(mFlowTask);
		mHandler.postDelayed(mFlowTask, mTimeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mFlowTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once this returns true, the rest of the gesture goes to onTouchEvent with no fresh
			// down, so the mDownX set here is what the lift measures from.
			mDragging = Math.abs(ev.getX() - mDownX) > mTouchSlop;
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				// A leftward swipe (negative dx) goes to the next position, a rightward one to the
				// previous.
				setSelection(mCurrent + (dx < 0 ? 1 : -1));
				if (mAutoFlow) {
					startAutoFlowTimer();
				}
			}
			mDragging = false;
			return true;
		default:
			return true;
		}
	}
}
