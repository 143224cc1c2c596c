// Stand-in for the Pili streaming SDK's manager: walks the session states (resume -> PREPARING/READY, startStreaming -> CONNECTING/STREAMING, stop -> SHUTDOWN) in order on the SDK's own thread, as the SDK does (STREAMING after a short connect); no camera, no video, no network.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.view.View;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaStreamingManager {
	private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "pili-streaming");
		t.setDaemon(true);
		return t;
	});
	private AVCodecType codecType;
	private StreamingProfile profile;
	private StreamingStateChangedListener stateListener;
	private boolean prepared;
	private boolean ready;
	private boolean streaming;
	private int cameraIndex;

	public MediaStreamingManager(Context context, View previewView, AVCodecType codecType) {
		this.codecType = codecType;
	}

	public MediaStreamingManager(Context context, AspectFrameLayout frameLayout, View previewView, AVCodecType codecType) {
		this.codecType = codecType;
	}

	public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile profile) {
		if (camera != null) {
			cameraIndex = camera.cameraId;
		}
		this.profile = profile;
		prepared = true;
		return true;
	}

	public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, Object watermarkSetting,
			StreamingProfile profile) {
		return prepare(camera, microphone, profile);
	}

	public void setStreamingProfile(StreamingProfile profile) {
		this.profile = profile;
	}

	public void updateEncodingType(AVCodecType codecType) {
		this.codecType = codecType;
	}

	public void setStreamingStateListener(StreamingStateChangedListener listener) {
		this.stateListener = listener;
	}

	/**
	 * The listener is dropped and never called, while the SDK calls it on session events such as
	 * an audio-recording failure.
	 */
	public void setStreamingSessionListener(StreamingSessionListener listener) {
	}

	/**
	 * Also dropped: no stream status is ever reported, where the SDK reports status while
	 * streaming.
	 */
	public void setStreamStatusCallback(StreamStatusCallback callback) {
	}

	public void setAudioSourceCallback(AudioSourceCallback callback) {
	}

	public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
	}

	public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
	}

	public synchronized boolean resume() {
		if (!prepared) {
			return false;
		}
		if (!ready) {
			ready = true;
			notifyState(StreamingState.PREPARING, null);
			notifyState(StreamingState.READY, null);
		}
		return true;
	}

	public synchronized void pause() {
		stopStreaming();
		ready = false;
	}

	public synchronized void destroy() {
		pause();
		prepared = false;
		stateListener = null;
	}

	public synchronized boolean startStreaming() {
		if (!ready) {
			return false;
		}
		if (streaming) {
			return true;
		}
		if (profile == null || profile.stream == null || profile.stream.json == null || profile.stream.json.length() == 0) {
			notifyState(StreamingState.INVALID_STREAMING_URL, null);
			return false;
		}
		streaming = true;
		notifyState(StreamingState.CONNECTING, null);
		notifyState(StreamingState.STREAMING, null);
		return true;
	}

	public synchronized boolean stopStreaming() {
		if (!streaming) {
			return false;
		}
		streaming = false;
		notifyState(StreamingState.SHUTDOWN, null);
		return true;
	}

	public boolean switchCamera() {
		return switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.values()[(cameraIndex + 1) % CameraStreamingSetting.getNumberOfCameras()]);
	}

	public synchronized boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
		if (!ready) {
			return false;
		}
		cameraIndex = facingId.ordinal();
		notifyState(StreamingState.CAMERA_SWITCHED, cameraIndex);
		return true;
	}

	private void notifyState(final StreamingState state, final Object extra) {
		events.execute(() -> {
			if (state == StreamingState.STREAMING) {
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					return;
				}
			}
			StreamingStateChangedListener listener = stateListener;
			if (listener != null) {
				listener.onStateChanged(state, extra);
			}
		});
	}
}
