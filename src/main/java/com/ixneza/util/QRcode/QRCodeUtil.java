/*
 * Encodes the text with ZXing into a module matrix of the requested size and paints it into an
 * ARGB bitmap. It optionally draws the logo over the centre and saves the result as a PNG. Any bad
 * argument or failure returns false rather than throwing.
 */
package com.ixneza.util.QRcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a QR code image (with an optional logo in the middle) to a PNG file.
 */
public class QRCodeUtil {

	public static boolean createQRImage(String content, int width, int height, Bitmap logo, File file) {
		if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
			return false;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H lets a reader recover a code with roughly 30% of it damaged, which leaves
			// room for the logo covering the middle.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// Leaves a quiet zone of two modules around the code.
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Fills the pixels row by row at index y * width + x: black for set modules,
					// white for the rest.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
				// Draws the logo at a fifth of the code's width: a 500 px code and a 200 px logo
				// give scale 0.5, so the logo is drawn 100 px wide, and its height uses the same
				// factor.
				float scale = width / 5f / logo.getWidth();
				Canvas canvas = new Canvas(bitmap);
				canvas.save();
				// The logo is positioned centred in unscaled coordinates, and scaling about the
				// centre keeps it centred.
				canvas.scale(scale, scale, width / 2f, height / 2f);
				canvas.drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
				canvas.restore();
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality value of 100 has no effect.
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Exception e) {
			return false;
		}
	}
}
