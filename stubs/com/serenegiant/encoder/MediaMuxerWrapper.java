// Stand-in for the AudioVideoRecordingSample muxer wrapper: drives its encoders' lifecycle; no file is written.
package com.serenegiant.encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
	private final String outputPath;
	private final List<MediaEncoder> encoders = new ArrayList<>();
	private boolean started;

	public MediaMuxerWrapper(String ext, String outputPath) throws IOException {
		if (ext == null || !ext.startsWith(".")) {
			throw new IOException("bad extension " + ext);
		}
		this.outputPath = outputPath;
	}

	/**
	 * Counts encoders only, so two video encoders pass; the sample's wrapper rejects a second of
	 * one kind.
	 */
	synchronized void addEncoder(MediaEncoder encoder) {
		if (encoders.size() >= 2) {
			throw new IllegalArgumentException("only one video and one audio encoder");
		}
		encoders.add(encoder);
	}

	public void prepare() throws IOException {
		for (MediaEncoder encoder : new ArrayList<>(encoders)) {
			encoder.prepare();
		}
	}

	public synchronized void startRecording() {
		started = true;
		for (MediaEncoder encoder : encoders) {
			encoder.startRecording();
		}
	}

	public synchronized void stopRecording() {
		started = false;
		for (MediaEncoder encoder : new ArrayList<>(encoders)) {
			encoder.stopRecording();
		}
	}
}
