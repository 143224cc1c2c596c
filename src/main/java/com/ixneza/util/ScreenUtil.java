/*
 * Pixel measurements taken from display metrics and from view positions on screen.
 */
package com.ixneza.util;

import android.app.Activity;
import android.view.View;

public class ScreenUtil {

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** The y of the view's bottom edge on the screen. */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// location[1] is the view's top edge in screen coordinates, so adding the view's height
		// gives its bottom.
		return location[1] + view.getHeight();
	}
}
