// Stands in for the Netroid library's Network: performs one request, with retries.
package com.duowan.mobile.netroid;

public interface Network {

	NetworkResponse performRequest(Request<?> request) throws NetroidError;
}
