// Stands in for Umeng's hosted analytics SDK: nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Empty; Umeng saves pending statistics here before the process dies.
	 */
	public static void onKillProcess(Context context) {
	}
}
