/*
 * super(map) copies the caller's entries, so the request is a separate map; a null argument throws
 * NullPointerException.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * Request body made of the caller's map: Gson writes each key the caller put as a JSON key.
 */
@SuppressWarnings("serial")
public class UpdateCircleRequest extends HashMap<String, Object> {

	public UpdateCircleRequest(HashMap<String, Object> map) {
		super(map);
	}
}
