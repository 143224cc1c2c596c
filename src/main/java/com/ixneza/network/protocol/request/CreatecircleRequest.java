/*
 * super(map) copies the caller's entries, so later edits to that map don't reach the request; a
 * null map throws NullPointerException.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * Request body made of the caller's map: Gson writes each key the caller put as a JSON key.
 */
@SuppressWarnings("serial")
public class CreatecircleRequest extends HashMap<String, Object> {

	public CreatecircleRequest(HashMap<String, Object> map) {
		super(map);
	}
}
