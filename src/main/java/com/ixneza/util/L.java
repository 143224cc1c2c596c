/*
 * Debug-only logging: every method checks the static isDebug flag first, so nothing reaches logcat
 * until some code sets it to true. One-argument forms log under the fixed tag, and two-argument
 * forms derive the tag from their first argument.
 */
package com.ixneza.util;

import android.util.Log;

/**
 * Log wrapper: writes through android.util.Log only while isDebug is true.
 */
public class L {
	public static boolean isDebug = false;
	private static final String TAG = "ixneza";

	/**
	 * A Class tag becomes its simple name, so L.d(Foo.class, x) logs under Foo; any other object,
	 * null included, goes through String.valueOf.
	 */
	private static String tag(Object tag) {
		return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
	}

	public static void i(Object msg) {
		if (isDebug) Log.i(TAG, String.valueOf(msg));
	}

	public static void d(Object msg) {
		if (isDebug) Log.d(TAG, String.valueOf(msg));
	}

	public static void e(Object msg) {
		if (isDebug) Log.e(TAG, String.valueOf(msg));
	}

	public static void i(Object tag, Object msg) {
		if (isDebug) Log.i(tag(tag), String.valueOf(msg));
	}

	public static void d(Object tag, Object msg) {
		if (isDebug) Log.d(tag(tag), String.valueOf(msg));
	}

	public static void e(Object tag, Object msg) {
		if (isDebug) Log.e(tag(tag), String.valueOf(msg));
	}

	public static void v(Object tag, Object msg) {
		if (isDebug) Log.v(tag(tag), String.valueOf(msg));
	}
}
