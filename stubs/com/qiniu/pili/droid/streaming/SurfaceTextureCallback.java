// Stand-in for the Pili streaming SDK's GL surface callback (never called: no camera texture).
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
	void onSurfaceCreated();

	void onSurfaceChanged(int width, int height);

	void onSurfaceDestroyed();

	int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}
