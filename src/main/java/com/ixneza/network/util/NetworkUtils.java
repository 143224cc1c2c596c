/*
 * Answers whether the device has a network by reading the active NetworkInfo from
 * ConnectivityManager; both checks share the private lookup.
 */
package com.ixneza.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static NetworkInfo info(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both yield null, which each check maps to false.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** True when a network is available. */
	public static boolean checkNet(Context context) {
		NetworkInfo info = info(context);
		return info != null && info.isAvailable();
	}

	/** True when a network is connected. */
	public static boolean checkNet_connect(Context context) {
		NetworkInfo info = info(context);
		return info != null && info.isConnected();
	}
}
