// Stands in for the Netroid library's HttpClientStack; this platform has no Apache client, so it runs on HttpURLConnection as well.
package com.duowan.mobile.netroid.stack;

public class HttpClientStack extends HurlStack {

	public HttpClientStack(String userAgent) {
		super(userAgent, null);
	}
}
