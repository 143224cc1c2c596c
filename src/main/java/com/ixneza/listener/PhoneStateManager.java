/*
 * Registers a PhoneStateListener for call-state changes through the system TelephonyManager and
 * keeps it so it can be unregistered later. addPhoneStateListener must come before
 * removePhoneStateListener, and a removal with nothing stored does nothing.
 */
package com.ixneza.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateManager<S extends PhoneStateListener> implements
		IPhoneStateManager<S> {

	private Context context;

	/**
	 * Holds the last listener added. It is null until the first add and null again after a
	 * removal, which makes a second removal a no-op.
	 */
	private S listener;

	public PhoneStateManager(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void addPhoneStateListener(S listener) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		this.listener = listener;
	}

	@Override
	public void removePhoneStateListener() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (listener != null) {
			tm.listen(listener, PhoneStateListener.LISTEN_NONE);
			listener = null;
		}

	}

}
