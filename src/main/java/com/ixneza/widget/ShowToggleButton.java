package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

/**
 * Toggle switch whose on/off state is stored under the "open_status" preference, defaulting to on.
 * An update saves the value and swaps between the green and white background bitmaps without
 * notifying any listener.
 */
public class ShowToggleButton extends ToggleButton {
	private boolean openStatus = true;
	private static final String TAG = "VioceToggleButton";

	public ShowToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowToggleButton(Context context) {
		super(context);
	}

	/**
	 * Rereads the preference on every call; returns true when nothing has been saved.
	 */
	@Override
	public boolean getStatus() {
		openStatus = PreferenceUtils.getPrefBoolean(context, "open_status", true);
		Log.d(TAG, "openStatus  = " + openStatus);
		return openStatus;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "open_status", currState);
		openStatus = currState;
		Log.i(TAG, "openStatus  = " + openStatus);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
	}

}
