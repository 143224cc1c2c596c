// Stands in for Umeng's hosted analytics SDK (its served jar fails bytecode verification under Robolectric): nothing is reported.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
	}
}
