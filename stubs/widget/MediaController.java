// Stands in for the top-level widget.MediaController: the platform media controller, with seek buttons only for recorded (non-live) video.
package widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context, boolean visibleLive, boolean seekable, Object listener) {
		super(context, seekable && !visibleLive);
	}
}
