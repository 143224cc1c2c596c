/*
 * Expandable text with the collapsed height fixed at six lines; the fold and toggle logic are
 * inherited unchanged.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;

/** ExpandableTextView folded to six lines, for the show/discovery posts. */
public class Expandable2TextView extends ExpandableTextView {

	public Expandable2TextView(Context context) {
		this(context, null);
	}

	public Expandable2TextView(Context context, AttributeSet attrs) {
		// Six goes to the protected constructor, so both public constructors share it; XML
		// inflation uses this two-argument form.
		super(context, attrs, 6);
	}
}
