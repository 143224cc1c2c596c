/*
 * Wraps a single id string as a request body item. It has no accessors.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: DeleteRequestJobItem
 */
public class DeleteRequestJobItem {
	private String id;

	public DeleteRequestJobItem(String id) {	
		this.id = id;
	}
	
	
}
