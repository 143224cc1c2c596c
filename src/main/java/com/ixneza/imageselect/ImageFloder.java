package com.ixneza.imageselect;

import java.io.File;

/**
 * A folder holding pictures: its path, its first picture and how many it holds.
 */
public class ImageFloder {
	private String dir;
	private String firstImagePath;
	private int count;
	private boolean selected;

	public ImageFloder(String dir, String firstImagePath) {
		this.dir = dir;
		this.firstImagePath = firstImagePath;
	}

	public String getDir() {
		return dir;
	}

	public String getName() {
		return new File(dir).getName();
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public int getCount() {
		return count;
	}

	void setCount(int count) {
		this.count = count;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
