// Stand-in for the JPush push SDK: answers every alias request with success; no push ever arrives (no network).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty here, while JPush's init starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		if (callback != null) {
			final Set<String> tags = Collections.emptySet();
			new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, tags));
		}
	}
}
