/*
 * Plays the media given in the "videoPath" extra by filling in "liveStreaming" before the parent
 * activity reads it.
 */
package com.ixneza.ui.live.activity;

import android.os.Bundle;

/**
 * Plays the "videoPath" extra: an rtmp address as a live stream, anything else as a recorded video.
 */
public class PLVideoViewActivity extends PLVideoTextureActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!getIntent().hasExtra("liveStreaming")) {
			String path = getIntent().getStringExtra("videoPath");
			// The check is case-sensitive, and a null path counts as recorded (0). This has to run
			// before super.onCreate, which reads the extra.
			getIntent().putExtra("liveStreaming", path != null && path.startsWith("rtmp") ? 1 : 0);
		}
		super.onCreate(savedInstanceState);
	}
}
