/*
 * Draws an adapter's items as rows twice the text size high, with the current item on the middle
 * row between two lines. One extra row is drawn above and below the five visible ones, so rows
 * sliding in during a drag appear. Touch input only moves mScrollOffset. Whenever the offset
 * passes half a row, mCurrentItem is stepped through setCurrentItem, which repaints and notifies
 * every changing listener, so listeners fire once per row crossed. The offset snaps back to 0 on
 * release.
 */
package com.ixneza.widget.selftimeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over a WheelAdapter: five rows with the current item in the middle. Dragging moves
 * the current item row by row, and every change is reported to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Text size in pixels (18 sp scaled); row height and measured height follow it, so change it
	 * before layout.
	 */
	public int TEXT_SIZE;

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private WheelAdapter mAdapter;
	private int mCurrentItem;
	/**
	 * Pixels the rows are dragged past the current item, kept within half a row; positive values
	 * move later items up.
	 */
	private float mScrollOffset;
	private float mLastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TEXT_SIZE = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(0xFFDDDDDD);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Keeps the current index valid for the new adapter; an empty or null adapter gives 0,
		// since min(…, -1) is raised back to 0.
		mCurrentItem = Math.max(0, Math.min(mCurrentItem, count - 1));
		mScrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range or unchanged indexes return without notifying; otherwise listeners get the
		// old and new index.
		if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows plus padding; resolveSize lets an exact size from the parent win.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
		if (mAdapter == null) {
			return;
		}
		mTextPaint.setTextSize(TEXT_SIZE);
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= mAdapter.getItemsCount()) {
				continue;
			}
			String text = mAdapter.getItem(index);
			// The baseline is moved down a third of the text size so the glyphs sit roughly
			// centred in their row.
			float y = centerY + i * itemHeight - mScrollOffset + TEXT_SIZE / 3f;
			mTextPaint.setColor(i == 0 ? 0xFF111111 : 0xFF999999);
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, y, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			// Keeps the parent from taking over the gesture, so the wheel can be dragged inside
			// scrolling containers.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes lastY minus y positive, adding to the offset.
			mScrollOffset += mLastY - event.getY();
			mLastY = event.getY();
			int itemHeight = getItemHeight();
			int count = mAdapter.getItemsCount();
			// With 72 px rows, an offset of 40 passes 36, so the wheel steps forward one item and
			// the offset becomes -32; each crossing goes through setCurrentItem and its listeners.
			while (mScrollOffset > itemHeight / 2f && mCurrentItem < count - 1) {
				mScrollOffset -= itemHeight;
				setCurrentItem(mCurrentItem + 1);
			}
			while (mScrollOffset < -itemHeight / 2f && mCurrentItem > 0) {
				mScrollOffset += itemHeight;
				setCurrentItem(mCurrentItem - 1);
			}
			// At the first or last item the loops stop stepping, so the offset is held at half a
			// row there.
			mScrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mScrollOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release drops the leftover drag with no settle animation; the current item is
			// already final.
			mScrollOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
