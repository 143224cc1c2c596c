/*
 * Adds a pull-down header and a load-more footer to a ListView and drives both from the list's
 * touch and scroll events. The owning list passes each onTouchEvent here first; while the list is
 * at its top, a downward drag stretches the header to half the finger distance, and a release past
 * 60 dp starts a refresh. Coming to rest with the footer in view starts a page load. The caller
 * must call loadCompleted() after either load, because until then mRefreshing stops all touch
 * handling and mLoading stops further load-more.
 */
package com.ixneza.widget.pulllist;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixneza.widget.refresh.LoadingLayout;

/**
 * Pull-down refresh header and load-more footer for a ListView: pulling the top of the list past
 * the header height calls onLoadNew, resting on the last row calls onLoadMore.
 */
class PullToLoadHelper implements AbsListView.OnScrollListener {

	private static final float OFFSET_RADIO = 2.0f;
	private final ListView mList;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	private final int mLoadingHeight;
	private PullToLoadListView.OnLoadingListener mListener;
	private boolean mHasLoadMore = true;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * -1 means no drag origin yet; it is set on the first move that happens while the list is at
	 * its top.
	 */
	private float mStartY = -1;

	PullToLoadHelper(ListView list) {
		mList = list;
		mLoadingHeight = (int) (60 * list.getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(list.getContext(), true);
		// Starts 1 px tall; setHeaderHeight never lets it go below 1.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		mFooter = new LoadingLayout(list.getContext(), false);
		mFooter.setShowFooterText(false);
		list.addHeaderView(mHeader, null, false);
		list.addFooterView(mFooter, null, false);
		list.setOnScrollListener(this);
	}

	void setOnLoadingListener(PullToLoadListView.OnLoadingListener listener) {
		mListener = listener;
	}

	void setHasLoadMore(boolean hasLoadMore) {
		mHasLoadMore = hasLoadMore;
		if (!mLoading) {
			mFooter.setState(hasLoadMore ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
		}
	}

	void loadCompleted() {
		mRefreshing = false;
		mLoading = false;
		mHeader.setState(LoadingLayout.RESET);
		setHeaderHeight(1);
		mFooter.setState(mHasLoadMore ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
	}

	void onLoadCompleteDate(String date) {
		mHeader.setLastUpdatedLabel(date);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = Math.max(1, height);
		mHeader.setLayoutParams(lp);
	}

	boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = -1;
			return false;
		case MotionEvent.ACTION_MOVE:
			// The header is position 0, so this means the header is visible and not scrolled above
			// the list's top edge.
			boolean atTop = mList.getFirstVisiblePosition() == 0 && mHeader.getTop() >= 0;
			if (mStartY < 0 && atTop) {
				mStartY = ev.getY();
			}
			if (mStartY < 0) {
				return false;
			}
			// Half the finger distance: a 150 px drag gives 75 px, and at density 2.0 the 120 px
			// threshold needs a 240 px drag.
			int height = (int) ((ev.getY() - mStartY) / OFFSET_RADIO);
			if (height <= 0) {
				setHeaderHeight(1);
				return false;
			}
			// On the first pull of a gesture, a synthetic cancel stops the list's own scrolling.
			// The list routes that cancel back through this method, which sets mStartY to -1 and
			// changes nothing else while the header is RESET, so the origin is saved and restored
			// around the call.
			if (mHeader.getState() == LoadingLayout.RESET) {
				float startY = mStartY;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mList.onTouchEvent(cancel);
				cancel.recycle();
				mStartY = startY;
			}
			setHeaderHeight(height);
			mHeader.setState(height >= mLoadingHeight ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			// A release past the threshold keeps the header open at loading height until
			// loadCompleted() is called.
			if (mHeader.getState() == LoadingLayout.RELEASE_TO_REFRESH) {
				mRefreshing = true;
				mHeader.setState(LoadingLayout.REFRESHING);
				setHeaderHeight(mLoadingHeight);
				if (mListener != null) {
					mListener.onLoadNew();
				}
				return true;
			}
			if (mHeader.getState() == LoadingLayout.PULL_TO_REFRESH) {
				mHeader.setState(LoadingLayout.RESET);
				setHeaderHeight(1);
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so a count above 2 means at least one data row,
		// and last visible >= count - 1 means the footer is on screen.
		if (scrollState == SCROLL_STATE_IDLE && mHasLoadMore && !mLoading && !mRefreshing
				&& view.getLastVisiblePosition() >= view.getCount() - 1 && view.getCount() > 2) {
			mLoading = true;
			mFooter.setState(LoadingLayout.REFRESHING);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
