// Stands in for the Netroid library's AuthFailureError: the server refused the credentials (401/403).
package com.duowan.mobile.netroid;

public class AuthFailureError extends NetroidError {

	public AuthFailureError(String message) {
		super(message);
	}

	public AuthFailureError(NetworkResponse response) {
		super(response);
	}
}
