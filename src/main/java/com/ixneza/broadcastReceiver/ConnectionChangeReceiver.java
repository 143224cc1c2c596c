/*
 * Reacts to connectivity broadcasts by checking the Wi-Fi and mobile networks through
 * ConnectivityManager. It builds a NetConnectionEvent that reports connected if either network is
 * connected, and disconnected otherwise. It then posts the event on the default EventBus, where
 * subscribers for that type receive it.
 */
package com.ixneza.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixneza.event.NetConnectionEvent;
import com.ixneza.util.L;

import de.greenrobot.event.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	private final String TAG = ConnectionChangeReceiver.class.getSimpleName();
	String packnameString = null;
	private boolean networkFlag;

	@Override
	public void onReceive(Context context, Intent intent) {
		packnameString = context.getPackageName();
		// getNetworkInfo can return null for a network type the device lacks, which is why each
		// result is null-checked before isConnected.
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		NetConnectionEvent event = new NetConnectionEvent();
		if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
			L.d(TAG, "connect Wi-Fi");
			networkFlag = true;
			event.setIsConnection(true);
		}
		// Not an else branch, so when both Wi-Fi and mobile are connected, both log lines print
		// and the event is set true twice.
		if (mobNetInfo != null && mobNetInfo.isConnected()) {
			L.d(TAG, "connect 2G/3G/4G");
			networkFlag = true;
			event.setIsConnection(true);
		}
		// The event is marked disconnected only while networkFlag is still false after the two
		// checks above.
		if (!networkFlag) {
			L.d(TAG, "unconnect network");
			networkFlag = false;
			event.setIsConnection(false);
		}
		postEvent(event);
	}
	
	private void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

}
