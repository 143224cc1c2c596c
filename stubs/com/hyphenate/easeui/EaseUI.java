// Stand-in for the EaseUI library's entry point (in-process chat, no network).
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
	private static final EaseUI INSTANCE = new EaseUI();
	private Context appContext;

	public static EaseUI getInstance() {
		return INSTANCE;
	}

	/**
	 * EaseUI returns false when called outside the app's main process, but this stub always
	 * returns true.
	 */
	public synchronized boolean init(Context context, EMOptions options) {
		if (appContext != null) {
			return true;
		}
		appContext = context;
		EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
		return true;
	}
}
