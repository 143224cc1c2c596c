package com.ixneza.classes;

/**
 * Video carried by LoadImageEvent.
 */
public class Video {
	private String videourl;

	public String getVideourl() {
		return videourl;
	}
}
