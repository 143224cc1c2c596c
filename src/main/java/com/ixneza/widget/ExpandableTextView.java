/*
 * Shows a block of text in a vertical pair of TextViews: the content and a "全文"/"收起" toggle
 * underneath. setText always resets to unlimited lines with the toggle hidden. The next onMeasure
 * then counts the real lines, and if there are more than mMaxCollapsedLines it reveals the toggle
 * and applies the fold. onClick flips the state afterwards. In list rows the fold state is also
 * stored per position in a caller-owned SparseBooleanArray, so recycled rows get back the state
 * the user left.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text shown folded to a few lines, with a "全文"/"收起" switch when it is longer. */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private final TextView mContent;
	private final TextView mToggle;
	/**
	 * Line limit applied while collapsed; fixed at construction (4 by default, 6 in the subclass).
	 */
	private final int mMaxCollapsedLines;
	private boolean mCollapsed = true;
	/**
	 * Owned by the caller (usually an adapter) and shared by every row; null when the
	 * single-argument setText was used, so taps are then not recorded.
	 */
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 4);
	}

	protected ExpandableTextView(Context context, AttributeSet attrs, int maxCollapsedLines) {
		super(context, attrs);
		mMaxCollapsedLines = maxCollapsedLines;
		setOrientation(VERTICAL);
		mContent = new TextView(context);
		mContent.setTextSize(14);
		mContent.setTextColor(0xFF333333);
		addView(mContent);
		mToggle = new TextView(context);
		mToggle.setTextSize(14);
		mToggle.setTextColor(Color.rgb(0x3B, 0x8B, 0xE8));
		mToggle.setGravity(Gravity.END);
		mToggle.setVisibility(GONE);
		mToggle.setOnClickListener(this);
		addView(mToggle);
	}

	public void setText(CharSequence text) {
		// Unlimited lines and a GONE toggle are needed here so the next measure sees the full line
		// count and re-decides whether a toggle is needed for the new text.
		mCollapsed = true;
		mContent.setMaxLines(Integer.MAX_VALUE);
		mContent.setText(text);
		mToggle.setVisibility(GONE);
		requestLayout();
	}

	/** For list rows: the folded state is kept per position in the shared map. */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		setText(text);
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		// Must run after setText(text), which forces mCollapsed back to true; positions never
		// toggled default to collapsed.
		mCollapsed = collapsedStatus.get(position, true);
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		// Recording the new state keeps it when this view is rebound to another position and later
		// back to this one.
		if (mCollapsedStatus != null) mCollapsedStatus.put(mPosition, mCollapsed);
		mContent.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
		mToggle.setText(mCollapsed ? "全文" : "收起");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only enters while the toggle is GONE, that is, on the first measure after setText; once
		// the toggle is visible, later measures skip this. Text with exactly mMaxCollapsedLines
		// lines or fewer never gets a toggle.
		if (mToggle.getVisibility() == GONE && mContent.getLineCount() > mMaxCollapsedLines) {
			mToggle.setVisibility(VISIBLE);
			mToggle.setText(mCollapsed ? "全文" : "收起");
			mContent.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
			// A second pass is needed because the toggle's visibility and the content's line limit
			// changed after the first measurement.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
