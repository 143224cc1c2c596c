/*
 * Removing the four dashes from the 36-character UUID text leaves 32 hex characters.
 */
package com.ixneza.util;

import java.util.UUID;

public class UUIDGenerator {

	/** A new random id: a UUID without dashes. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
