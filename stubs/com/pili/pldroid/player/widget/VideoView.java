// Stand-in for the Pili player SDK 1.x video view (ijkplayer-style listeners) over the PLVideoTextureView stand-in; no video is drawn.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends PLVideoTextureView implements IMediaPlayer {
	public static final int MEDIA_ERROR_UNKNOWN = -10000;

	private int videoWidth;
	private int videoHeight;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaBufferingIndicator(View view) {
		setBufferingIndicator(view);
	}

	/**
	 * Stays 0, because the PLMediaPlayer stub never reports a video size, while the SDK gives the
	 * decoded width and height.
	 */
	@Override
	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public int getVideoHeight() {
		return videoHeight;
	}

	public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
		super.setOnPreparedListener(listener == null ? null : t -> listener.onPrepared(this));
	}

	public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
		super.setOnInfoListener(listener == null ? null : (w, e) -> listener.onInfo(this, w, e));
	}

	public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
		super.setOnErrorListener(listener == null ? null
				: code -> listener.onError(this, MEDIA_ERROR_UNKNOWN, code));
	}

	public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
		super.setOnCompletionListener(listener == null ? null : () -> listener.onCompletion(this));
	}

	public void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
		super.setOnVideoSizeChangedListener(listener == null ? null : (w, h) -> {
			videoWidth = w;
			videoHeight = h;
			listener.onVideoSizeChanged(this, w, h, 1, 1);
		});
	}
}
