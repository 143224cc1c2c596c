// Stand-in for the Pili streaming SDK's environment setup.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
	/**
	 * Empty; the SDK initialises its streaming environment here.
	 */
	public static void init(Context context) {
	}
}
