/*
 * Logs create and destroy under the concrete subclass's simple name. onBind returns null, so no
 * client gets a binder unless a subclass overrides it.
 */
package com.ixneza.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixneza.util.L;

/**
 * Base of the app's services: no binding unless a subclass returns its own binder.
 */
public abstract class BaseService extends Service {
	private final String tag = getClass().getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		L.i(tag, "onCreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		L.i(tag, "onDestroy");
		super.onDestroy();
	}
}
