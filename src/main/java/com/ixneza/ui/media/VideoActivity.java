/*
 * Playback starts when the VideoView reports it is prepared, which also hides the loading view,
 * and the screen closes on completion or on any playback error. Across pause and resume it saves
 * the playback position and seeks back to it. An empty url extra closes the screen before any view
 * is wired, leaving videoView null for the later lifecycle methods.
 */
package com.ixneza.ui.media;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

import java.io.File;

/**
 * Full-screen player for the "url" extra: a web address or a local file path.
 */
public class VideoActivity extends BaseActivity {

	private VideoView videoView;
	private View loadingView;
	/**
	 * Milliseconds saved in onPause; 0 means play from the start.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window features must be set before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video);
		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			T.showShort("视频地址错误，无法播放！");
			finish();
			return;
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView = findViewById(R.id.loading_view);
		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				loadingView.setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				T.showShort("视频播放失败");
				finish();
				// Returning true marks the error as handled, so VideoView shows no error dialog of
				// its own and the completion listener is not run as well.
				return true;
			}
		});
		// A string containing "://" is parsed as a URI, such as an http address; anything else,
		// such as /sdcard/a.mp4, is treated as a file path.
		Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
		videoView.setVideoURI(uri);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null when onCreate finished early because the url was empty.
		if (videoView != null) {
			if (position > 0) {
				videoView.seekTo(position);
			}
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			// Saved before pausing so onResume can seek back to the same point.
			position = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			// Stops playback and releases the player when the screen is destroyed.
			videoView.stopPlayback();
		}
	}
}
