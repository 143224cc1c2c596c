/*
 * A list header TextView with 10 dp of padding on every side and grey 14 sp text.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One-line header row for result lists ("一共搜索到…"). */
public class ListHeaderView extends TextView {

	public ListHeaderView(Context context) {
		this(context, null);
	}

	public ListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 10 dp to pixels; for example a density of 3 gives 30 px.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setTextSize(14);
		setTextColor(0xFF666666);
	}
}
