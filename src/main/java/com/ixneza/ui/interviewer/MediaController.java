/*
 * Adds no behaviour to the live package's controller bar. It only lets layouts inflate that bar
 * under this package's class name.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live player's controller bar, declared in the information detail layouts.
 */
public class MediaController extends com.ixneza.ui.live.MediaController {

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
