// Stand-in for the AudioVideoRecordingSample audio encoder.
package com.serenegiant.encoder;

public class MediaAudioEncoder extends MediaEncoder {
	public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
		super(muxer, listener);
	}
}
