/*
 * Maps a Gravity value and an in/out flag to a slide or fade animation resource id. TOP and BOTTOM
 * pick slide animations and CENTER picks fade ones. Any other value, including combined flags such
 * as TOP|CENTER_HORIZONTAL, yields -1.
 */
package com.ixneza.widget.svprogresshud;

import android.view.Gravity;

import com.ixneza.app.R;

public class SVProgressHUDAnimateUtil {

	private static final int INVALID = -1;

	/**
	 * get the animation resource according to the gravity
	 *
	 * @return animation resource id
	 *
	 */
	static int getAnimationResource(int gravity, boolean isInAnimation) {
		int animId = INVALID;
		switch (gravity) {
			case Gravity.TOP:
				animId = isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
				break;
			case Gravity.BOTTOM:
				animId = isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
				break;
			case Gravity.CENTER:
				animId = isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
				break;
			default:
				break;
		}
		return animId;
	}


}
