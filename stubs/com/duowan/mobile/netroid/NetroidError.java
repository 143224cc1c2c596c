// Stands in for the Netroid library's NetroidError: why a request failed.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

	public final NetworkResponse networkResponse;

	public NetroidError(String message) {
		super(message);
		networkResponse = null;
	}

	public NetroidError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}

	public NetroidError(NetworkResponse response) {
		super("HTTP " + response.statusCode);
		networkResponse = response;
	}
}
