/*
 * ListView that hands refresh and load-more behaviour to a PullToLoadHelper created in its
 * constructor; the public methods only pass calls on to it. The helper adds the header and footer
 * rows and takes the list's OnScrollListener slot.
 */
package com.ixneza.widget.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView with a pull-down refresh header (onLoadNew) and a load-more footer (onLoadMore); the
 * header takes position 0, so item positions start at 1.
 */
public class PullToLoadListView extends ListView {

	public interface OnLoadingListener {
		void onLoadNew();

		void onLoadMore();
	}

	private final PullToLoadHelper mHelper;

	public PullToLoadListView(Context context) {
		this(context, null);
	}

	public PullToLoadListView(Context context, AttributeSet attrs) {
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
		// When the helper consumes a pull move, the list itself does not scroll for that event;
		// otherwise normal ListView handling runs.
		return mHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
	}
}
