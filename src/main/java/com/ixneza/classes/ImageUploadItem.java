/*
 * Holds two private fields, an image URL string and an upload flag.
 */
package com.ixneza.classes;

public class ImageUploadItem {
	private String imgurl;
	private boolean isUpload;
}
