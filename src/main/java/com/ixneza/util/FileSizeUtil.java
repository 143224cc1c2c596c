/*
 * Measures a file, or a folder by summing every file beneath it recursively, and converts the byte
 * count to the unit chosen by a SIZETYPE constant.
 */
package com.ixneza.util;

import java.io.File;

public class FileSizeUtil {
	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/** Size of a file or of a whole folder, in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB). */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = filePath == null ? 0 : sizeOf(new File(filePath));
		switch (sizeType) {
			case SIZETYPE_KB:
				return size / 1024.0;
			case SIZETYPE_MB:
				return size / 1048576.0;
			case SIZETYPE_GB:
				return size / 1073741824.0;
			// Any other sizeType, including SIZETYPE_B, returns plain bytes.
			default:
				return size;
		}
	}

	private static long sizeOf(File f) {
		// A missing path is not a directory and its length is 0, so absent paths measure 0.
		if (!f.isDirectory()) {
			return f.length();
		}
		long total = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				total += sizeOf(child);
			}
		}
		return total;
	}
}
