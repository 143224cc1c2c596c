/*
 * Rotates a bitmap and hands back the rotated one in place of the caller's.
 */
package com.ixneza.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PhotoUtils {

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Multiples of 360, negative ones included, return the input unchanged and not recycled.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The input is recycled only when a different bitmap came back, so afterwards the caller
		// may use only the returned one.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
