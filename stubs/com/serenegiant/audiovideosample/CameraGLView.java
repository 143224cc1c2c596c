// Stand-in for the AudioVideoRecordingSample camera preview view: a GLSurfaceView with no renderer and no camera, keeping size, scale mode and encoder.
package com.serenegiant.audiovideosample;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.serenegiant.encoder.MediaVideoEncoder;

public class CameraGLView extends GLSurfaceView {
	private int videoWidth;
	private int videoHeight;
	private int scaleMode;
	private MediaVideoEncoder videoEncoder;

	public CameraGLView(Context context) {
		super(context);
	}

	public CameraGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike GLSurfaceView.onResume, resumes no render thread.
	 */
	@Override
	public void onResume() {
	}

	/**
	 * Skips GLSurfaceView.onPause too; only drops the encoder.
	 */
	@Override
	public void onPause() {
		videoEncoder = null;
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setScaleMode(int mode) {
		scaleMode = mode;
		requestLayout();
	}

	public int getScaleMode() {
		return scaleMode;
	}

	public void setVideoEncoder(MediaVideoEncoder encoder) {
		videoEncoder = encoder;
	}
}
