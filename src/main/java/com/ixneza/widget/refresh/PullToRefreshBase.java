/*
 * Stacks a header LoadingLayout, the subclass's scrollable view and a footer LoadingLayout in a
 * vertical LinearLayout; both rows start at height 0 and the middle view takes the rest of the
 * space. onInterceptTouchEvent waits for a drag beyond the touch slop in a direction the subclass
 * reports as ready, then takes the gesture from the child. onTouchEvent stretches the matching row
 * and, on release past 60 dp, starts a refresh or a load. Only one refresh or load runs at a time,
 * and the caller must call onPullDownRefreshComplete or onPullUpRefreshComplete to collapse the
 * row and allow new pulls.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container: a header row, the refreshable view and a footer row stacked
 * vertically. Pulling down past the header height refreshes, pulling up (when enabled) loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger distance is divided by this: 300 px of drag stretches a row by 120 px.
	 */
	private static final float OFFSET_RADIO = 2.5f;

	protected final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mLoadingHeight;
	private final int mTouchSlop;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = true;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * True once a drag in an allowed direction has been recognised for the current gesture;
	 * mDragDown then picks the header (true) or the footer (false).
	 */
	private boolean mDragging;
	private boolean mDragDown;
	private float mStartY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLoadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Called from this constructor, so it runs before any subclass field is initialised and
		// may rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public OnRefreshListener<T> getOnRefreshListener() {
		return mRefreshListener;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public boolean isPullRefreshEnabled() {
		return mPullRefreshEnabled;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public boolean isPullLoadEnabled() {
		return mPullLoadEnabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return mFooterLayout;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * During a load the footer keeps its REFRESHING state; onPullUpRefreshComplete applies the
	 * stored value later.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (!mPullLoading) {
			getFooterLoadingLayout().setState(hasMoreData ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
		}
	}

	protected boolean hasMoreData() {
		return mHasMoreData;
	}

	public boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	public boolean isPullLoading() {
		return mPullLoading;
	}

	public void onPullDownRefreshComplete() {
		mPullRefreshing = false;
		mHeaderLayout.setState(LoadingLayout.RESET);
		setRowHeight(mHeaderLayout, 0);
	}

	public void onPullUpRefreshComplete() {
		mPullLoading = false;
		setRowHeight(mFooterLayout, 0);
		mFooterLayout.setState(LoadingLayout.RESET);
		getFooterLoadingLayout().setState(mHasMoreData ? LoadingLayout.RESET : LoadingLayout.NO_MORE_DATA);
	}

	protected void startRefreshing() {
		// Refresh and load exclude each other, so a request made while either is running is
		// dropped.
		if (mPullRefreshing || mPullLoading) {
			return;
		}
		mPullRefreshing = true;
		mHeaderLayout.setState(LoadingLayout.REFRESHING);
		setRowHeight(mHeaderLayout, mLoadingHeight);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startLoading() {
		// Also refused when there is no more data to load.
		if (mPullRefreshing || mPullLoading || !mHasMoreData) {
			return;
		}
		mPullLoading = true;
		getFooterLoadingLayout().setState(LoadingLayout.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * Skips setLayoutParams when the height is unchanged, which avoids a layout pass on every move
	 * event that maps to the same height.
	 */
	private void setRowHeight(View row, int height) {
		ViewGroup.LayoutParams lp = row.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			row.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh or load is running, touches go straight to the child, so the content
		// still scrolls but no new pull can start.
		if ((!mPullRefreshEnabled && !mPullLoadEnabled) || mPullRefreshing || mPullLoading) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mStartY;
			// The direction is fixed once, on the first move past the slop. mStartY moves to that
			// point so the row grows from 0 instead of jumping by the slop distance.
			if (!mDragging && Math.abs(dy) > mTouchSlop) {
				mDragDown = dy > 0;
				mDragging = mDragDown ? mPullRefreshEnabled && isReadyForPullDown()
						: mPullLoadEnabled && mHasMoreData && isReadyForPullUp();
				mStartY = ev.getY();
			}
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
			mStartY = ev.getY();
			// Claiming DOWN keeps the later events of the gesture coming to this view when no
			// child took it.
			return mPullRefreshEnabled || mPullLoadEnabled;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				// Lets a gesture that reached onTouchEvent directly still be recognised as a pull.
				return onInterceptTouchEvent(ev);
			}
			int offset = (int) ((ev.getY() - mStartY) / OFFSET_RADIO);
			LoadingLayout row = mDragDown ? mHeaderLayout : mFooterLayout;
			// An upward drag gives a negative offset, which is negated for the footer; moving back
			// past the origin clamps the height to 0. At density 2.0, 300 px of drag reaches the
			// 120 px threshold.
			int height = Math.max(0, mDragDown ? offset : -offset);
			setRowHeight(row, height);
			row.setState(height >= mLoadingHeight ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			LoadingLayout released = mDragDown ? mHeaderLayout : mFooterLayout;
			if (released.getState() == LoadingLayout.RELEASE_TO_REFRESH) {
				if (mDragDown) {
					startRefreshing();
				} else {
					// This bottom row is updated directly because getFooterLoadingLayout may
					// return a different row, which startLoading then updates.
					setRowHeight(mFooterLayout, mLoadingHeight);
					mFooterLayout.setState(LoadingLayout.REFRESHING);
					startLoading();
				}
			} else {
				// Released short of the threshold: the row collapses and the listener is not
				// called.
				released.setState(LoadingLayout.RESET);
				setRowHeight(released, 0);
			}
			return true;
		default:
			return false;
		}
	}
}
