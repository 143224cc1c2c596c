// Stands in for the Netroid library's Listener: callbacks of a request, run on the main thread.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

	public abstract void onSuccess(T response);

	public void onError(NetroidError error) {
	}
}
