/*
 * Only the two standard constructors exist, so the view can be created in code or inflated from a
 * layout with attributes.
 */
package com.ixneza.ui.live.stream.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GL surface the streaming manager renders the camera preview into.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

	public CameraPreviewFrameView(Context context) {
		super(context);
	}

	public CameraPreviewFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
