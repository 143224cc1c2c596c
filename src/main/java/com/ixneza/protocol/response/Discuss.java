package com.ixneza.protocol.response;

import com.ixneza.classes.DiscussItem;

/**
 * Road-show comment item; the field names are the JSON keys.
 */
public class Discuss extends DiscussItem {
	private String id;

	public String getId() {
		return id;
	}
}
