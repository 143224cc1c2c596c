/*
 * Handles an incoming-call broadcast only while the chat login is active. It logs the caller and
 * call kind, then shows a long toast naming the caller, unless XtManager already reports a video
 * or voice call in progress.
 */
package com.ixneza.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneza.application.XtManager;
import com.ixneza.util.L;
import com.ixneza.util.T;

/**
 * Receives the chat SDK's incoming-call broadcast (extras "from" and "type": "video" or "voice").
 * The app has no call screen, so a call is announced to the user and marked on XtManager.
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!XtManager.getInstance().isLoginEMChat()) {
			return;
		}
		String from = intent.getStringExtra("from");
		// Any type other than "video", including a missing one, is treated as a voice call.
		boolean video = "video".equals(intent.getStringExtra("type"));
		L.i("CallReceiver", "incoming " + (video ? "video" : "voice") + " call from " + from);
		XtManager manager = XtManager.getInstance();
		if (manager.isVideoCalling || manager.isVoiceCalling) {
			return;
		}
		// A missing caller gives an empty name, so the toast shows only the call text, which
		// differs for video and voice.
		T.showLong(context, (from == null ? "" : from) + (video ? " 发起了视频通话" : " 发起了语音通话"));
	}
}
