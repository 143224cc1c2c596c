/*
 * Toggle switch whose on/off state is stored under the "neswitch_status" preference, defaulting to
 * off. A user-driven update saves the value, calls flushState, picks the green or white background
 * bitmap and reports the new state through dragButtonListener.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class NegoToggleButton extends ToggleButton {
	private boolean vibrateState = false;
	private static final String TAG = "NegoToggleButton";
	private dragButtonListener listener;

	public NegoToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NegoToggleButton(Context context) {
		super(context);
	}

	/**
	 * Rereads the preference on every call; returns false when nothing has been saved.
	 */
	@Override
	public boolean getStatus() {
		vibrateState = PreferenceUtils.getPrefBoolean(context, "neswitch_status", false);
		Log.d(TAG, " vibrateState = " + vibrateState);
		return vibrateState;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "neswitch_status", currState);
		vibrateState = currState;
		Log.i(TAG, " vibrateState = " + vibrateState);
		// Runs after the preference and cached state are updated and before the bitmap is chosen.
		flushState();
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
		// A listener must have been set through setDragButtonListenter before this line runs.
		listener.getButtonStatus(currState);
	}

	public void setDragButtonListenter(dragButtonListener dragListener) {
		this.listener = dragListener;
	}

	public interface dragButtonListener {
		public void getButtonStatus(boolean currState);
	}
}
