/*
 * Converts a dimension resource from pixels back to dp, rounding to nearest, so a 24dp dimension
 * at density 3 returns 24.
 */
package com.ixneza.util;

import android.content.Context;

public class DimensionUtil {

	/** The dimension resource in dp (its pixel size divided by the density), rounded. */
	public static int getXmlDef(Context context, int id) {
		float px = context.getResources().getDimension(id);
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / (density > 0 ? density : 1) + 0.5f);
	}
}
