// Stand-in for the Baidu location SDK client: start() and requestLocation() answer registered listeners on the main thread with a fixed BDLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * Stored but never read, so a scanSpan of 1000 or more gives no repeated fixes here, unlike
	 * the Baidu SDK, which repeats the fix at that interval.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 6;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		handler.post(() -> {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation();
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
		});
	}
}
