/*
 * Loads one bundled asset as UTF-8 text.
 */
package com.ixneza.sql;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the province/city/district list shipped as the asset area.json.
 */
public class JsonUtils {
	public static final String AREA_ASSET = "area.json";

	/** The asset's text, or "" when it is missing (the caller then asks the server). */
	public static String loadAreaJson(Context context) {
		try (InputStream in = context.getAssets().open(AREA_ASSET)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// Decoded only once every byte is in, so a character split across two 8192-byte reads
			// stays whole.
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any read failure, not only a missing file, yields the empty string.
			return "";
		}
	}
}
