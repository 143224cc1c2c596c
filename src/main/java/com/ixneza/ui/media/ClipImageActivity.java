/*
 * Decodes the picture in two passes, first bounds and then a downsampled bitmap, and shows it. On
 * confirm it cuts the centred square, scales it to OUT_SIZE and writes a JPEG into the user image
 * directory. A failed decode closes the screen at once; a failed save keeps it open with a toast.
 */
package com.ixneza.ui.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picture given as intent data to its centred square and returns the saved file as the "path" extra.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Longest side the decoded bitmap may have; the sample size doubles until the image fits
	 * within it.
	 */
	private static final int MAX_SIDE = 1280;
	private static final int OUT_SIZE = 480;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.clipOkBtn).setOnClickListener(this);
		Uri uri = getIntent().getData();
		bitmap = uri == null ? null : decode(uri);
		if (bitmap == null) {
			T.showShort("图片读取失败");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clipImage)).setImageBitmap(bitmap);
	}

	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// For a 4000 x 3000 picture, 4000/1 and 4000/2 are both above 1280 and 4000/4 = 1000
			// is not, so sample ends at 4.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap result = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String save() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int side = Math.min(width, height);
		// The offsets centre the square: 1000 x 750 gives side 750, x offset 125 and y offset 0.
		Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
		Bitmap out = Bitmap.createScaledBitmap(square, OUT_SIZE, OUT_SIZE, true);
		// A timestamped name makes each confirm write a new file.
		File file = new File(XtManager.getInstance().getUserImageDir(), "clip_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.clipOkBtn:
				// save returns null when writing fails, and the screen then stays open.
				String path = save();
				if (path == null) {
					T.showShort("图片保存失败");
					return;
				}
				Intent data = new Intent();
				data.putExtra("path", path);
				setResult(RESULT_OK, data);
				finish();
				break;
		}
	}
}
