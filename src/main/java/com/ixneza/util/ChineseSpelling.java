/*
 * Turns Chinese text into lower-case pinyin without spaces. Callers set the text with setResource
 * and then read getSpelling on the shared instance, which holds that text between the two calls.
 */
package com.ixneza.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Chinese to pinyin (no tones, no spaces, lower case) through ICU's Han-Latin transliterator.
 */
public class ChineseSpelling {
	private static ChineseSpelling instance;
	private Transliterator transliterator;
	private String resource = "";

	public static synchronized ChineseSpelling getInstance() {
		if (instance == null) {
			instance = new ChineseSpelling();
		}
		return instance;
	}

	private ChineseSpelling() {
		try {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		} catch (Throwable e) {
			// Without the transliterator, getSpelling returns the input itself, only lower-cased
			// and with spaces removed.
			L.e("ChineseSpelling", "no Han-Latin transliterator: " + e);
		}
	}

	public void setResource(String resource) {
		this.resource = resource == null ? "" : resource;
	}

	public String getSpelling() {
		String text = transliterator == null ? resource : transliterator.transliterate(resource);
		// Locale.ROOT keeps the lower-casing independent of the device language.
		return text.replace(" ", "").toLowerCase(Locale.ROOT);
	}
}
