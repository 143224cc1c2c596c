/*
 * Same wiring as PullToLoadListView, built on a SwipeMenuListView: the helper owns the header, the
 * footer and the scroll listener, and every public method passes its call on to it.
 */
package com.ixneza.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/** SwipeMenuListView with the pull-down refresh header and load-more footer of PullToLoadListView. */
public class PullToLoadNewListView extends SwipeMenuListView {

	/**
	 * Empty sub-interface, so a listener for this view also satisfies the helper's
	 * PullToLoadListView.OnLoadingListener.
	 */
	public interface OnLoadingListener extends PullToLoadListView.OnLoadingListener {
	}

	private final PullToLoadHelper mHelper;

	public PullToLoadNewListView(Context context) {
		this(context, null);
	}

	public PullToLoadNewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHelper = new PullToLoadHelper(this);
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		mHelper.setOnLoadingListener(listener);
	}

	public void setHasLoadMore(boolean hasLoadMore) {
		mHelper.setHasLoadMore(hasLoadMore);
	}

	public void loadCompleted() {
		mHelper.loadCompleted();
	}

	public void onLoadCompleteDate(String date) {
		mHelper.onLoadCompleteDate(date);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper sees every event first; when it consumes a pull, SwipeMenuListView's own
		// handling is skipped for that event.
		return mHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
