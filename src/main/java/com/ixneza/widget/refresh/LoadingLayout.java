/*
 * Horizontal row with a small progress bar beside a column holding a hint line and a hidden time
 * line. setState is the one place that maps a state constant to what is visible: the spinner shows
 * only while REFRESHING, and the hint is chosen by the state and by whether the row is a header or
 * a footer. The header flag changes only the wording. The row keeps its state so the pull widgets
 * can read it back through getState.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer row of the pull-to-refresh widgets: a small spinner, a hint and (header only)
 * the last-updated label.
 */
public class LoadingLayout extends LinearLayout {

	public static final int RESET = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 2;
	public static final int REFRESHING = 3;
	public static final int NO_MORE_DATA = 4;

	private final boolean mHeader;
	private final ProgressBar mProgress;
	private final TextView mHint;
	private final TextView mTime;
	private boolean mShowFooterText = true;
	private int mState = RESET;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		mHeader = header;
		setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, 0, pad, 0);
		mHint = new TextView(context);
		mHint.setTextSize(14);
		mHint.setTextColor(Color.GRAY);
		texts.addView(mHint);
		mTime = new TextView(context);
		mTime.setTextSize(12);
		mTime.setTextColor(Color.GRAY);
		// Hidden until setLastUpdatedLabel receives non-empty text.
		mTime.setVisibility(GONE);
		texts.addView(mTime);
		addView(texts);
		setState(RESET);
	}

	public void setShowFooterText(boolean show) {
		mShowFooterText = show;
		// Re-applies the current state so the change shows at once.
		setState(mState);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		// Null or empty text hides the time line instead of showing the prefix alone.
		mTime.setText(TextUtils.isEmpty(label) ? "" : "最后更新：" + label);
		mTime.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
		mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			mHint.setText(mHeader ? "松开后刷新" : "松开后加载");
			break;
		case REFRESHING:
			mHint.setText(mHeader ? "正在刷新..." : "正在加载...");
			break;
		case NO_MORE_DATA:
			mHint.setText("没有更多数据了");
			break;
		default:
			mHint.setText(mHeader ? "下拉可以刷新" : "上拉加载更多");
			break;
		}
		// With footer text turned off, NO_MORE_DATA hides the text column; the spinner is already
		// hidden in that state, so the row shows only its padding.
		boolean show = state != NO_MORE_DATA || mShowFooterText;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != mProgress) {
				getChildAt(i).setVisibility(show ? VISIBLE : GONE);
			}
		}
	}
}
