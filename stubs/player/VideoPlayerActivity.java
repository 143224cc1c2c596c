// Stands in for the top-level player.VideoPlayerActivity: plays the file or URL in the "videoPath" extra in a full-screen VideoView.
package player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(0xFF000000);
		mVideoView = new VideoView(this);
		root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		String path = getIntent().getStringExtra("videoPath");
		if (path == null) {
			finish();
			return;
		}
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoPath(path);
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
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
