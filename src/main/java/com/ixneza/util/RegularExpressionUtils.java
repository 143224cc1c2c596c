/*
 * Static validators, each testing one string against a precompiled pattern or a code-point range.
 * Null input gives false, except in isNotContainChinese, where null counts as containing no
 * Chinese.
 */
package com.ixneza.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks used by the edit screens.
 */
public class RegularExpressionUtils {
	private static final Pattern LETTER_CHINESE = Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5]+$");
	private static final Pattern LETTER_CHINESE_FIGURE = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * The lookahead counts the digits in the whole string, which must be 7 to 12. The body then
	 * allows only digits and dashes, starting and ending with a digit, so "010-1234567" passes and
	 * "1234-" fails.
	 */
	private static final Pattern TEL = Pattern.compile("^(?=(?:\\D*\\d){7,12}\\D*$)[0-9][0-9-]*[0-9]$");
	/**
	 * The first branch is an 11-digit mobile form: a 1, then 3 to 9, then nine more digits. The
	 * second branch is the same rule as TEL.
	 */
	private static final Pattern PHONES = Pattern.compile("^1[3-9]\\d{9}$|^(?=(?:\\D*\\d){7,12}\\D*$)[0-9][0-9-]*[0-9]$");
	/**
	 * Covers the basic CJK Unified Ideographs range, and find() looks for one such character
	 * anywhere in the text.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/** True when the text holds an emoji or another character outside the basic plane. */
	public static boolean containsEmoji(String source) {
		if (TextUtils.isEmpty(source)) {
			return false;
		}
		for (int i = 0; i < source.length(); i++) {
			// codePointAt joins a surrogate pair, so a supplementary character is seen whole; the
			// loop would also visit the low surrogate, but it returns first.
			int cp = source.codePointAt(i);
			// Besides the supplementary planes, it flags Miscellaneous Symbols and Dingbats,
			// variation selectors, the zero-width joiner and the combining keycap mark.
			if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
					|| (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D || cp == 0x20E3) {
				return true;
			}
		}
		return false;
	}

	/** Only letters and Chinese characters. */
	public static boolean letterChinese(String source) {
		return source != null && LETTER_CHINESE.matcher(source).matches();
	}

	/** Only letters, digits and Chinese characters. */
	public static boolean letterChineseFigure(String source) {
		return source != null && LETTER_CHINESE_FIGURE.matcher(source).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** 7 to 12 digits, which may be joined by '-'. */
	public static boolean isTelPhone(String tel) {
		// Unlike isPhones, the text is not trimmed, so surrounding spaces fail the check.
		return tel != null && TEL.matcher(tel).matches();
	}

	/** A mobile number or a fixed-line number. */
	public static boolean isPhones(String phone) {
		return phone != null && PHONES.matcher(phone.trim()).matches();
	}

	public static boolean isNotContainChinese(String source) {
		return source == null || !CHINESE.matcher(source).find();
	}
}
