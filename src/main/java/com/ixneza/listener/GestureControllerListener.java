package com.ixneza.listener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on a video controller: a double tap switches the screen between portrait and landscape.
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {
	private final Activity activity;

	public GestureControllerListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		return true;
	}
}
