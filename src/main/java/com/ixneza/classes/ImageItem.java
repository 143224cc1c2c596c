/*
 * Serializable public-field record for one image, by default unselected, with type 0 and null
 * paths.
 */
package com.ixneza.classes;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imagePath = null;
	public String thumbnailPath = null;
	public String imageId = null;
	public int type = 0;
	public boolean isSelected = false;
}
