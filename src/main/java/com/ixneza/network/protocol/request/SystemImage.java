/*
 * bitmap is transient, so Gson neither writes nor reads it and it exists only in memory; imgurl
 * has a getter but no setter.
 */
package com.ixneza.network.protocol.request;

import android.graphics.Bitmap;

/**
 * Data bean; the field names are the JSON keys.
 */
public class SystemImage {
	private String imgurl;
	private String path;
	private transient Bitmap bitmap;

	public String getImgurl() {
		return imgurl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
