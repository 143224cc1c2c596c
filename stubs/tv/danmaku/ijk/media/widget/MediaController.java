// Stand-in for ijkplayer's sample MediaController: the platform MediaController.
package tv.danmaku.ijk.media.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {
	public MediaController(Context context) {
		super(context);
	}
}
