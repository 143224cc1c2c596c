/*
 * Overrides only the notice row: each message carrying a status becomes a SystemChatRowText. The
 * row is told this user's side and the peer's name and job before its view is set up.
 */
package com.hyphenate.ui;

import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.SystemChatRowText;

/**
 * The interview chat: notices are drawn as system rows worded for this side of the interview.
 */
public class InterviewChatFragment extends InterviewBaseChatFragment {

	@Override
	protected View createSystemRow(EMMessage message, int position, BaseAdapter adapter) {
		SystemChatRowText row = new SystemChatRowText(getActivity(), message, position, adapter, isInterviewer);
		row.setInterviewNameAndJob(interviewName, interviewJob);
		// Called after the name and job are set, so the set-up can use them.
		row.onSetUpView();
		return row;
	}
}
