/*
 * Carries an int type with id, url and imgid; type comes first in the constructor, ahead of the
 * three Strings.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class UpImageRequest {
	private int type;
	private String id;
	private String url;
	private String imgid;

	public UpImageRequest(int type, String id, String url, String imgid) {
		this.type = type;
		this.id = id;
		this.url = url;
		this.imgid = imgid;
	}
}
