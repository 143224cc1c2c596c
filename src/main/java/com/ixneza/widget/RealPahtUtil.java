/*
 * Turns a Uri from a file picker into a file-system path, or null when none can be found. file:
 * Uris give their path directly. Document Uris are split by authority: external storage builds a
 * path under the primary storage root, downloads either carry a raw path or are looked up by
 * numeric id, and media documents are looked up by id in the matching MediaStore table. Other
 * content: Uris are queried for their data column. All lookups go through getDataColumn.
 */
package com.ixneza.widget;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Turns a picked file's Uri (file, media, downloads or external-storage document) into a file path. */
public class RealPahtUtil {

	public static String getRealPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids have the form type:rest; for example "image:42" splits into "image" and
			// "42".
			String[] split = docId.split(":");
			switch (uri.getAuthority()) {
			case "com.android.externalstorage.documents":
				// Only the primary volume is mapped; any other volume gives null.
				return "primary".equalsIgnoreCase(split[0]) && split.length > 1
						? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
			case "com.android.providers.downloads.documents":
				if (docId.startsWith("raw:")) {
					// A "raw:" id already holds the path after the 4-character prefix.
					return docId.substring(4);
				}
				try {
					return getDataColumn(context, ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			case "com.android.providers.media.documents":
				Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
						: "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Files.getContentUri("external");
				// The last part of the id is the row id; "image:42" queries the images table with
				// _id = 42.
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[split.length - 1] });
			default:
				return null;
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		// try-with-resources closes the cursor on every path, including the early return.
		try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}
}
