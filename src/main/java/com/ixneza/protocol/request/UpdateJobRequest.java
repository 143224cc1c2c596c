/*
 * The HashMap copy constructor copies the caller's entries, so later edits to that map don't
 * change this request body.
 */
package com.ixneza.protocol.request;

import java.util.HashMap;

/**
 * Request body of updateJob: Gson writes the keys the caller put into the map.
 */
@SuppressWarnings("serial")
public class UpdateJobRequest extends HashMap<String, Object> {
	public UpdateJobRequest(HashMap<String, Object> params) {
		super(params);
	}
}
