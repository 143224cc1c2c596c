// Stand-in for the AudioVideoRecordingSample encoder base: reports prepared/stopped to its listener; nothing is encoded.
package com.serenegiant.encoder;

import java.io.IOException;

public abstract class MediaEncoder {
	public interface MediaEncoderListener {
		void onPrepared(MediaEncoder encoder);

		void onStopped(MediaEncoder encoder);
	}

	protected final MediaMuxerWrapper muxer;
	protected final MediaEncoderListener listener;
	protected volatile boolean capturing;

	protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
		if (muxer == null || listener == null) {
			throw new NullPointerException("MediaMuxerWrapper and MediaEncoderListener must not be null");
		}
		this.muxer = muxer;
		this.listener = listener;
		muxer.addEncoder(this);
	}

	/**
	 * This only tells the listener it is prepared; unlike the real encoder, it sets up no codec.
	 */
	void prepare() throws IOException {
		listener.onPrepared(this);
	}

	void startRecording() {
		capturing = true;
	}

	void stopRecording() {
		if (capturing) {
			capturing = false;
			listener.onStopped(this);
		}
	}
}
