/*
 * Toggle switch whose on/off state is stored under the "applyjob_status" preference, defaulting to
 * off. Reading the status reloads the cached state from preferences. A user-driven update saves
 * the state, swaps between the green and white background bitmaps and notifies the registered
 * DeliverABackListener, while updateShared applies a state set from code without notifying anyone.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class ApplyJobToggleButton extends ToggleButton {
	private static final String TAG = "ApplyJobToggleButton";
	/**
	 * Cached copy of the last value read or written; the preference holds the value that getStatus
	 * returns.
	 */
	private boolean state = false;
	private DeliverABackListener mDeliverBackListener;

	public ApplyJobToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ApplyJobToggleButton(Context context) {
		super(context);
	}

	/**
	 * Rereads the preference on every call, so a value written elsewhere is picked up; returns
	 * false when nothing has been saved.
	 */
	@Override
	public boolean getStatus() {
		state = PreferenceUtils.getPrefBoolean(context, "applyjob_status", false);
		Log.d(TAG, " state = " + state);
		return state;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "applyjob_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
		// A listener must have been set through setDeliverABackListener before this line runs.
		mDeliverBackListener.deliverABackListener(currState);
	}

	/**
	 * Sets the inherited currState and calls flushState first, then saves and picks the bitmap
	 * like updateSharedPreferences, but does not call the listener.
	 */
	public void updateShared(boolean currState) {
		this.currState = currState;
		flushState();
		PreferenceUtils.setPrefBoolean(context, "applyjob_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
	}

	public interface DeliverABackListener {
		public void deliverABackListener(boolean currState);
	}

	public void setDeliverABackListener(DeliverABackListener deliverBackListener) {
		mDeliverBackListener = deliverBackListener;
	}

}
