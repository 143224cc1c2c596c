/*
 * Drives two logins against the seeded backend. The applicant opens a chat from the job detail
 * screen and sends a message. The HR opens the conversation from the message tab and replies. The
 * applicant's reopened chat must then show the reply. Screens are started by following each
 * screen's next started intent, and settle waits for server answers.
 */
package com.hyphenate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An applicant chats with the job's HR; the HR finds the conversation in the message tab and answers. */
@Config(qualifiers = "h2000dp")
public class ChatTest extends SessionTest {

	private static ListView messages(Activity chat) {
		return chat.findViewById(R.id.message_list);
	}

	private static void say(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		// Gives the send request 300 ms to come back before the list is read.
		settle(300);
	}

	/** The seed applicant logs in and taps "chat" on the HR's job. */
	private static Activity chatFromJob() throws Exception {
		follow(smsLogin(APPLICANT_PHONE));
		settle(1000);
		Activity job = start(JobDetailsActivity.class, new Intent().putExtra("mode", 45).putExtra("jobinfoid", "900201"));
		settle(1500);
		job.findViewById(R.id.chatLy).performClick();
		// The chat screen is the activity that the chat button asked for.
		Activity chat = follow(nextStarted(job));
		assertTrue(chat instanceof ChatActivity);
		return chat;
	}

	@Test
	public void applicantAndHrExchangeMessages() throws Exception {
		Activity chat = chatFromJob();
		// A suffix from the clock makes the text unlikely to match an earlier message, so the
		// checks find this one.
		String question = "您好，Java岗位还招人吗" + System.nanoTime() % 1000;
		say(chat, question);
		assertTrue(visibleText(messages(chat)).contains(question));

		// Logging in as the HR replaces the applicant's session.
		NewMainActivity main = (NewMainActivity) follow(smsLogin(HR_PHONE));
		settle(1000);
		main.findViewById(R.id.message_ly).performClick();
		settle(1000);
		// mCurrent is the fragment that the tab click showed.
		View tab = main.mCurrent.getView();
		ListView conversations = ((PullToRefreshSwipListView) tab.findViewById(R.id.refreshListview)).getRefreshableView();
		// The list text is also the failure message, showing what the HR actually saw.
		assertTrue(visibleText(conversations), visibleText(conversations).contains(question));
		// The conversation row also names the applicant.
		assertTrue(visibleText(conversations).contains("李同学"));
		clickRow(conversations, question);
		Activity reply = follow(nextStarted(main));
		assertTrue(visibleText(messages(reply)).contains(question));
		say(reply, "还在招，欢迎投递");

		Activity back = chatFromJob();
		String shown = visibleText(messages(back));
		assertTrue(shown.contains("还在招，欢迎投递"));
		// The question appears exactly once, so reopening the chat posted no copy of it.
		assertEquals("the chat sends nothing by itself", shown.indexOf(question), shown.lastIndexOf(question));
	}

	@Test
	public void incompleteProfileOrOwnJobGetsNoChat() throws Exception {
		applicant();
		Activity job = start(JobDetailsActivity.class, new Intent().putExtra("mode", 45).putExtra("jobinfoid", "900201"));
		settle(1500);
		job.findViewById(R.id.chatLy).performClick();
		// The applicant's chat attempt ends in the toast asking to complete basic information
		// first.
		assertEquals("请先完善基本信息！", ShadowToast.getTextOfLatestToast());

		follow(smsLogin(HR_PHONE));
		settle(1000);
		Activity own = start(JobDetailsActivity.class, new Intent().putExtra("mode", 45).putExtra("jobinfoid", "900201"));
		settle(1500);
		own.findViewById(R.id.chatLy).performClick();
		// For the job's own HR, the toast says they cannot contact themselves.
		assertEquals("无法与自己联系哦", ShadowToast.getTextOfLatestToast());
	}
}
