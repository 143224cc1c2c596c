/*
 * Holds only the id of a discovery entry; being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

/**
 * Discovery list item; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class DiscoveryItem implements Serializable {
	private String id;

	public String getId() {
		return id;
	}
}
