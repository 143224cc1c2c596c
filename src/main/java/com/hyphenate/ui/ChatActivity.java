/*
 * Hosts one InterviewBaseChatFragment in the container and hands it the launching intent's extras
 * as its arguments. The back key is routed to the fragment, which sets the result and finishes
 * this activity.
 */
package com.hyphenate.ui;

import android.os.Bundle;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;

/**
 * Chat with one user: extras "userId", "frominfo" and "toinfo" (JSON name/imgurl/sex); a "content"
 * extra (the company the chat is about) rides on every message.
 */
public class ChatActivity extends BaseActivity {
	protected InterviewBaseChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		chatFragment = new InterviewBaseChatFragment();
		chatFragment.setArguments(getIntent().getExtras());
		// The fragment is added fresh on every create, including after a configuration change.
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the fragment's onBackPressed sets the result and
		// finishes the activity itself.
		chatFragment.onBackPressed();
	}
}
