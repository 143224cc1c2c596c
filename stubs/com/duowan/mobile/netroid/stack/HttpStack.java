// Stands in for the Netroid library's HttpStack: sends one HTTP request and returns the raw reply.
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.IOException;

public interface HttpStack {

	NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException, AuthFailureError;
}
