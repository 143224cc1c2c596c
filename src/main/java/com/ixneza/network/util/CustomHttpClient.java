/*
 * Sends a JSON body with a blocking HTTP POST and returns the whole reply body as a UTF-8 string.
 * The single method opens the connection, writes the body, checks the status code, reads the
 * stream to its end and disconnects in finally on every path.
 */
package com.ixneza.network.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking JSON POST; call it off the main thread.
 */
public class CustomHttpClient {
	/**
	 * Milliseconds, set separately as the connect timeout and as the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/** Posts the JSON text and returns the response body; throws when the call fails or answers an error. */
	public static String PostFromWebByHttpClient(Context context, String url, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				// A null json sends an empty body instead of failing.
				out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
			}
			int code = conn.getResponseCode();
			// Any status of 400 or above throws before the body is read, so error bodies never
			// reach the caller.
			if (code >= 400) {
				throw new java.io.IOException("HTTP " + code + " from " + url);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				return body.toString("UTF-8");
			}
		} finally {
			conn.disconnect();
		}
	}
}
