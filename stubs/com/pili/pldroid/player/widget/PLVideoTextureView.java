// Stand-in for the Pili player SDK's video view: a FrameLayout that drives a PLMediaPlayer stand-in, shows the buffering indicator while preparing and hides the cover on first render; no video is drawn.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;
import java.util.HashMap;

/**
 * No TextureView or other child is added and nothing is drawn, unlike the SDK view, which renders
 * the decoded video inside itself.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
	public static final int ASPECT_RATIO_ORIGIN = 0;
	public static final int ASPECT_RATIO_FIT_PARENT = 1;

	private AVOptions options = new AVOptions();
	private PLMediaPlayer player;
	private String videoPath;
	private boolean prepared;
	private boolean startRequested;
	private boolean looping;
	private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
	private int displayOrientation;
	private boolean mirror;
	private int playSpeed = 0x10001;
	private View bufferingIndicator;
	private View coverView;
	private IMediaController mediaController;
	private PLOnPreparedListener onPrepared;
	private PLOnInfoListener onInfo;
	private PLOnErrorListener onError;
	private PLOnCompletionListener onCompletion;
	private PLOnBufferingUpdateListener onBufferingUpdate;
	private PLOnVideoSizeChangedListener onVideoSizeChanged;

	public PLVideoTextureView(Context context) {
		super(context);
	}

	public PLVideoTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAVOptions(AVOptions options) {
		this.options = options;
	}

	public void setBufferingIndicator(View view) {
		bufferingIndicator = view;
	}

	public void setCoverView(View view) {
		coverView = view;
	}

	public void setMediaController(IMediaController controller) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setEnabled(prepared);
		}
	}

	/**
	 * The ratio is stored and a layout is requested, but onMeasure is not overridden, so the ratio
	 * never changes the view's size the way the SDK's scaling does.
	 */
	public void setDisplayAspectRatio(int ratio) {
		aspectRatio = ratio;
		requestLayout();
	}

	public int getDisplayAspectRatio() {
		return aspectRatio;
	}

	/**
	 * Orientation, mirroring and play speed are only stored here, while the SDK rotates, flips or
	 * speeds up playback with them.
	 */
	public void setDisplayOrientation(int degree) {
		displayOrientation = degree;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	public void setPlaySpeed(int speed) {
		playSpeed = speed;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		if (player != null) {
			player.setLooping(looping);
		}
	}

	public void setVideoPath(String path) {
		videoPath = path;
		openVideo();
	}

	private void openVideo() {
		release();
		if (videoPath == null) {
			return;
		}
		player = new PLMediaPlayer(getContext(), options);
		player.setLooping(looping);
		player.setOnPreparedListener((PLOnPreparedListener) t -> {
			prepared = true;
			showIndicator(false);
			if (mediaController != null) {
				mediaController.setEnabled(true);
			}
			if (onPrepared != null) {
				onPrepared.onPrepared(t);
			}
			if (startRequested) {
				player.start();
			}
		});
		player.setOnInfoListener((what, extra) -> {
			if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
				coverView.setVisibility(GONE);
			}
			if (onInfo != null) {
				onInfo.onInfo(what, extra);
			}
		});
		player.setOnErrorListener(code -> {
			showIndicator(false);
			return onError != null && onError.onError(code);
		});
		player.setOnCompletionListener(onCompletion);
		player.setOnBufferingUpdateListener(onBufferingUpdate);
		player.setOnVideoSizeChangedListener(onVideoSizeChanged);
		try {
			player.setDataSource(videoPath);
			showIndicator(true);
			player.prepareAsync();
		} catch (IOException e) {
			if (onError != null) {
				onError.onError(PLMediaPlayer.ERROR_CODE_OPEN_FAILED);
			}
		}
	}

	private void showIndicator(boolean show) {
		if (bufferingIndicator != null) {
			bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
		}
	}

	private void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		prepared = false;
	}

	@Override
	public void start() {
		if (player == null && videoPath != null) {
			openVideo();
		}
		startRequested = true;
		if (player != null && prepared) {
			player.start();
		}
	}

	@Override
	public void pause() {
		startRequested = false;
		if (player != null) {
			player.pause();
		}
	}

	public void stopPlayback() {
		startRequested = false;
		release();
		showIndicator(false);
	}

	@Override
	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public long getDuration() {
		return player == null ? 0 : player.getDuration();
	}

	@Override
	public long getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	@Override
	public void seekTo(long position) {
		if (player != null) {
			player.seekTo(position);
		}
	}

	/**
	 * Fixed at 100 once prepared and 0 before that, rather than the buffered share the SDK
	 * reports.
	 */
	@Override
	public int getBufferPercentage() {
		return prepared ? 100 : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	public HashMap<String, String> getMetadata() {
		return player == null ? new HashMap<String, String>() : player.getMetadata();
	}

	public long getVideoBitrate() {
		return player == null ? 0 : player.getVideoBitrate();
	}

	public int getVideoFps() {
		return player == null ? 0 : player.getVideoFps();
	}

	public void setOnPreparedListener(PLOnPreparedListener listener) {
		onPrepared = listener;
	}

	public void setOnInfoListener(PLOnInfoListener listener) {
		onInfo = listener;
	}

	public void setOnErrorListener(PLOnErrorListener listener) {
		onError = listener;
	}

	public void setOnCompletionListener(PLOnCompletionListener listener) {
		onCompletion = listener;
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}

	public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
		onBufferingUpdate = listener;
		if (player != null) {
			player.setOnBufferingUpdateListener(listener);
		}
	}

	public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
		onVideoSizeChanged = listener;
		if (player != null) {
			player.setOnVideoSizeChangedListener(listener);
		}
	}
}
