/*
 * Turns a server time into relative Chinese text through TimeUtil.parse; TimeUtil.formatDate4
 * delegates here.
 */
package com.ixneza.util;

import java.util.Date;

public class StringUtils {

	/** "刚刚", "n分钟前", "n小时前", "n天前" for the last 10 days, else the date. */
	public static String friendly_time(String time) {
		Date date = TimeUtil.parse(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		long minutes = diff / 60000;
		// Times in the future also count as just now.
		if (diff < 0 || minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return hours + "小时前";
		}
		// Each unit is truncated: 90 minutes is 1 hour and 47 hours is 1 day, and from day 11 on
		// the date is shown.
		long days = hours / 24;
		if (days <= 10) {
			return days + "天前";
		}
		return TimeUtil.format(date, "yyyy-MM-dd");
	}
}
