/*
 * Saves bitmaps as JPEG files, copies asset images into the temporary image folder, creates camera
 * target files, resolves URIs to file paths and reads EXIF rotation. The save methods share one
 * private writer and report failure as "" rather than throwing.
 */
package com.ixneza.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixneza.application.XtManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File and bitmap helpers.
 */
public class FileUtils {

	/** Saves the bitmap as a JPEG with a new random name in dir; returns its path, or "" on failure. */
	public static String saveBitmap(Bitmap bitmap, String dir) {
		// The UUID name keeps each save from overwriting an earlier one.
		return saveBitmap(bitmap, dir, UUIDGenerator.getUUID() + ".jpg");
	}

	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		return save(bitmap, dir, name, 90);
	}

	/** Like saveBitmap, at full quality. */
	public static String saveRealBitmap(Bitmap bitmap, String dir) {
		return save(bitmap, dir, UUIDGenerator.getUUID() + ".jpg", 100);
	}

	private static String save(Bitmap bitmap, String dir, String name, int quality) {
		if (bitmap == null || TextUtils.isEmpty(dir)) {
			return "";
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			// The result of mkdirs is not checked. If the folder can't be made, opening the file
			// throws IOException, and the method returns "".
			folder.mkdirs();
		}
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			L.e("FileUtils", "save " + e);
			return "";
		}
	}

	/** Copies an image from the assets into the temporary image folder; returns the copy's path or "". */
	public static String getImageFromAssetsFile(Context context, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}
		try (InputStream in = context.getAssets().open(fileName)) {
			// An unreadable image decodes to null, and save then returns "".
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			String name = new File(fileName).getName();
			int dot = name.lastIndexOf('.');
			// The copy is named after the asset with a .jpg extension and re-encoded as a
			// quality-90 JPEG, so "img/logo.png" becomes "logo.jpg". Copying the same asset again
			// overwrites it.
			return saveBitmap(bitmap, XtManager.getInstance().getTmpImagepath(),
					(dot > 0 ? name.substring(0, dot) : name) + ".jpg");
		} catch (IOException e) {
			L.e("FileUtils", "asset " + fileName + ": " + e);
			return "";
		}
	}

	/** The extension with its dot (".jpg"), or "" when there is none. */
	public static String getFileSuffix(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		int dot = path.lastIndexOf('.');
		// A dot counts only if it comes after the last slash: "a.b/c" gives "" and "a/b.tar.gz"
		// gives ".gz".
		return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
	}

	/** A new empty JPEG file for the camera to write into. */
	public static File createTmpFile(Context context) throws IOException {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Prefers the public DCIM folder when external storage is mounted, and falls back to
			// the app cache when that folder can't be created.
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			if (!dir.exists() && !dir.mkdirs()) {
				dir = context.getCacheDir();
			}
		} else {
			dir = context.getCacheDir();
		}
		String name = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		// createTempFile creates the empty file and adds random characters after the timestamp
		// prefix, so two calls in the same second still get different names.
		return File.createTempFile(name, ".jpg", dir);
	}

	public static String getRealPathFromURI(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.Images.Media.DATA};
		// Looks up the media DATA column. When the query fails or finds no row, the URI's own path
		// is returned instead.
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			L.e("FileUtils", "getRealPathFromURI " + e);
		}
		return uri.getPath();
	}

	/** The EXIF rotation of a photo in degrees (0, 90, 180 or 270). */
	public static int readPictureDegree(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		try {
			// A missing orientation tag reads as normal, and flipped or transposed orientations
			// also map to 0.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			// An unreadable file counts as unrotated.
			return 0;
		}
	}

	public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** Deletes everything inside dir; dir itself stays. */
	public static void deleteAllFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Subfolders are emptied first so their own delete can succeed. Individual delete
			// failures are ignored.
			if (f.isDirectory()) {
				deleteAllFiles(f);
			}
			f.delete();
		}
	}
}
