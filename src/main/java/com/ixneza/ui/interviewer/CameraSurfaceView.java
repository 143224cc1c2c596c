/*
 * Drives the back camera through the surface callbacks. surfaceCreated opens the camera and
 * attaches the preview, surfaceChanged starts the preview, and surfaceDestroyed releases the
 * camera. Both takePicture variants go through take. take sets the rotation, captures a JPEG,
 * saves it under XtManager's user image directory, records ID card paths, and sends a Message to
 * the handler with the given what and the saved path, or null on any failure. A capture only works
 * between surfaceCreated and surfaceDestroyed, and setHandler must be called first or the result
 * is dropped.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixneza.application.XtManager;
import com.ixneza.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Back-camera preview for card and ID scans. A taken picture is saved as JPEG and its path is sent to the handler.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = CameraSurfaceView.class.getSimpleName();
	private Camera camera;
	private Handler handler;

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			// Turns the preview 90 degrees to suit a portrait layout.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			L.e(TAG, "open camera failed: " + e);
			// Any failure while opening leaves camera null. Later captures then reply with a null
			// path, and focus requests return at once.
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			// The preview starts only after the surface has a size, and only if opening the camera
			// succeeded.
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * ID card side: the path is also kept as XtManager's front or back ID card path.
	 */
	public void takePicture(final boolean isFront) {
		// Fixed file names mean a retake of the same side overwrites the earlier file. idCardSide
		// 1 stands for the front and 2 for the back.
		take(isFront ? "idcard_front.jpg" : "idcard_back.jpg",
				isFront ? IdentityAuthScanActivity.TAKE_IDCARD_FRONT_CONSTANT : IdentityAuthScanActivity.TAKE_IDCARD_BACK_CONSTANT,
				isFront ? 1 : 2);
	}

	public void takePicture(int what) {
		// A timestamp in the name keeps every card capture distinct. Side 0 means no path is
		// recorded in XtManager.
		take("card_" + what + "_" + System.currentTimeMillis() + ".jpg", what, 0);
	}

	private void take(final String name, final int what, final int idCardSide) {
		if (camera == null) {
			// Without a camera the handler still gets a message with a null path, so the caller
			// always hears back.
			send(what, null);
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			// Asks the camera to turn the JPEG 90 degrees to match the preview. If this fails, the
			// capture goes ahead anyway.
			parameters.setRotation(90);
			camera.setParameters(parameters);
		} catch (Exception e) {
			L.e(TAG, "rotation not set: " + e);
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				// save returns null for null data or a failed write. In that case no ID card path
				// is recorded, but the message is still sent.
				String path = save(name, data);
				if (path != null && idCardSide == 1) {
					XtManager.getInstance().setIdCardFrontPath(path);
				} else if (path != null && idCardSide == 2) {
					XtManager.getInstance().setIdCardBackPath(path);
				}
				send(what, path);
			}
		});
	}

	private String save(String name, byte[] data) {
		if (data == null) {
			return null;
		}
		File file = new File(XtManager.getInstance().getUserImageDir(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			L.e(TAG, "save picture failed: " + e);
			return null;
		}
	}

	private void send(int what, String path) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, path));
		}
	}

	/**
	 * Focuses on a 200x200 pixel area around the touched point, where the camera supports focus areas.
	 */
	public void onFocus(Point point, Camera.AutoFocusCallback callback) {
		if (camera == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0) {
				// Maps view pixels onto the camera's -1000..1000 area space. With a width of 1080,
				// x 540 gives 540*2000/1080-1000 = 0, the centre.
				int x = point.x * 2000 / getWidth() - 1000;
				int y = point.y * 2000 / getHeight() - 1000;
				// The half-size is 100 view pixels scaled by width, and it is used on both axes.
				// With a width of 1080 it is 185, so the area is clamped to stay within ±1000.
				int half = 100 * 2000 / getWidth();
				Rect area = new Rect(Math.max(-1000, x - half), Math.max(-1000, y - half),
						Math.min(1000, x + half), Math.min(1000, y + half));
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				areas.add(new Camera.Area(area, 1000));
				parameters.setFocusAreas(areas);
				camera.setParameters(parameters);
			}
			// Autofocus runs even when the camera has no focus areas, using its own default
			// region.
			camera.autoFocus(callback);
		} catch (Exception e) {
			L.e(TAG, "focus failed: " + e);
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			// The preview is stopped before release. Setting camera to null makes repeated calls,
			// from surfaceDestroyed or from outside, do nothing.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
