// Stand-in for the CGE demo's image helper: the folder where recordings and pictures go.
package org.wysaid.myUtils;

public class ImageUtil {
	public static String getPath() {
		return FileUtil.getPath();
	}
}
