/*
 * Pairs an asset path with a bitmap. Both start null and are set separately, so having one set
 * does not mean the other is.
 */
package com.ixneza.classes;

import android.graphics.Bitmap;

/**
 * Default picture shipped in the assets: its path and decoded bitmap.
 */
public class DefaultImage {
	private String path;
	private Bitmap bitmap;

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
