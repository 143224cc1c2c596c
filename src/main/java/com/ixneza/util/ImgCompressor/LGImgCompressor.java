/*
 * Makes a compressed JPEG copy of one image in three stages. It first decodes with a power-of-two
 * sample, then rotates by EXIF and scales exactly to fit the width and height limits, and finally
 * lowers the quality in steps of 10 until the file fits the KB limit. The source file is never
 * changed, and any failure gives a result with an empty out path.
 */
package com.ixneza.util.ImgCompressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixneza.util.FileUtils;
import com.ixneza.util.PhotoUtils;
import com.ixneza.util.UUIDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * Scales an image down to fit the given size and lowers the JPEG quality until it fits the file size.
 */
public class LGImgCompressor {

	public static class CompressResult implements Serializable {
		private String srcPath;
		private String outPath;

		public CompressResult(String srcPath, String outPath) {
			this.srcPath = srcPath;
			this.outPath = outPath;
		}

		public String getSrcPath() {
			return srcPath;
		}

		public String getOutPath() {
			return outPath;
		}
	}

	/** Writes the compressed copy into outDir; the result's out path is "" when compression failed. */
	public static CompressResult compress(CompressServiceParam param, String outDir) {
		String src = param.getSrcImagePath();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(src, options);
			int sample = 1;
			// Keeps doubling while either side, halved again, would still cover its limit. A
			// 4000x3000 image with limits 1080x1920 stops at 2 (2000x1500), because halving again
			// gives a width of 1000, below 1080.
			while ((param.getOutWidth() > 0 && options.outWidth / (sample * 2) >= param.getOutWidth())
					|| (param.getOutHeight() > 0 && options.outHeight / (sample * 2) >= param.getOutHeight())) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(src, options);
			if (bitmap == null) {
				return new CompressResult(src, "");
			}
			// Rotating before scaling makes the limits apply to the image as displayed.
			bitmap = PhotoUtils.rotateBitmap(bitmap, FileUtils.readPictureDegree(src));
			float scale = 1f;
			// Ends with the smaller of the two fit ratios: 2000x1500 with limits 1080x1920 scales
			// by 0.54 to 1080x810.
			if (param.getOutWidth() > 0 && bitmap.getWidth() > param.getOutWidth()) {
				scale = (float) param.getOutWidth() / bitmap.getWidth();
			}
			if (param.getOutHeight() > 0 && bitmap.getHeight() * scale > param.getOutHeight()) {
				scale = (float) param.getOutHeight() / bitmap.getHeight();
			}
			if (scale < 1f) {
				// Math.max keeps each side at least 1 pixel for very thin images.
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			// Tries quality 100, 90 and so on down to 10, and stops there even if the file is
			// still too large. The division by 1024 rounds down, so 200.9 KB passes a 200 KB
			// limit.
			while (param.getMaxFileSize() > 0 && out.size() / 1024 > param.getMaxFileSize() && quality > 10) {
				quality -= 10;
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			File dir = new File(outDir);
			dir.mkdirs();
			// A fresh UUID name on each call means repeated compressions never overwrite each
			// other.
			File file = new File(dir, UUIDGenerator.getUUID() + ".jpg");
			try (FileOutputStream fos = new FileOutputStream(file)) {
				out.writeTo(fos);
			}
			return new CompressResult(src, file.getAbsolutePath());
		} catch (Exception e) {
			// Any exception gives an empty out path, the same result as a source that doesn't
			// decode.
			return new CompressResult(src, "");
		}
	}
}
