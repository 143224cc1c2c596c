/*
 * Turns telephony call-state changes into ICallIncoming callbacks. The ringing and off-hook states
 * are forwarded to the listener given at construction. The idle state is only logged.
 */
package com.ixneza.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateChangeListener extends PhoneStateListener {

	private static final String TAG ="NewResumeAlertStateListener";

	/**
	 * Must be non-null before a ringing or off-hook state arrives, because both cases call it
	 * directly.
	 */
	ICallIncoming listener = null;

	public PhoneStateChangeListener(ICallIncoming listener) {
		this.listener = listener;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// States other than the three handled cases do nothing. incomingNumber is never read here.
		switch (state) {
		// 电话挂机状态
		case TelephonyManager.CALL_STATE_IDLE:
			Log.d(TAG, "CALL_STATE_IDLE");
			break;
		// 电话响铃状态
		case TelephonyManager.CALL_STATE_RINGING:
			Log.d(TAG, "CALL_STATE_RINGING");
			listener.doCallRinging();
			break;
		// 来电接听或者是呼出状态
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.d(TAG, "CALL_STATE_OFFHOOK");
			listener.doCallOffhook();
			break;
		}
	}

}
