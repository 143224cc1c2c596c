/*
 * Puts a ViewPager and a row of dots in a frame built in onCreateView, so setData works only after
 * the view exists. setData takes the caller's page views and their AdlistItem data, wires the
 * clicks, builds one dot per real page and sets an adapter that shows the views unchanged.
 * realIndex maps a pager position to a data index for both the clicks and the dots. Cycle mode
 * needs more than two views, and the caller supplies the padding pages. setCycle must precede
 * setData.
 */
package com.ixneza.widget.banner;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneza.network.protocol.response.AdlistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner fragment: a ViewPager over the given image views with page dots. In cycle mode the views
 * are padded (last, all…, first) and the pager jumps from a padding page to its real twin; with
 * wheel on, it advances every few seconds.
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(AdlistItem info, int position, View imageView);
	}

	private static final int WHEEL_TIME = 4000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<ImageView> mViews = new ArrayList<ImageView>();
	private List<AdlistItem> mInfos = new ArrayList<AdlistItem>();
	private ImageCycleViewListener mListener;
	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	private boolean mCycle;
	private boolean mWheel;

	/**
	 * Advances one page every four seconds and reposts while wheel is on with at least two pages.
	 * In cycle mode, the idle jump below moves the pager off the last padding page.
	 */
	private final Runnable mWheelTask = new Runnable() {
		@Override
		public void run() {
			if (mWheel && mViewPager != null && mViews.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
				mHandler.postDelayed(this, WHEEL_TIME);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		mViewPager = new ViewPager(getActivity());
		root.addView(mViewPager);
		mIndicator = new LinearLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		root.addView(mIndicator, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				int count = mViews.size();
				// Once scrolling settles, a padding page is swapped for its twin without
				// animation: with three images in five views, page 0 becomes 3 and page 4 becomes
				// 1.
				if (mCycle && count > 2 && state == ViewPager.SCROLL_STATE_IDLE) {
					int current = mViewPager.getCurrentItem();
					if (current == 0) {
						mViewPager.setCurrentItem(count - 2, false);
					} else if (current == count - 1) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return root;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public boolean isCycle() {
		return mCycle;
	}

	public void setWheel(boolean wheel) {
		mWheel = wheel;
		// Removed first so repeated calls leave a single timer chain.
		mHandler.removeCallbacks(mWheelTask);
		if (wheel) {
			mHandler.postDelayed(mWheelTask, WHEEL_TIME);
		}
	}

	public void setData(List<ImageView> views, List<AdlistItem> list, ImageCycleViewListener listener) {
		mViews.clear();
		mViews.addAll(views);
		// The caller's list is kept as given rather than copied.
		mInfos = list;
		mListener = listener;
		for (int i = 0; i < mViews.size(); i++) {
			final int position = i;
			mViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null && !mInfos.isEmpty()) {
						// The listener gets the data item at the real index but the raw pager
						// position.
						mListener.onImageClick(mInfos.get(realIndex(position)), position, v);
					}
				}
			});
		}
		mIndicator.removeAllViews();
		// Cycle mode leaves the two padding pages out of the dots, so five views give three dots.
		int dots = mCycle && mViews.size() > 2 ? mViews.size() - 2 : mViews.size();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < dots; i++) {
			View dot = new View(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			mIndicator.addView(dot, lp);
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = mViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Cycle mode opens on page 1, the first real page. The dots are set directly instead of
		// waiting for onPageSelected.
		int first = mCycle && mViews.size() > 2 ? 1 : 0;
		mViewPager.setCurrentItem(first, false);
		updateIndicator(first);
	}

	private int realIndex(int position) {
		int count = mInfos.size();
		int index = mCycle && mViews.size() > 2 ? position - 1 : position;
		// The double modulo keeps negative values in range: with three items in cycle mode,
		// position 0 gives -1, which maps to 2, and position 4 maps to 0. mInfos must not be empty
		// because its size is the divisor, and both callers check this first.
		return ((index % count) + count) % count;
	}

	private void updateIndicator(int position) {
		if (mInfos.isEmpty()) {
			return;
		}
		int current = realIndex(position);
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			mIndicator.getChildAt(i).setBackgroundColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeCallbacks(mWheelTask);
	}
}
