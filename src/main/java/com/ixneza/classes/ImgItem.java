/*
 * Wraps a single image URL in a Serializable object so it can be passed whole.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Data bean; the field names are the JSON keys.
 */
@SuppressWarnings("serial")
public class ImgItem implements Serializable {
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
