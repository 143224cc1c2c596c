// Stands in for RollViewPager's RollPagerView: a self-rolling banner (FrameLayout around a ViewPager) with page dots and tap reporting.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.IconHintView;

public class RollPagerView extends FrameLayout {

	/**
	 * The roll interval is fixed at four seconds in this stub, while the library lets it be set
	 * with setPlayDelay.
	 */
	private static final long ROLL_DELAY = 4000;

	private final ViewPager mViewPager;
	private final GestureDetector mGestureDetector;
	private PagerAdapter mAdapter;
	private IconHintView mHintView;
	private OnItemClickListener mOnItemClickListener;
	private int mAnimationDuration = 500;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshHint();
		}
	};

	private final Runnable mRoll = new Runnable() {
		@Override
		public void run() {
			int count = mAdapter == null ? 0 : mAdapter.getCount();
			if (count > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, mAnimationDuration > 0);
			}
			schedule();
		}
	};

	public RollPagerView(Context context) {
		this(context, null);
	}

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setId(generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mHintView != null) mHintView.setCurrent(position);
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mOnItemClickListener != null && mAdapter != null && mAdapter.getCount() > 0) {
					mOnItemClickListener.onItemClick(mViewPager.getCurrentItem());
				}
				return false;
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		mViewPager.setAdapter(adapter);
		if (adapter != null) adapter.registerDataSetObserver(mObserver);
		refreshHint();
		schedule();
	}

	/**
	 * Only whether the value is positive matters here: it becomes the smooth-scroll flag of
	 * setCurrentItem, and no scroller speed is set, unlike the library, which animates page
	 * changes over this many milliseconds.
	 */
	public void setAnimationDurtion(int duration) {
		mAnimationDuration = duration;
	}

	public void setHintView(IconHintView hintView) {
		if (mHintView != null) removeView(mHintView);
		mHintView = hintView;
		if (hintView != null) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			lp.bottomMargin = Util.dip2px(getContext(), 8);
			addView(hintView, lp);
			refreshHint();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void refreshHint() {
		if (mHintView != null) {
			mHintView.initView(mAdapter == null ? 0 : mAdapter.getCount());
			mHintView.setCurrent(mViewPager.getCurrentItem());
		}
	}

	private void schedule() {
		removeCallbacks(mRoll);
		if (isAttachedToWindow()) postDelayed(mRoll, ROLL_DELAY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) removeCallbacks(mRoll);
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) schedule();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mRoll);
		super.onDetachedFromWindow();
	}
}
