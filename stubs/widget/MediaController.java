// Stands in for the top-level widget.MediaController: the platform media controller, with seek buttons only for recorded (non-live) video; it also drives the Pili player stand-in.
package widget;

import android.content.Context;

import com.pili.pldroid.player.IMediaController;

public class MediaController extends android.widget.MediaController implements IMediaController {

	public MediaController(Context context, boolean visibleLive, boolean seekable, Object listener) {
		super(context, seekable && !visibleLive);
	}

	@Override
	public void setMediaPlayer(final IMediaController.MediaPlayerControl player) {
		setMediaPlayer(new android.widget.MediaController.MediaPlayerControl() {
			public void start() { player.start(); }
			public void pause() { player.pause(); }
			public int getDuration() { return (int) player.getDuration(); }
			public int getCurrentPosition() { return (int) player.getCurrentPosition(); }
			public void seekTo(int pos) { player.seekTo(pos); }
			public boolean isPlaying() { return player.isPlaying(); }
			public int getBufferPercentage() { return player.getBufferPercentage(); }
			public boolean canPause() { return player.canPause(); }
			public boolean canSeekBackward() { return player.canSeekBackward(); }
			public boolean canSeekForward() { return player.canSeekForward(); }
			public int getAudioSessionId() { return 0; }
		});
	}
}
