// Stands in for the Netroid library's NetworkResponse: status, body bytes, headers and charset of a reply.
package com.duowan.mobile.netroid;

import java.util.Map;

public class NetworkResponse {

	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;
	public final String charset;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, String charset) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers;
		this.charset = charset;
	}
}
