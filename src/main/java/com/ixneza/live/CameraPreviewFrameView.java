package com.ixneza.live;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * GL surface of the camera preview that reports taps (focus) and pinches (zoom) to its listener.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

	public interface Listener {
		boolean onSingleTapUp(MotionEvent e);

		boolean onZoomValueChanged(float factor);
	}

	private Listener mListener;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;
	private float mScaleFactor = 1.0f;

	public CameraPreviewFrameView(Context context) {
		this(context, null);
	}

	public CameraPreviewFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return mListener != null && mListener.onSingleTapUp(e);
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mScaleFactor = Math.max(0.01f, Math.min(mScaleFactor * detector.getScaleFactor(), 1.0f));
				return mListener != null && mListener.onZoomValueChanged(mScaleFactor);
			}
		});
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mGestureDetector.onTouchEvent(event)) {
			return mScaleDetector.onTouchEvent(event);
		}
		return true;
	}
}
