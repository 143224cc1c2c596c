// Stand-in for the CGE (android-gpuimage-plus) camera singleton: no camera is ever opened here.
package org.wysaid.camera;

public class CameraInstance {
	private static final CameraInstance INSTANCE = new CameraInstance();

	public static synchronized CameraInstance getInstance() {
		return INSTANCE;
	}

	public void stopCamera() {
	}
}
