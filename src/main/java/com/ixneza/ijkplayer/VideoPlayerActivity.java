package com.ixneza.ijkplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneza.app.R;
import com.ixneza.util.T;

import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Full-screen player for the live or recorded stream in the "videoPath" extra; closes at the end.
 */
public class VideoPlayerActivity extends Activity {
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ijk_player);
		String path = getIntent().getStringExtra("videoPath");
		mVideoView = (VideoView) findViewById(R.id.video_view);
		if (TextUtils.isEmpty(path)) {
			T.showShort("视频地址为空");
			finish();
			return;
		}
		mVideoView.setMediaBufferingIndicator(findViewById(R.id.buffering_indicator));
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		mVideoView.setVideoPath(path);
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}

	@Override
	protected void onDestroy() {
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
