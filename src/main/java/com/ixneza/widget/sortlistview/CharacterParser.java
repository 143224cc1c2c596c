/*
 * Lazily creates one shared instance around an ICU transliterator that turns Han into Latin,
 * strips accents down to ASCII and lower-cases the result.
 */
package com.ixneza.widget.sortlistview;

import android.icu.text.Transliterator;

/** Turns Chinese text into its pinyin spelling (lower case, no spaces); other characters pass through. */
public class CharacterParser {

	private static CharacterParser characterParser;
	private final Transliterator transliterator;

	private CharacterParser() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
	}

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		// Null gives an empty string; the spaces the transliterator puts between syllables are
		// removed.
		return transliterator.transliterate(chs).replace(" ", "");
	}
}
