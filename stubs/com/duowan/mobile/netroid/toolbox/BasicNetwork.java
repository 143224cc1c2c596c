// Stands in for the Netroid library's BasicNetwork: runs a request on an HttpStack with the request's retry policy.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.DefaultRetryPolicy;
import com.duowan.mobile.netroid.Network;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.stack.HttpStack;

import java.io.IOException;

public class BasicNetwork implements Network {

	private final HttpStack mHttpStack;
	private final String mDefaultCharset;

	public BasicNetwork(HttpStack httpStack, String defaultCharset) {
		mHttpStack = httpStack;
		mDefaultCharset = defaultCharset;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws NetroidError {
		DefaultRetryPolicy policy = request.getRetryPolicy();
		while (true) {
			if (request.isCanceled()) {
				throw new NetroidError("canceled");
			}
			NetworkResponse response;
			try {
				response = mHttpStack.performRequest(request, policy.getCurrentTimeout());
			} catch (IOException e) {
				policy.retry(new NetroidError(e));
				continue;
			}
			if (response.charset == null) {
				response = new NetworkResponse(response.statusCode, response.data, response.headers, mDefaultCharset);
			}
			// Unlike Netroid, this stub fails 401 and 403 at once and skips the retry policy.
			if (response.statusCode == 401 || response.statusCode == 403) {
				throw new AuthFailureError(response);
			}
			if (response.statusCode < 200 || response.statusCode > 299) {
				throw new NetroidError(response);
			}
			return response;
		}
	}
}
