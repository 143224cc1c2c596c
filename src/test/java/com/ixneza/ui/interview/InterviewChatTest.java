/*
 * Robolectric tests of the interview chat, built on the InterviewTest helpers that act as the
 * interviewer's and the applicant's phones. The first test runs a whole interview and checks that
 * the record now waits for an evaluation. In the second test the applicant refuses the invitation
 * from the chat: the chat and the interviewer's record then both show it as refused, and its row
 * no longer opens anything.
 */
package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** In the interview chat the applicant starts the interview and the interviewer ends it. */
public class InterviewChatTest extends InterviewTest {

	@Test
	public void applicantStartsAndInterviewerEnds() throws Exception {
		interview();
		// After interview(), the first record row carries the status "待评价".
		String row = rows(list(records().getWindow().getDecorView(), R.id.pull_swipelistview));
		assertTrue(row, row.contains("待评价"));
	}

	@Test
	public void refusedInvitationIsClosedForBothSides() throws Exception {
		arrange();
		// The interviewer's id is read while the interviewer is still signed in. After switchTo it
		// would be the applicant's.
		String interviewerId = com.ixneza.application.XtManager.getInstance().getUserid();
		leave(invite());
		switchTo(applicantPhone);
		InterviewChatActivity mine = chatFromRecords();
		// The applicant's chat, opened from the records, is addressed to that interviewer through
		// the "userId" extra.
		assertEquals("the chat partner", interviewerId, mine.getIntent().getStringExtra("userId"));
		assertTrue(await(5000, () -> "待确认".equals(status(mine))));
		mine.findViewById(R.id.handle_btn).performClick();
		// The handle button opens a list dialog, and item 1 is the refusal.
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(await(5000, () -> "已拒绝".equals(status(mine))));
		// Once refused, the handle button can't be clicked again.
		assertTrue(!mine.findViewById(R.id.handle_btn).isClickable());
		leave(mine);

		switchTo(interviewerPhone);
		InterviewRecordActivity records = records();
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_swipelistview);
		assertTrue(rows(lv), rows(lv).contains("已拒绝"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		// A refused record's row starts no screen, so nextStarted finds none.
		assertEquals(null, nextStarted(records));
	}
}
