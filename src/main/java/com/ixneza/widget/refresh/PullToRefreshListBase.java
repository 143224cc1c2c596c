/*
 * Specialises the pull container for ListViews: the list's first and last visible rows decide when
 * pulling is allowed. The container installs itself as the list's OnScrollListener and passes
 * every callback on to a listener set through setOnScrollListener. Pull-up loading starts off
 * disabled; with scroll loading enabled, a footer row added inside the list becomes the load
 * indicator through getFooterLoadingLayout.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh over a ListView; with scroll loading on, a footer row in the list loads the next
 * page when the list comes to rest on its last item.
 */
public abstract class PullToRefreshListBase<T extends ListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private LoadingLayout mLoadMoreFooter;
	private AbsListView.OnScrollListener mScrollListener;

	public PullToRefreshListBase(Context context) {
		this(context, null);
	}

	public PullToRefreshListBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnabled(false);
		// This takes the list's only scroll listener slot, so other code must call
		// setOnScrollListener on this container rather than on the list.
		mRefreshableView.setOnScrollListener(this);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		// Adds the footer only once; disabling removes it and clears the field, so a later enable
		// builds a new one.
		if (enabled && mLoadMoreFooter == null) {
			mLoadMoreFooter = new LoadingLayout(getContext(), false);
			mLoadMoreFooter.setState(hasMoreData() ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
			mRefreshableView.addFooterView(mLoadMoreFooter, null, false);
		} else if (!enabled && mLoadMoreFooter != null) {
			mRefreshableView.removeFooterView(mLoadMoreFooter);
			mLoadMoreFooter = null;
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		return mLoadMoreFooter != null ? mLoadMoreFooter : super.getFooterLoadingLayout();
	}

	public boolean isFirstItemVisible() {
		Adapter adapter = mRefreshableView.getAdapter();
		// An absent or empty adapter counts as being at both ends, so pulling still works on an
		// empty list.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = mRefreshableView.getChildAt(0);
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= mRefreshableView.getPaddingTop());
	}

	public boolean isLastItemVisible() {
		Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Skips the footer row when there is one: 10 data rows plus the footer give a count of 11
		// and a last index of 9, the final data row.
		int last = mRefreshableView.getCount() - (mLoadMoreFooter != null ? 2 : 1);
		if (mRefreshableView.getLastVisiblePosition() < last) {
			return false;
		}
		// Child indexes count from the first visible position, and the row must end within the
		// list height to count as fully visible.
		View child = mRefreshableView.getChildAt(last - mRefreshableView.getFirstVisiblePosition());
		return child == null || child.getBottom() <= mRefreshableView.getHeight();
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The state is idle or fling, not a finger drag, and the last position in view means the
		// footer row is on screen; startLoading itself refuses while a load or refresh is running.
		if (isScrollLoadEnabled() && hasMoreData() && scrollState != SCROLL_STATE_TOUCH_SCROLL
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoading();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
