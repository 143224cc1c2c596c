/*
 * A single helper that turns server time text into a Date and never returns null.
 */
package com.hx.im;

import com.ixneza.util.TimeUtil;

import java.util.Date;

public class DateUtils {

	/** The date of a server time text; text that can't be read gives the epoch, so it sorts last. */
	public static Date stringToDate(String time) {
		Date date = TimeUtil.parse(time);
		return date == null ? new Date(0) : date;
	}
}
