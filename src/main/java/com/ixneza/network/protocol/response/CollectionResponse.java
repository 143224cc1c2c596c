/*
 * Carries only an int type, which setType can overwrite after parsing.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class CollectionResponse extends BaseResponse {
	private int type;

	public void setType(int type) {
		this.type = type;
	}
}
