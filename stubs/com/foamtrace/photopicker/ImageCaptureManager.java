// Stands in for PhotoPicker's ImageCaptureManager: builds the camera intent for a new photo file and registers the photo afterwards.
package com.foamtrace.photopicker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {

	private final Context mContext;
	private String mCurrentPhotoPath;

	public ImageCaptureManager(Context context) {
		mContext = context;
	}

	public Intent dispatchTakePictureIntent() throws IOException {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File photo = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
		mCurrentPhotoPath = photo.getAbsolutePath();
		Uri uri;
		try {
			uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".photopicker.provider", photo);
		} catch (RuntimeException e) {
			uri = Uri.fromFile(photo);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	public void galleryAddPic() {
		if (mCurrentPhotoPath != null) {
			MediaScannerConnection.scanFile(mContext, new String[] {mCurrentPhotoPath}, null, null);
		}
	}

	public String getCurrentPhotoPath() {
		return mCurrentPhotoPath;
	}
}
