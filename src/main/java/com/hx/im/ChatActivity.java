/*
 * Subclasses the hyphenate chat screen only to keep the live instance in a static field, which is
 * set on create and cleared on destroy.
 */
package com.hx.im;

import android.os.Bundle;

/**
 * The chat screen of the circle and friend screens; "chatType" 2 with "groupId" opens a group chat.
 */
public class ChatActivity extends com.hyphenate.ui.ChatActivity {
	public static ChatActivity activityInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the field only if it still points here, so an older screen that finishes after a
		// newer one was created leaves the newer handle in place.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
