/*
 * Holds an id and an imgurl fixed at construction; implementing Serializable lets it go through
 * Java object serialization, and both String fields serialize with it.
 */
package com.ixneza.network.protocol.request;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class ResumeImageUploadItem implements Serializable {
	private String id;
	private String imgurl;

	public ResumeImageUploadItem(String id, String imgurl) {
		this.id = id;
		this.imgurl = imgurl;
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}
}
