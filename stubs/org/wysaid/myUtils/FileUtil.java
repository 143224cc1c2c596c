// Stand-in for the CGE demo's file helper: a working folder on external storage, text saving and file deletion.
package org.wysaid.myUtils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {
	private static final String TAG = "FileUtil";
	private static final String FOLDER = "libCGE";

	public static String getPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), FOLDER);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "cannot create " + dir);
		}
		return dir.getAbsolutePath();
	}

	public static boolean saveTextContent(String text, String filename) {
		try (FileOutputStream out = new FileOutputStream(filename)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			Log.e(TAG, "saveTextContent " + filename, e);
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		if (path == null || path.isEmpty()) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
