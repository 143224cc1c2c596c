// Stand-in for ijkplayer's sample VideoView: the platform VideoView plus a buffering indicator.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays through the platform MediaPlayer, unlike ijkplayer's VideoView, which uses the native
 * ijkplayer.
 */
public class VideoView extends android.widget.VideoView {
	private View bufferingIndicator;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaBufferingIndicator(View view) {
		bufferingIndicator = view;
		setOnInfoListener((mp, what, extra) -> {
			if (bufferingIndicator != null && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
				bufferingIndicator.setVisibility(what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? VISIBLE : GONE);
			}
			return false;
		});
	}
}
