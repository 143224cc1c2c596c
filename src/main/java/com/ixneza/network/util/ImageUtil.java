/*
 * Measures a file or a whole folder tree in bytes, formats byte counts for display, and writes a
 * byte array to a file path.
 */
package com.ixneza.network.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File size and image file helpers.
 */
public class ImageUtil {

	/** Size in bytes of a file, or of everything inside a folder. */
	public static long getFileSize(File file) {
		// A null or missing file counts as 0 bytes, so entries deleted during the walk add
		// nothing.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles gives null when the folder cannot be listed, and that folder then adds 0.
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f);
			}
		}
		return size;
	}

	/** e.g. 1536 gives "1.50KB". */
	public static String FormatFileSize(long size) {
		// Each unit step is a factor of 1024; e.g. 5767168 is below 1073741824, so it prints
		// 5767168 / 1048576 = 5.5 as "5.50MB".
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return df.format(size) + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	public static boolean saveImage(String path, byte[] data) {
		File file = new File(path);
		// A bare file name has no parent, so no folders are made; the result of mkdirs is not
		// checked.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
