/*
 * Deletes files on disk: either everything under a folder, or only files older than a cut-off
 * time. Both walk subfolders recursively before removing them.
 */
package com.ixneza.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File cleanup helpers.
 */
public class ClearUtil {

	/** Deletes every file and folder inside path; the folder itself stays. */
	public static boolean delAllFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (!dir.isDirectory() || files == null) {
			return false;
		}
		boolean ok = true;
		for (File f : files) {
			if (f.isDirectory()) {
				// A folder must be empty before File.delete can remove it. The recursive result is
				// ignored, and only the folder's own delete counts toward ok.
				delAllFile(f.getAbsolutePath());
			}
			ok &= f.delete();
		}
		return ok;
	}

	public static boolean delFile(String path) {
		if (!isFileExist(path)) {
			return false;
		}
		return new File(path).delete();
	}

	public static boolean isFileExist(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** Deletes the files under dir last modified before time (ms); returns how many went. */
	public static int clearCacheFloder(File dir, long time) {
		int deleted = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleted += clearCacheFloder(f, time);
			}
			// A subfolder is removed only if its own lastModified is older and it ended up empty;
			// it then counts as one deletion alongside its files.
			if (f.lastModified() < time && f.delete()) {
				deleted++;
			}
		}
		return deleted;
	}
}
