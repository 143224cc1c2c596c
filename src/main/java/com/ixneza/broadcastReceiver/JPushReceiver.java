/*
 * Dispatches push broadcasts by action. Received messages and received notifications both call
 * onMsgReceived on every handler in the static mListeners list. An opened notification starts
 * JpushTestActivity with the broadcast's extras. Other actions are only logged. The receiver only
 * reads mListeners, so whatever adds a handler must also remove it.
 */
package com.ixneza.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneza.broadcastReceiver.jpush.JpushTestActivity;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Push receiver: a custom message or a notification tells every registered EventHandler; opening a
 * notification shows it in JpushTestActivity.
 */
public class JPushReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static abstract class EventHandler {
		public abstract void onMsgReceived();
	}

	/**
	 * Static and public, so handlers outlive any single receiver instance; the list itself has no
	 * synchronization.
	 */
	public static final List<EventHandler> mListeners = new ArrayList<EventHandler>();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		L.i("JPushReceiver", "onReceive " + action);
		if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			// Looping over a copy lets a handler add or remove itself from mListeners during the
			// callback without a ConcurrentModificationException.
			for (EventHandler handler : new ArrayList<EventHandler>(mListeners)) {
				handler.onMsgReceived();
			}
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			Intent open = new Intent(context, JpushTestActivity.class);
			if (intent.getExtras() != null) {
				open.putExtras(intent.getExtras());
			}
			// NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
			// removes activities stacked above an existing JpushTestActivity in that task.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(open);
		}
	}
}
