/*
 * Decodes an image file in two passes. The first reads only its size, and the second decodes with
 * a power-of-two sample size so that the longer side ends at 1000 px or less.
 */
package com.ixneza.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes a local picture into a Bitmap scaled down to at most 1000 px on its longer side; a file
 * that cannot be read as a picture throws IOException.
 */
public class Bimp {

	public static Bitmap getBitmapByBytes(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// A 4000 x 3000 picture gives 4000/2=2000, then 4000/4=1000, which is not over 1000, so
		// the sample is 4 and the result is 1000 x 750. An unreadable file leaves outWidth and
		// outHeight at -1, so the loop does not run and the second decode fails.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("not a picture: " + path);
		}
		return bitmap;
	}
}
