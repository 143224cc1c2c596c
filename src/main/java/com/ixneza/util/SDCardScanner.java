/*
 * Reports storage locations and sizes through one lazily created shared instance. getStoragePath
 * picks a writable root, and the IDev methods wrap the data and external roots in DevInfo, which
 * records their sizes when it is constructed.
 */
package com.ixneza.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardScanner implements IDev {
	/** A storage volume: its root path and its total and available bytes. */
	public static class DevInfo {
		public final String path;
		public final long totalSize;
		public final long availableSize;

		DevInfo(File dir) {
			// A null folder, used when external storage is not mounted, yields an empty path and
			// zero sizes.
			path = dir == null ? "" : dir.getAbsolutePath();
			totalSize = dir == null ? 0 : dir.getTotalSpace();
			// getUsableSpace counts only the bytes this app may write, which can be less than the
			// free space.
			availableSize = dir == null ? 0 : dir.getUsableSpace();
		}
	}

	private static SDCardScanner instance;

	public static synchronized SDCardScanner getInstance() {
		if (instance == null) {
			instance = new SDCardScanner();
		}
		return instance;
	}

	/** External storage root when it is mounted and writable, else the app's files folder. */
	public String getStoragePath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = Environment.getExternalStorageDirectory();
			// mkdirs is tried when the root is missing, and a root that can't be written falls
			// back to the internal files folder.
			if (dir != null && (dir.exists() || dir.mkdirs()) && dir.canWrite()) {
				return dir.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	@Override
	public DevInfo getInternalInfo() {
		return new DevInfo(Environment.getDataDirectory());
	}

	@Override
	public DevInfo getExternalInfo() {
		return new DevInfo(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : null);
	}
}
