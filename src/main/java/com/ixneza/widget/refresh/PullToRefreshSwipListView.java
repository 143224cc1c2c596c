/*
 * Supplies a SwipeMenuListView to the list pull container, so rows keep their swipe menus while
 * pull-to-refresh and scroll loading come from PullToRefreshListBase; the XML attributes are not
 * passed to the created list.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/** Pull-to-refresh wrapper around a SwipeMenuListView (rows with swipe menus). */
public class PullToRefreshSwipListView extends PullToRefreshListBase<SwipeMenuListView> {

	public PullToRefreshSwipListView(Context context) {
		this(context, null);
	}

	public PullToRefreshSwipListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SwipeMenuListView(context);
	}
}
