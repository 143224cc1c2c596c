/*
 * Window setup runs in onCreate, and audio focus is tied to the foreground period: it is requested
 * in onResume and given up in onPause, and the manager reference is dropped in onDestroy.
 */
package com.ixneza.ui.live.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the video players: full screen without title, screen kept on, and audio focus held while in front.
 */
public class VideoPlayerBaseActivity extends Activity {

	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set, so subclasses have to call
		// super.onCreate before their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (audioManager != null) {
			// Paired with abandonAudioFocus in onPause, so focus is held only between resume and
			// pause.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (audioManager != null) {
			audioManager.abandonAudioFocus(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		audioManager = null;
	}
}
