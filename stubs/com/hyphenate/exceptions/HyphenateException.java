// Stand-in for the Hyphenate chat SDK 3.x checked exception.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
