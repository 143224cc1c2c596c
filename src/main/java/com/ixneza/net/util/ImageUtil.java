package com.ixneza.net.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image helpers of the old screens: asynchronous thumbnail loading with a memory cache and
 * download progress, local decoding, rotation. File sizes come from the network.util helper.
 */
public class ImageUtil extends com.ixneza.network.util.ImageUtil {
	private static final int MAX_SIDE = 1024;
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public interface ImageCallback {
		void loadImage(Bitmap bitmap, String imagePath);

		void loadImage(View imageView, Bitmap bitmap);

		void loading(View progressView, float downloadPrecent);
	}

	/** Shows the loaded bitmap in the ImageView it was loaded for. */
	public static ImageCallback callback2 = new ImageCallback() {
		@Override
		public void loadImage(Bitmap bitmap, String imagePath) {
		}

		@Override
		public void loadImage(View imageView, Bitmap bitmap) {
			if (imageView instanceof ImageView) {
				((ImageView) imageView).setImageBitmap(bitmap);
			}
		}

		@Override
		public void loading(View progressView, float downloadPrecent) {
		}
	};

	public static void setThumbnailView(String url, View imageView, Context context, ImageCallback callback,
			boolean isScrolling, int defaultRes) {
		setThumbnailView(url, imageView, null, context, callback, isScrolling, defaultRes);
	}

	/**
	 * Loads url (http address or local path) into imageView through callback. progressView gets
	 * the download progress from 0 to 1. While the list scrolls only cached bitmaps are shown;
	 * an empty or failing url shows defaultRes.
	 */
	public static void setThumbnailView(final String url, final View imageView, final View progressView,
			Context context, final ImageCallback callback, boolean isScrolling, final int defaultRes) {
		synchronized (PENDING) {
			PENDING.put(imageView, url);
		}
		if (TextUtils.isEmpty(url)) {
			showDefault(imageView, defaultRes);
			return;
		}
		Bitmap cached = CACHE.get(url);
		if (cached != null) {
			deliver(url, imageView, progressView, callback, cached);
			return;
		}
		showDefault(imageView, defaultRes);
		if (isScrolling) {
			return;
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = url.startsWith("http") ? download(url, imageView, progressView, callback)
						: getImageFromLocal(url);
				if (bitmap == null) {
					return;
				}
				CACHE.put(url, bitmap);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (isCurrent(imageView, url)) {
							deliver(url, imageView, progressView, callback, bitmap);
						}
					}
				});
			}
		});
	}

	private static boolean isCurrent(View view, String url) {
		synchronized (PENDING) {
			return url.equals(PENDING.get(view));
		}
	}

	private static void showDefault(View view, int defaultRes) {
		if (defaultRes != 0 && view instanceof ImageView) {
			((ImageView) view).setImageResource(defaultRes);
		}
	}

	private static void deliver(String url, View imageView, View progressView, ImageCallback callback, Bitmap bitmap) {
		if (callback == null) {
			return;
		}
		if (progressView != null) {
			callback.loading(progressView, 1f);
		}
		callback.loadImage(imageView, bitmap);
		callback.loadImage(bitmap, url);
	}

	private static Bitmap download(final String url, final View imageView, final View progressView,
			final ImageCallback callback) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() >= 400) {
				return null;
			}
			long total = conn.getContentLength();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				int n;
				long read = 0;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					read += n;
					if (progressView != null && callback != null && total > 0) {
						final float percent = Math.min(0.99f, (float) read / total);
						MAIN.post(new Runnable() {
							@Override
							public void run() {
								if (isCurrent(imageView, url)) {
									callback.loading(progressView, percent);
								}
							}
						});
					}
				}
			}
			return decode(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap decode(byte[] data) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = sampleSize(opts);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}

	private static int sampleSize(BitmapFactory.Options opts) {
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= MAX_SIDE || opts.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	/** Decodes a local image file scaled down to at most about 1024 px a side, or null. */
	public static Bitmap getImageFromLocal(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = sampleSize(opts);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** The local image scaled down and compressed as JPEG; empty when it cannot be read. */
	public static byte[] decodeBitmap(String path) {
		Bitmap bitmap = getImageFromLocal(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return out.toByteArray();
	}

	/** Rotation in degrees that the EXIF orientation of the photo asks for. */
	public static int readPictureDegree(String path) {
		try {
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
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null || angle % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
