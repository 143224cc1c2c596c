// Stand-in for the Pili streaming SDK's preview-frame callback (never called: no camera frames).
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
	boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
