// Stands in for RecyclerViewPager: a RecyclerView that settles on one page at a time after drags and flings.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerViewPager extends RecyclerView {

	private float mFlingFactor = 0.15f;
	private float mTriggerOffset = 0.25f;
	private int mStartPosition;
	private int mStartOffset;
	private boolean mDragged;
	private int mPending = NO_POSITION;

	public RecyclerViewPager(Context context) {
		this(context, null);
	}

	public RecyclerViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFlingFactor(float flingFactor) {
		mFlingFactor = flingFactor;
	}

	public void setTriggerOffset(float triggerOffset) {
		mTriggerOffset = triggerOffset;
	}

	private boolean horizontal() {
		return getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
	}

	private int centerOffset(View child) {
		return horizontal() ? (child.getLeft() + child.getRight() - getWidth()) / 2 : (child.getTop() + child.getBottom() - getHeight()) / 2;
	}

	private View centerChild() {
		View best = null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (best == null || Math.abs(centerOffset(child)) < Math.abs(centerOffset(best))) best = child;
		}
		return best;
	}

	private int pageSize(View child) {
		int size = child == null ? 0 : horizontal() ? child.getWidth() : child.getHeight();
		return size > 0 ? size : Math.max(1, horizontal() ? getWidth() : getHeight());
	}

	private void snapTo(int position) {
		if (getAdapter() == null || getAdapter().getItemCount() == 0) return;
		position = Math.max(0, Math.min(getAdapter().getItemCount() - 1, position));
		View target = getLayoutManager().findViewByPosition(position);
		if (target == null) {
			mPending = position;
			smoothScrollToPosition(position);
			return;
		}
		int distance = centerOffset(target);
		if (distance != 0) {
			if (horizontal()) smoothScrollBy(distance, 0);
			else smoothScrollBy(0, distance);
		}
	}

	@Override
	public boolean fling(int velocityX, int velocityY) {
		if (getAdapter() == null || getLayoutManager() == null) return super.fling(velocityX, velocityY);
		int velocity = horizontal() ? velocityX : velocityY;
		// Unlike the library, which passes the scaled velocity to RecyclerView's own fling and
		// returns that result, this stub never calls the parent fling once an adapter and layout
		// manager exist, always returns true, and reaches the chosen page only by smooth
		// scrolling.
		int pages = (int) (velocity * mFlingFactor / pageSize(centerChild()));
		mDragged = false;
		snapTo(mStartPosition + (pages == 0 ? Integer.signum(velocity) : pages));
		return true;
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		View center = centerChild();
		if (state == SCROLL_STATE_DRAGGING && center != null) {
			mStartPosition = getChildAdapterPosition(center);
			mStartOffset = centerOffset(center);
			mDragged = true;
		} else if (state == SCROLL_STATE_IDLE && center != null) {
			int position = mPending != NO_POSITION ? mPending : getChildAdapterPosition(center);
			int moved = centerOffset(center) - mStartOffset;
			if (mPending == NO_POSITION && mDragged && position == mStartPosition && Math.abs(moved) > mTriggerOffset * pageSize(center)) {
				position -= Integer.signum(moved);
			}
			mPending = NO_POSITION;
			mDragged = false;
			snapTo(position);
		}
	}
}
