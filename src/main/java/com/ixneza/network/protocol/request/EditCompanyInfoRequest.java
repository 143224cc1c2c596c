/*
 * HashMap's copy constructor takes a snapshot of the caller's entries, and those keys and values
 * go into the JSON exactly as put.
 */
package com.ixneza.network.protocol.request;

import java.util.HashMap;

/**
 * Request body made of the caller's map: Gson writes each key the caller put as a JSON key.
 */
@SuppressWarnings("serial")
public class EditCompanyInfoRequest extends HashMap<String, Object> {

	public EditCompanyInfoRequest(HashMap<String, Object> map) {
		super(map);
	}
}
