// Stands in for javabase64's Base64: text encode/decode in a named charset, over java.util.Base64.
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

	public static String encode(String string, String charset) {
		try {
			return java.util.Base64.getEncoder().encodeToString(string.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unsupported charset: " + charset, e);
		}
	}

	public static String decode(String string, String charset) {
		try {
			return new String(java.util.Base64.getMimeDecoder().decode(string), charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unsupported charset: " + charset, e);
		}
	}
}
