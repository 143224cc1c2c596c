/*
 * Toggle switch bound to the stored vibrate_status preference, which reads as false when unset.
 * getStatus rereads the preference on every call and caches the value in state.
 * updateSharedPreferences writes the new value first, then picks the green or white background
 * bitmap, and when switching on it also starts a VibratePlayThread.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class VibrateToggleButton extends ToggleButton {

	private static final String TAG = "VibrateToggleButton";

	private boolean state = false;

	public VibrateToggleButton(Context context) {
		super(context);
	}

	public VibrateToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean getStatus() {
		state = PreferenceUtils.getPrefBoolean(context, "vibrate_status",
				false);
		Log.d(TAG, " state = " + state);
		return state;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "vibrate_status",
				currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			// 震动
			VibratePlayThread vbtPlayThread = new VibratePlayThread(context);
			vbtPlayThread.start();
			// Only the bitmap field is replaced here, and this method requests no redraw itself.
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_green_bg);
		} else {
			// 不震动
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_white_bg);
		}
	}
}
