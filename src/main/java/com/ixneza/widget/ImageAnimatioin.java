/*
 * Slides a view with a 300 ms translate animation that holds its end offset.
 */
package com.ixneza.widget;

import android.view.View;
import android.view.animation.TranslateAnimation;

/** Slides a tab cursor from one offset to another. */
public class ImageAnimatioin {

	public static void SetImageSlide(View view, float fromX, float toX, float fromY, float toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		// Fill-after keeps the view drawn at the end offset. Its layout position does not move, so
		// the next slide should start from the previous toX/toY.
		animation.setFillAfter(true);
		animation.setDuration(300);
		view.startAnimation(animation);
	}
}
