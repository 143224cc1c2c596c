// Stands in for the top-level widget.AspectLayout: the frame the video view sits in, sized by its caller.
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectLayout extends FrameLayout {

	public AspectLayout(Context context) {
		super(context);
	}

	public AspectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
