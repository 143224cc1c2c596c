// Stand-in for the AudioVideoRecordingSample video encoder.
package com.serenegiant.encoder;

public class MediaVideoEncoder extends MediaEncoder {
	private final int width;
	private final int height;

	public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
		super(muxer, listener);
		this.width = width;
		this.height = height;
	}
}
