// Stands in for the Netroid library's ImageLoader: only its bitmap cache contract is used.
package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

public class ImageLoader {

	public interface ImageCache {
		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}
}
