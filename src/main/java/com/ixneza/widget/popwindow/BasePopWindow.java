/*
 * Shared helpers for pop-ups: setBackgroundAlpha changes the opacity of the whole activity window,
 * and the register pair ties this instance to the default EventBus. Each of those checks
 * isRegistered first, so calling either twice does nothing extra.
 */
package com.ixneza.widget.popwindow;

import android.app.Activity;
import android.view.WindowManager;

import de.greenrobot.event.EventBus;

/** Base of the login pop-ups: dims the host window and receives EventBus responses while registered. */
public abstract class BasePopWindow {

	public void setBackgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	public void RegisterEvent() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unRegisterEvent() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public abstract void dismiss();

	public void onEventMainThread(Object event) {
	}
}
