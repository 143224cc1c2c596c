// Stand-in for the Pili player SDK's screen helper.
package com.pili.pldroid.player.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class Util {
	public static Pair<Integer, Integer> getResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Pair<>(metrics.widthPixels, metrics.heightPixels);
	}
}
