/*
 * Reads the default display's height in pixels once, in the constructor, so later rotation or
 * resizing does not change the stored value.
 */
package com.ixneza.widget.selftimeview;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen size of an activity, used to scale the wheel text. */
public class ScreenInfo {

	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
