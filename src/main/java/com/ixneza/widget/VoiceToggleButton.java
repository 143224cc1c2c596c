/*
 * Toggle switch backed by the voice_status preference, which reads as true when unset, so voice
 * starts enabled. getStatus fetches the stored value on each call and mirrors it into voiceStatus.
 * updateSharedPreferences saves the new state first, then swaps backgroundBitmap to green or
 * white, and on switch-on it starts a VoicePlayThread.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class VoiceToggleButton extends ToggleButton {

	private static final String TAG = "VioceToggleButton";

	/**
	 * The initial true matches the preference default that getStatus uses.
	 */
	private boolean voiceStatus = true;

	public VoiceToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VoiceToggleButton(Context context) {
		super(context);
	}

	@Override
	public boolean getStatus() {
		voiceStatus = PreferenceUtils.getPrefBoolean(context,
				"voice_status", true);
		Log.d(TAG, "voiceStatus  = " + voiceStatus);
		return voiceStatus;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "voice_status",
				currState);
		voiceStatus = currState;
		Log.i(TAG, "voiceStatus  = " + voiceStatus);
		if (currState) {
			// play a sound when voice is switched on
			VoicePlayThread voicePlayThread = new VoicePlayThread(context);
			voicePlayThread.start();
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.switch_white_bg);
		}

	}
}
