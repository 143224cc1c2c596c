package com.ixneza.imageselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds the folders of the device's JPEG and PNG pictures through the media store.
 */
public class ImageHelper {
	private static ImageHelper instance;
	private final Context context;
	private File maxsizeFile;

	private static final FilenameFilter PICTURES = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			String lower = name.toLowerCase(Locale.ROOT);
			return lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg");
		}
	};

	private ImageHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ImageHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageHelper(context);
		}
		return instance;
	}

	/** One entry per folder, in the order of the newest picture; also finds the fullest folder. */
	public List<ImageFloder> buildImagesList() {
		Map<String, ImageFloder> folders = new LinkedHashMap<String, ImageFloder>();
		maxsizeFile = null;
		int maxCount = 0;
		try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA},
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				File parent = path == null ? null : new File(path).getParentFile();
				if (parent == null || folders.containsKey(parent.getAbsolutePath())) {
					continue;
				}
				String[] names = parent.list(PICTURES);
				ImageFloder folder = new ImageFloder(parent.getAbsolutePath(), path);
				folder.setCount(names == null ? 0 : names.length);
				folders.put(parent.getAbsolutePath(), folder);
				if (folder.getCount() > maxCount) {
					maxCount = folder.getCount();
					maxsizeFile = parent;
				}
			}
		} catch (Exception e) {
			// no readable media store: no folders
		}
		return new ArrayList<ImageFloder>(folders.values());
	}

	/** The folder with the most pictures found by the last buildImagesList, or null. */
	public File getMaxsizeFile() {
		return maxsizeFile;
	}
}
