package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** E3: in the interview chat the applicant starts the interview and the interviewer ends it. */
public class InterviewChatTest extends InterviewTest {

	static String button(InterviewChatActivity chat) {
		return ((TextView) chat.findViewById(R.id.handle_btn)).getText().toString();
	}

	static String status(InterviewChatActivity chat) {
		return ((TextView) chat.findViewById(R.id.status_tv)).getText().toString();
	}

	/** Opens the interview chat from the first row of the records screen. */
	static InterviewChatActivity chatFromRecords() throws Exception {
		InterviewRecordActivity records = records();
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_swipelistview);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		InterviewChatActivity chat = (InterviewChatActivity) child(records);
		settle(1000);
		return chat;
	}

	/** The applicant starts the interview and the interviewer ends it; returns the interviewer's chat, ready for the report. */
	InterviewChatActivity interview() throws Exception {
		arrange();
		InterviewChatActivity invited = invite();
		settle(1000);
		assertEquals("等待确认", button(invited));
		leave(invited);

		switchTo(applicantPhone);
		InterviewChatActivity mine = chatFromRecords();
		assertEquals("待确认", status(mine));
		mine.findViewById(R.id.handle_btn).performClick();
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(await(5000, () -> "面试中".equals(status(mine))));
		leave(mine);

		switchTo(interviewerPhone);
		InterviewChatActivity theirs = chatFromRecords();
		assertEquals("结束面试", button(theirs));
		theirs.findViewById(R.id.handle_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> "填写报告".equals(button(theirs))));
		return theirs;
	}

	@Test
	public void applicantStartsAndInterviewerEnds() throws Exception {
		interview();
		String row = rows(list(records().getWindow().getDecorView(), R.id.pull_swipelistview));
		assertTrue(row, row.contains("待评价"));
	}
}
