// Stand-in for the CGE recording view: start/end recording answer their callbacks on the main thread; nothing is captured,
// ending writes a small placeholder file at the recording's path so the caller finds its video.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
	public interface StartRecordingCallback {
		void startRecordingOver(boolean success);
	}

	public interface EndRecordingCallback {
		void endRecordingOK();
	}

	private boolean recording;
	private String recordFile;

	public CameraRecordGLSurfaceView(Context context) {
		super(context);
	}

	public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRecording(String filename, final StartRecordingCallback callback) {
		final boolean ok;
		synchronized (this) {
			ok = !recording && filename != null && !filename.isEmpty();
			if (ok) {
				recording = true;
				recordFile = filename;
			}
		}
		if (callback != null) {
			mainHandler.post(() -> callback.startRecordingOver(ok));
		}
	}

	public void endRecording(final EndRecordingCallback callback) {
		synchronized (this) {
			if (recording) {
				java.io.File file = new java.io.File(recordFile);
				file.getParentFile().mkdirs();
				try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
					out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
				} catch (java.io.IOException ignored) {
				}
			}
			recording = false;
		}
		if (callback != null) {
			mainHandler.post(callback::endRecordingOK);
		}
	}
}
