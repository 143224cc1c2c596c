/*
 * Parses loosely formatted server times with parse and renders them again in fixed display
 * patterns. Every formatter returns the input text, or "" for null, when parse fails. yearMonth
 * turns a date into a single comparable number for the month checks.
 */
package com.ixneza.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers. Server times come as "yyyy-MM-dd HH:mm:ss" (shorter forms, '/' or '.' as
 * separators, and epoch seconds or milliseconds are read too); text that can't be read is shown as it is.
 */
public class TimeUtil {
	/**
	 * Patterns are tried in order. The end-position check in parse rejects any pattern that reads
	 * only part of the text, so "yyyy-MM" can't swallow the start of a full date.
	 */
	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd HH:mm", "yyyy.MM.dd", "yyyy.MM", "yyyy-MM"};
	private static final String[] WEEKDAY_PRE = {"Sun_", "Mon_", "Tue_", "Wed_", "Thu_", "Fri_", "Sat_"};

	public static Date parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		String t = time.trim();
		if (t.matches("\\d{9,13}")) {
			long v = Long.parseLong(t);
			// Nine to thirteen digits count as an epoch value: ten digits or fewer are seconds and
			// are multiplied by 1000, and longer values are milliseconds.
			return new Date(t.length() <= 10 ? v * 1000 : v);
		}
		for (String p : PATTERNS) {
			ParsePosition pos = new ParsePosition(0);
			// A new formatter is made for each attempt because SimpleDateFormat is not
			// thread-safe. Non-lenient mode rejects a month of 13 instead of rolling it into the
			// next year.
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
			f.setLenient(false);
			Date d = f.parse(t, pos);
			// parse with a ParsePosition returns null instead of throwing, and it stops early on
			// trailing text, hence the index check.
			if (d != null && pos.getIndex() == t.length()) {
				return d;
			}
		}
		return null;
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	static String format(String time, String pattern) {
		Date d = parse(time);
		return d == null ? (time == null ? "" : time) : format(d, pattern);
	}

	/** "yyyy-MM-dd HH:mm" */
	public static String formatDate(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** "yyyy-MM-dd" */
	public static String formatDate2(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "MM-dd HH:mm" in the current year, else "yyyy-MM-dd HH:mm". */
	public static String formatDate3(String time) {
		Date d = parse(time);
		if (d == null) {
			return time == null ? "" : time;
		}
		// The current year is read before setTime replaces the calendar's date.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTime(d);
		return format(d, c.get(Calendar.YEAR) == year ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
	}

	/** Relative text for recent times ("n分钟前"), else the date. */
	public static String formatDate4(String time) {
		return StringUtils.friendly_time(time);
	}

	/** "yyyy.MM.dd" */
	public static String formatDate5(String time) {
		return format(time, "yyyy.MM.dd");
	}

	/** "MM月dd日 HH:mm" */
	public static String formatDate6(String time) {
		return format(time, "MM月dd日 HH:mm");
	}

	/** File-name prefix of a weekday, 0 (Sunday) to 6; "" for any other value. */
	public static String getWeekdayPre(int weekday) {
		return weekday >= 0 && weekday < WEEKDAY_PRE.length ? WEEKDAY_PRE[weekday] : "";
	}

	private static int yearMonth(String time) {
		Date d = parse(time);
		if (d == null) {
			return 0;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar.MONTH counts from 0, hence the +1; month index 2 in year Y gives Y*100+3, so an
		// earlier month always gives a smaller number. Unreadable text gives 0.
		return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
	}

	/** True when the "yyyy.MM" date is not after the current month. */
	public static boolean compareCurrentYearMonth(String time) {
		Calendar c = Calendar.getInstance();
		return yearMonth(time) <= c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1;
	}

	/** True when end is not before start; an end of "至今" always passes. */
	public static boolean compareTimeYearMonth(String start, String end) {
		if ("至今".equals(end)) {
			return true;
		}
		// An unreadable start gives 0 and passes, while an unreadable end gives 0 and fails unless
		// the start is unreadable too.
		return yearMonth(start) <= yearMonth(end);
	}
}
