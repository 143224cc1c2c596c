// Stands in for the Netroid library's HurlStack: an HttpStack over HttpURLConnection.
package com.duowan.mobile.netroid.stack;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack implements HttpStack {

	private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

	private final String mUserAgent;
	private final SSLSocketFactory mSslSocketFactory;

	public HurlStack(String userAgent, SSLSocketFactory sslSocketFactory) {
		mUserAgent = userAgent;
		mSslSocketFactory = sslSocketFactory;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
		HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		try {
			if (mSslSocketFactory != null && conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setSSLSocketFactory(mSslSocketFactory);
			}
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			if (mUserAgent != null) conn.setRequestProperty("User-Agent", mUserAgent);
			Map<String, String> headers = request.getHeaders();
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
			}
			byte[] body = request.getMethod() == Request.Method.GET || request.getMethod() == Request.Method.DELETE ? null : request.getBody();
			int method = request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST
					? (body == null ? Request.Method.GET : Request.Method.POST) : request.getMethod();
			conn.setRequestMethod(METHODS[method]);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getBodyContentType());
				conn.setFixedLengthStreamingMode(body.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			int status = conn.getResponseCode();
			Map<String, String> responseHeaders = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if (h.getKey() != null && !h.getValue().isEmpty()) responseHeaders.put(h.getKey(), h.getValue().get(0));
			}
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				try (InputStream is = in) {
					byte[] buf = new byte[8192];
					for (int n; (n = is.read(buf)) != -1; ) bytes.write(buf, 0, n);
				}
			}
			return new NetworkResponse(status, bytes.toByteArray(), responseHeaders, charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase(Locale.US).startsWith("charset=")) {
					return p.substring(8).replace("\"", "").trim();
				}
			}
		}
		return null;
	}
}
