/*
 * Android broadcast receiver that holds a network-change callback taken from BaseActivity.
 */
package com.ixneza.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneza.ui.base.BaseActivity;

public class NetBroadcastReceiver extends BroadcastReceiver {
	public static interface NetEvevt{
		public void onNetChange(int netMobile);
	}
	
	public NetEvevt evevt;
	
	public NetBroadcastReceiver() {
		// The callback is read once here, so a later reassignment of BaseActivity.evevt never
		// reaches an existing instance.
		evevt=BaseActivity.evevt;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
