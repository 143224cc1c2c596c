/*
 * Supplies a plain ListView to the list pull container; the list is created during the base
 * constructor and gets none of the XML attributes, which apply to the container.
 */
package com.ixneza.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pull-to-refresh wrapper around a plain ListView. */
public class PullToRefreshListView extends PullToRefreshListBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}
}
