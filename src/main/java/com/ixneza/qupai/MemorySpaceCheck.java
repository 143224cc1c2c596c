/*
 * One static query: the free bytes under a path.
 */
package com.ixneza.qupai;

import android.os.StatFs;

public class MemorySpaceCheck {

	/** Free bytes on the storage that holds path; 0 when it can't be read. */
	public static long getAvailableSize(String path) {
		try {
			StatFs stat = new StatFs(path);
			// Both factors are long, so for example 1,000,000 free blocks of 4096 bytes give
			// 4,096,000,000, beyond int range.
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (Exception e) {
			return 0;
		}
	}
}
