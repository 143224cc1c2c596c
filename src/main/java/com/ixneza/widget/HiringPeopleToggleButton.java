/*
 * Toggle switch whose on/off state is stored under the "hiringpeople_status" preference,
 * defaulting to on. Reading the status reloads the cached state from preferences. A user-driven
 * update saves the state, swaps between the green and white background bitmaps and notifies the
 * registered DeliverBackListener, while updateShared applies a state set from code without
 * notifying anyone.
 */
package com.ixneza.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.ixneza.app.R;
import com.ixneza.util.PreferenceUtils;

public class HiringPeopleToggleButton extends ToggleButton {
	private static final String TAG = "HiringPeopleToggleButton";
	/**
	 * Cached copy of the last value read or written; it starts true to match the preference
	 * default.
	 */
	private boolean state = true;
	private DeliverBackListener mDeliverBackListener;

	public HiringPeopleToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HiringPeopleToggleButton(Context context) {
		super(context);
	}

	/**
	 * Rereads the preference on every call, so a value written elsewhere is picked up; returns
	 * true when nothing has been saved.
	 */
	@Override
	public boolean getStatus() {
		state = PreferenceUtils.getPrefBoolean(context, "hiringpeople_status", true);
		Log.d(TAG, " state = " + state);
		return state;
	}

	@Override
	public void updateSharedPreferences(boolean currState) {
		PreferenceUtils.setPrefBoolean(context, "hiringpeople_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
		// A listener must have been set through setDeliverBackListener before this line runs.
		mDeliverBackListener.deliverBackListener(currState);
	}

	/**
	 * Sets the inherited currState and calls flushState first, then saves and picks the bitmap
	 * like updateSharedPreferences, but does not call the listener.
	 */
	public void updateShared(boolean currState) {
		this.currState = currState;
		flushState();
		PreferenceUtils.setPrefBoolean(context, "hiringpeople_status", currState);
		state = currState;
		Log.i(TAG, " state = " + state);
		if (currState) {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_green_bg);
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_white_bg);
		}
	}

	public interface DeliverBackListener {
		public void deliverBackListener(boolean currState);
	}

	public void setDeliverBackListener(DeliverBackListener deliverBackListener) {
		mDeliverBackListener = deliverBackListener;
	}

}
