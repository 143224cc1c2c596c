/*
 * ID-number helpers. One masks the middle of a number for display. The other accepts a 15-digit
 * number whose digits 6–11 form a valid date after "19" is put in front. It also accepts an
 * 18-character number with a valid date in digits 6–13 and a final character equal to the check
 * code computed from the first 17 digits.
 */
package com.ixneza.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Helpers for ID card numbers: masking for display and a format/date/check-digit test. */
public class StringReplaceUtil {

	/**
	 * Weight of each of the first 17 digits in the check sum; index i pairs with character i.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * Check character chosen by the weighted sum modulo 11.
	 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static String idCardReplaceWithStar(String idCard) {
		// Strings of 7 characters or fewer would leave nothing to mask, so they are returned
		// unchanged.
		if (idCard == null || idCard.length() <= 7) {
			return idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
		// Keeps the first 3 and last 4 characters; an 18-character number becomes 3 + 11 stars +
		// 4.
		for (int i = 3; i < idCard.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idCard.substring(idCard.length() - 4)).toString();
	}

	public static boolean isLegalId(String id) {
		if (id == null) {
			return false;
		}
		// Upper-casing lets a lowercase final x match the X check code.
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: a weighted sum of 33 gives 33 % 11 = 0, so the last character must be '1'.
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects an out-of-range month or day instead of rolling it into the
		// next month or year.
		format.setLenient(false);
		try {
			format.parse(yyyyMMdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
