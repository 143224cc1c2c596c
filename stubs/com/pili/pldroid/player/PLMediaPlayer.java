// Stand-in for the Pili player SDK's media player: a state machine that answers prepareAsync with onPrepared and start with rendering-start infos on the main thread; no video is decoded.
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

public class PLMediaPlayer {
	public interface OnPreparedListener {
		void onPrepared(PLMediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(PLMediaPlayer mp, int what, int extra);
	}

	public interface OnErrorListener {
		boolean onError(PLMediaPlayer mp, int errorCode);
	}

	public interface OnCompletionListener {
		void onCompletion(PLMediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(PLMediaPlayer mp, int percent);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int sarNum, int sarDen);
	}

	public static final int ERROR_CODE_OPEN_FAILED = -2;

	private enum State {IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private State state = State.IDLE;
	private String dataSource;
	private boolean looping;
	private boolean rendered;
	private long position;
	private long startedAt;
	private int generation;
	private PLOnPreparedListener onPrepared;
	private PLOnInfoListener onInfo;
	private PLOnErrorListener onError;
	private PLOnCompletionListener onCompletion;
	private PLOnBufferingUpdateListener onBufferingUpdate;
	private PLOnVideoSizeChangedListener onVideoSizeChanged;

	/**
	 * Both constructors ignore their arguments, so AVOptions such as the prepare timeout or
	 * decoder choice have no effect here, unlike the SDK, which applies them to playback.
	 */
	public PLMediaPlayer(Context context) {
	}

	public PLMediaPlayer(Context context, AVOptions options) {
	}

	public void setDataSource(String path) throws IOException {
		if (state == State.RELEASED) {
			throw new IllegalStateException("released");
		}
		dataSource = path;
		state = State.INITIALIZED;
	}

	public void prepareAsync() {
		if (state != State.INITIALIZED && state != State.STOPPED && state != State.PAUSED && state != State.STARTED) {
			throw new IllegalStateException("prepareAsync in state " + state);
		}
		state = State.PREPARING;
		rendered = false;
		position = 0;
		final int gen = ++generation;
		final long begin = SystemClock.uptimeMillis();
		handler.post(() -> {
			if (gen != generation || state != State.PREPARING) {
				return;
			}
			// No connection is attempted: any non-blank path is reported as prepared, and only a
			// null or blank one fails with ERROR_CODE_OPEN_FAILED, whereas the SDK reports an
			// error for sources it cannot open.
			if (dataSource == null || dataSource.trim().isEmpty()) {
				state = State.STOPPED;
				if (onError != null) {
					onError.onError(ERROR_CODE_OPEN_FAILED);
				}
				return;
			}
			state = State.PREPARED;
			info(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
			if (onPrepared != null) {
				onPrepared.onPrepared((int) (SystemClock.uptimeMillis() - begin));
			}
		});
	}

	public void start() {
		if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED) {
			return;
		}
		if (state != State.STARTED) {
			startedAt = SystemClock.uptimeMillis();
			state = State.STARTED;
		}
		if (!rendered) {
			rendered = true;
			final int gen = generation;
			handler.post(() -> {
				if (gen == generation && state == State.STARTED) {
					info(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
					info(PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START, 0);
				}
			});
		}
	}

	public void pause() {
		if (state == State.STARTED) {
			position = getCurrentPosition();
			state = State.PAUSED;
		}
	}

	public void stop() {
		position = getCurrentPosition();
		generation++;
		if (state != State.RELEASED && state != State.IDLE) {
			state = State.STOPPED;
		}
	}

	public void reset() {
		generation++;
		state = State.IDLE;
		dataSource = null;
		position = 0;
	}

	public void release() {
		generation++;
		state = State.RELEASED;
	}

	public boolean isPlaying() {
		return state == State.STARTED;
	}

	public long getCurrentPosition() {
		return state == State.STARTED ? position + SystemClock.uptimeMillis() - startedAt : position;
	}

	/**
	 * Always 0 in this stub, while the SDK returns the media length in milliseconds.
	 */
	public long getDuration() {
		return 0;
	}

	public void seekTo(long msec) {
		position = Math.max(0, msec);
		startedAt = SystemClock.uptimeMillis();
	}

	/**
	 * The flag is stored but never read, and this stub never calls the completion, buffering or
	 * video-size listeners, which the SDK calls during playback.
	 */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/**
	 * Empty here; the SDK renders frames to the holder's surface.
	 */
	public void setDisplay(SurfaceHolder holder) {
	}

	public void setWakeMode(Context context, int mode) {
	}

	public HashMap<String, String> getMetadata() {
		HashMap<String, String> metadata = new HashMap<>();
		if (dataSource != null) {
			metadata.put("url", dataSource);
		}
		return metadata;
	}

	/**
	 * Bitrate and frame rate are fixed at 0, unlike the SDK, which measures them from the stream.
	 */
	public long getVideoBitrate() {
		return 0;
	}

	public int getVideoFps() {
		return 0;
	}

	private void info(int what, int extra) {
		if (onInfo != null) {
			onInfo.onInfo(what, extra);
		}
	}

	public void setOnPreparedListener(PLOnPreparedListener listener) {
		onPrepared = listener;
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		onPrepared = listener == null ? null : t -> listener.onPrepared(this);
	}

	public void setOnInfoListener(PLOnInfoListener listener) {
		onInfo = listener;
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		onInfo = listener == null ? null : (w, e) -> listener.onInfo(this, w, e);
	}

	public void setOnErrorListener(PLOnErrorListener listener) {
		onError = listener;
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		onError = listener == null ? null : code -> listener.onError(this, code);
	}

	public void setOnCompletionListener(PLOnCompletionListener listener) {
		onCompletion = listener;
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		onCompletion = listener == null ? null : () -> listener.onCompletion(this);
	}

	public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
		onBufferingUpdate = listener;
	}

	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		onBufferingUpdate = listener == null ? null : p -> listener.onBufferingUpdate(this, p);
	}

	public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
		onVideoSizeChanged = listener;
	}

	public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
		onVideoSizeChanged = listener == null ? null
				: (w, h) -> listener.onVideoSizeChanged(this, w, h, 1, 1);
	}
}
