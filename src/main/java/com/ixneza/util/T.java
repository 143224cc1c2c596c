/*
 * Keeps at most one toast alive. Each show cancels the toast held in the static field before
 * making a new one, so quick messages replace each other instead of queueing.
 */
package com.ixneza.util;

import android.content.Context;
import android.widget.Toast;

import com.ixneza.application.XtApplication;

/**
 * Toast helper. The one-argument forms use the application context.
 */
public class T {
	private static Toast toast;

	public static void showShort(CharSequence message) {
		show(XtApplication.getInstance(), message, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, int resId) {
		if (context != null) show(context, context.getText(resId), Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void show(Context context, CharSequence message, int duration) {
		if (context == null || message == null) {
			return;
		}
		hideToast();
		// The application context is preferred because the static field can outlive an activity.
		// Any duration other than LENGTH_LONG is treated as short.
		toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
				message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void hideToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
