/*
 * Contract for registering a call-state listener with the phone and later removing the one that
 * was registered.
 */
package com.ixneza.listener;

import android.telephony.PhoneStateListener;

public interface IPhoneStateManager<T extends PhoneStateListener> {

	public void addPhoneStateListener(T listener);

    public void removePhoneStateListener();

}
