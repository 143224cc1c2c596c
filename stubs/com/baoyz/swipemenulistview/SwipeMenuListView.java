// Stands in for SwipeMenuListView's list: a ListView whose rows slide left to show the creator's menu items and report the item tapped.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final int mTouchSlop;
	private SwipeMenuLayout mTouchRow;
	private SwipeMenuLayout mOpenRow;
	private float mDownX;
	private float mDownY;
	private int mStartScroll;
	private boolean mSwiping;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// The caller's adapter is wrapped in a plain BaseAdapter, so getAdapter() gives the
		// wrapper with no getWrappedAdapter(), unlike the library's SwipeMenuAdapter, which is a
		// WrapperListAdapter.
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public boolean hasStableIds() {
				return adapter.hasStableIds();
			}

			@Override
			public int getItemViewType(int position) {
				return adapter.getItemViewType(position);
			}

			@Override
			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			@Override
			public boolean isEnabled(int position) {
				return adapter.isEnabled(position);
			}

			@Override
			public boolean areAllItemsEnabled() {
				return adapter.areAllItemsEnabled();
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SwipeMenuLayout row;
				if (convertView instanceof SwipeMenuLayout) {
					row = (SwipeMenuLayout) convertView;
					row.setContent(adapter.getView(position, row.mContent, parent));
				} else {
					SwipeMenu menu = new SwipeMenu(getContext(), adapter.getItemViewType(position));
					if (mMenuCreator != null) mMenuCreator.create(menu);
					row = new SwipeMenuLayout(getContext(), menu, SwipeMenuListView.this);
					row.setContent(adapter.getView(position, null, parent));
				}
				row.mPosition = position;
				row.scrollTo(0, 0);
				if (row == mOpenRow) mOpenRow = null;
				return row;
			}
		});
	}

	void onMenuItemClick(SwipeMenuLayout row, int index) {
		row.smoothTo(0);
		mOpenRow = null;
		if (mOnMenuItemClickListener != null) {
			mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
		}
	}

	private SwipeMenuLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout && !((SwipeMenuLayout) child).mMenu.getMenuItems().isEmpty() ? (SwipeMenuLayout) child : null;
	}

	private boolean handleSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			mTouchRow = rowAt(mDownX, mDownY);
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				mOpenRow.smoothTo(0);
				mOpenRow = null;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mTouchRow == null) return false;
			float dx = mDownX - ev.getX();
			if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				mStartScroll = mTouchRow.getScrollX();
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mSwiping) {
				mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.getMenuWidth(), mStartScroll + (int) dx)), 0);
			}
			return mSwiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mSwiping) return false;
			mSwiping = false;
			boolean open = mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2;
			mTouchRow.smoothTo(open ? mTouchRow.getMenuWidth() : 0);
			mOpenRow = open ? mTouchRow : null;
			return true;
		default:
			return mSwiping;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleSwipe(ev) || super.onTouchEvent(ev);
	}
}
