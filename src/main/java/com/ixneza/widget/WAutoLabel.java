/*
 * Lays out text tags left to right, wrapping to new rows, or clipping to one row in single-line
 * mode. Each init or set method clears the children and builds tags through addTag and setChecked;
 * tappable tags share mTagClick. mCheckTags decides what a tap does: a map set by initLabelHashMap
 * makes the tap toggle that tag, otherwise the tap reports the tag's position and text. onMeasure
 * and onLayout apply the same wrap rule, so a change to one must be mirrored in the other.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.app.R;

import java.util.List;
import java.util.Map;

/**
 * Wrapping row of tag labels. Tags come from a list with a checked map (initLabelArray), a
 * tag-to-checked map that the label toggles itself (initLabelHashMap, at most five checked), or plain
 * arrays for display (setLabelArray, setFairLabelArray) or tapping (setLabelArrays).
 */
public class WAutoLabel extends ViewGroup {

	public interface OnTagClickListener {
		default void tagClickListener(int position) {
		}

		default void tagClickListener(int position, String text) {
		}

		default void getTextListener(String text) {
		}
	}

	private static final int MAX_CHECKED = 5;
	private static final int[] FAIR_COLORS = { 0xFFFF7300, 0xFF3BB4F2, 0xFF5FC35F, 0xFFF25A5A, 0xFF9B7BE8 };
	/**
	 * Static, so the cap applies to every instance. initLabelHashMap does not apply it.
	 */
	private static int sTagMaxsize = 100;

	private OnTagClickListener mListener;
	private boolean mSingleLine;
	private Map<String, Boolean> mCheckTags;
	/**
	 * 8dp in pixels, used as both the gap between tags and the gap between rows.
	 */
	private final int mSpace;

	public WAutoLabel(Context context) {
		this(context, null);
	}

	public WAutoLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public static void setTagMaxsize(int maxsize) {
		sTagMaxsize = maxsize;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mListener = listener;
	}

	public void setSingleLine(boolean singleLine) {
		mSingleLine = singleLine;
		requestLayout();
	}

	public TextView getTextView(int position) {
		return (TextView) getChildAt(position);
	}

	public void initLabelArray(List<String> labels, Map<Integer, Boolean> checkMap) {
		removeAllViews();
		mCheckTags = null;
		for (int i = 0; i < labels.size() && i < sTagMaxsize; i++) {
			// checkMap is keyed by list index, and a missing entry means unchecked. These tags
			// never toggle on tap because mCheckTags is null.
			addTag(labels.get(i), checkMap != null && Boolean.TRUE.equals(checkMap.get(i)), true);
		}
	}

	public void initLabelHashMap(Map<String, Boolean> tags) {
		removeAllViews();
		// The caller's map is kept and taps write into it, so the caller reads the current choices
		// from it. Tag order follows the map's iteration order.
		mCheckTags = tags;
		for (Map.Entry<String, Boolean> entry : tags.entrySet()) {
			addTag(entry.getKey(), Boolean.TRUE.equals(entry.getValue()), true);
		}
	}

	public void setLabelArray(String[] labels) {
		setLabels(labels, false);
	}

	public void setLabelArrays(String[] labels) {
		setLabels(labels, true);
	}

	public void setFairLabelArray(String[] labels, int colorIndex) {
		removeAllViews();
		mCheckTags = null;
		for (int i = 0; labels != null && i < labels.length && i < sTagMaxsize; i++) {
			TextView tag = addTag(labels[i], false, false);
			// The palette is cycled starting at colorIndex: with five colors and colorIndex 3,
			// tags 0, 1 and 2 get colors 3, 4 and 0.
			int color = FAIR_COLORS[(colorIndex + i) % FAIR_COLORS.length];
			GradientDrawable bg = new GradientDrawable();
			bg.setCornerRadius(mSpace / 2f);
			bg.setStroke(1, color);
			tag.setBackground(bg);
			tag.setTextColor(color);
			tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		}
	}

	private void setLabels(String[] labels, boolean clickable) {
		removeAllViews();
		mCheckTags = null;
		for (int i = 0; labels != null && i < labels.length && i < sTagMaxsize; i++) {
			addTag(labels[i], false, clickable);
		}
	}

	private TextView addTag(String text, boolean checked, boolean clickable) {
		TextView tag = new TextView(getContext());
		tag.setText(text);
		tag.setSingleLine(true);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		setChecked(tag, checked);
		if (clickable) {
			tag.setOnClickListener(mTagClick);
		}
		addView(tag);
		return tag;
	}

	private void setChecked(TextView tag, boolean checked) {
		tag.setBackgroundResource(checked ? R.drawable.ty_pressed : R.drawable.ty_normal);
		tag.setTextColor(getResources().getColor(checked ? R.color.white : R.color.actionbar_back));
		int padd = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		tag.setPadding(padd, padd / 2, padd, padd / 2);
	}

	private final OnClickListener mTagClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = indexOfChild(v);
			String text = ((TextView) v).getText().toString();
			if (mCheckTags != null) {
				int count = 0;
				for (Boolean value : mCheckTags.values()) {
					if (Boolean.TRUE.equals(value)) {
						count++;
					}
				}
				// Tapping a checked tag unchecks it and reports one less. Tapping an unchecked tag
				// checks it only while fewer than five are checked and its text is not "+", and
				// the report is the count before the tap. With five checked, tapping an unchecked
				// tag changes nothing and reports 5.
				if (Boolean.TRUE.equals(mCheckTags.get(text))) {
					mCheckTags.put(text, false);
					setChecked((TextView) v, false);
					count--;
				} else if (count < MAX_CHECKED && !"+".equals(text)) {
					mCheckTags.put(text, true);
					setChecked((TextView) v, true);
				}
				if (mListener != null) {
					mListener.tagClickListener(count, text);
				}
				return;
			}
			// All three callbacks fire. Each defaults to doing nothing, so a listener overrides
			// only the one it needs.
			if (mListener != null) {
				mListener.tagClickListener(position);
				mListener.tagClickListener(position, text);
				mListener.getTextListener(text);
			}
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// A tag wraps only if its row already holds a tag (x > 0), so a tag wider than the row
			// gets its own row rather than an empty one above it. With an unspecified width
			// nothing wraps. In single-line mode, measuring stops at the first tag that would
			// wrap.
			if (x > 0 && !unbounded && x + w > maxWidth) {
				if (mSingleLine) {
					break;
				}
				x = 0;
				y += lineHeight + mSpace;
				lineHeight = 0;
			}
			// x carries a gap after every tag, so the row width is x - mSpace. With a 300px row,
			// an 8px gap and tags of 100, 120 and 90, x reaches 236, the third tag (326 > 300)
			// starts a new row, and usedWidth is 228.
			x += w + mSpace;
			usedWidth = Math.max(usedWidth, x - mSpace);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			if (x > 0 && x + w > maxWidth) {
				if (mSingleLine) {
					full = true;
				}
				x = 0;
				y += lineHeight + mSpace;
				lineHeight = 0;
			}
			// In single-line mode, the first tag that would wrap and every tag after it are laid
			// out at zero size, which hides them.
			if (full) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + w, top + child.getMeasuredHeight());
			x += w + mSpace;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}
}
