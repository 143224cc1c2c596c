package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;

import org.junit.Test;

/** E2: an invitation shows in both sides' interview records, and a row opens its interview chat. */
public class InterviewRecordTest extends InterviewTest {

	@Test
	public void invitationIsListedForBothSides() throws Exception {
		arrange();
		invite();
		ListView mine = list(records().getWindow().getDecorView(), R.id.pull_swipelistview);
		String row = rows(mine);
		assertTrue(row, row.contains("Java工程师") && row.contains("待确认"));

		switchTo(applicantPhone);
		InterviewRecordActivity theirs = records();
		ListView lv = list(theirs.getWindow().getDecorView(), R.id.pull_swipelistview);
		row = rows(lv);
		assertTrue(row, row.contains(INTERVIEWER) && row.contains("待确认") && row.contains("继续面试"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		Intent chat = nextStarted(theirs);
		assertEquals(InterviewChatActivity.class.getName(), chat.getComponent().getClassName());
	}
}
