package com.ixneza.protocol.response;

/**
 * Discovery list item; the field names are the JSON keys.
 */
public class DiscoveryItem {
	private String id;

	public String getId() {
		return id;
	}
}
