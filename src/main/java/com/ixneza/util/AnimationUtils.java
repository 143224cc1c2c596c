/*
 * Gives an ImageView pressed-state feedback by tinting it gray on touch down and clearing the tint
 * on release or cancel.
 */
package com.ixneza.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class AnimationUtils {

	/** Darkens the image while it is pressed; isClick true lets the click listener still fire. */
	public static void addTouchDrak(final ImageView view, final boolean isClick) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						view.clearColorFilter();
						break;
				}
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs; returning true swallows it and no click fires.
				return !isClick;
			}
		});
	}
}
