// Stand-in for the CGE recording view: start/end recording answer their callbacks on the main thread; nothing is captured or written.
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
			}
		}
		if (callback != null) {
			mainHandler.post(() -> callback.startRecordingOver(ok));
		}
	}

	public void endRecording(final EndRecordingCallback callback) {
		synchronized (this) {
			recording = false;
		}
		if (callback != null) {
			mainHandler.post(callback::endRecordingOK);
		}
	}
}
