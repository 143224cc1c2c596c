/*
 * Immutable media entry for CenterImageAdapter, where type 1 shows a play mark; being Serializable
 * lets it travel in an Intent or Bundle.
 */
package com.ixneza.classes;

import java.io.Serializable;

/**
 * Cover item of a profile: type 0 picture, 1 video.
 */
@SuppressWarnings("serial")
public class CenterImage implements Serializable {
	private int type;
	private String url;

	public CenterImage(int type, String url) {
		this.type = type;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
