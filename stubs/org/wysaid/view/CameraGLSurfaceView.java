// Stand-in for the CGE camera preview view: a GLSurfaceView with no renderer and no camera; it reports creation on resume.
package org.wysaid.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {
	public interface OnCreateCallback {
		void createOver(boolean success);
	}

	protected final Handler mainHandler = new Handler(Looper.getMainLooper());
	protected boolean cameraForward;
	protected int recordWidth = 480;
	protected int recordHeight = 640;
	protected int pictureWidth;
	protected int pictureHeight;
	private OnCreateCallback onCreateCallback;

	public CameraGLSurfaceView(Context context) {
		super(context);
	}

	public CameraGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCreateCallback(OnCreateCallback callback) {
		onCreateCallback = callback;
	}

	public void presetCameraForward(boolean forward) {
		cameraForward = forward;
	}

	public void presetRecordingSize(int width, int height) {
		recordWidth = width;
		recordHeight = height;
	}

	public void setPictureSize(int width, int height, boolean isBigger) {
		pictureWidth = width;
		pictureHeight = height;
	}

	public void switchCamera() {
		cameraForward = !cameraForward;
	}

	/**
	 * Skips super.onResume, since GLSurfaceView has no render thread until setRenderer, which is
	 * never called here; it always reports true, with no camera opened.
	 */
	@Override
	public void onResume() {
		mainHandler.post(() -> {
			if (onCreateCallback != null) {
				onCreateCallback.createOver(true);
			}
		});
	}

	@Override
	public void onPause() {
	}

	public void release(Runnable onReleased) {
		if (onReleased != null) {
			mainHandler.post(onReleased);
		}
	}
}
