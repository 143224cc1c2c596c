// Stands in for the Netroid library's FileDownloader: downloads a URL to a file on a worker thread and reports on the main thread.
package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private final Handler mDelivery = new Handler(Looper.getMainLooper());

	public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
		DownloadController controller = new DownloadController(storeFilePath, url, listener);
		mExecutor.execute(controller);
		return controller;
	}

	public class DownloadController implements Runnable {
		private final String mStoreFilePath;
		private final String mUrl;
		private final Listener<Void> mListener;
		private volatile boolean mDiscarded;

		DownloadController(String storeFilePath, String url, Listener<Void> listener) {
			mStoreFilePath = storeFilePath;
			mUrl = url;
			mListener = listener;
		}

		public void discard() {
			mDiscarded = true;
		}

		/**
		 * Each run rewrites the .tmp file from its first byte and never reports progress.
		 * Netroid's FileDownloader instead resumes a partial .tmp file with a Range request and
		 * reports progress while downloading.
		 */
		@Override
		public void run() {
			File target = new File(mStoreFilePath);
			File temp = new File(mStoreFilePath + ".tmp");
			NetroidError error = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
				try {
					if (conn.getResponseCode() / 100 != 2) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					if (temp.getParentFile() != null) temp.getParentFile().mkdirs();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
						byte[] buf = new byte[8192];
						for (int n; !mDiscarded && (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
					}
				} finally {
					conn.disconnect();
				}
				if (mDiscarded || !temp.renameTo(target)) {
					temp.delete();
					throw new IOException(mDiscarded ? "discarded" : "cannot write " + target);
				}
			} catch (IOException e) {
				error = new NetroidError(e);
			}
			final NetroidError result = error;
			mDelivery.post(new Runnable() {
				@Override
				public void run() {
					if (mListener == null || mDiscarded) return;
					if (result == null) mListener.onSuccess(null);
					else mListener.onError(result);
				}
			});
		}
	}
}
