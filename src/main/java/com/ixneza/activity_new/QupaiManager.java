/*
 * Static recording limits that are set before the recorder page opens; the maximum is kept in
 * Contant.DEFAULT_DURATION_LIMIT.
 */
package com.ixneza.activity_new;

import com.ixneza.qupai.Contant;

/**
 * Recording limits of the Qupai recorder (seconds) that the next record page uses.
 */
public class QupaiManager {

	public static int minDuration = 1;

	public static void initQupaiService(int minSeconds, int maxSeconds) {
		// A negative minimum becomes 0, and the maximum is raised to at least the minimum; for
		// example, (5, 3) gives 5 and 5.
		minDuration = Math.max(0, minSeconds);
		Contant.DEFAULT_DURATION_LIMIT = Math.max(minDuration, maxSeconds);
	}
}
