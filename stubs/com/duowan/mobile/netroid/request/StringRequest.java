// Stands in for the Netroid library's StringRequest: a request whose reply is decoded to text.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

	public StringRequest(int method, String url, Listener<String> listener) {
		super(method, url, listener);
	}

	public StringRequest(String url, Listener<String> listener) {
		super(Method.GET, url, listener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new String(response.data, response.charset), response);
		} catch (UnsupportedEncodingException e) {
			return Response.success(new String(response.data), response);
		}
	}
}
