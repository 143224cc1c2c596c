/*
 * Robolectric tests of interview records, built on InterviewTest's two-phone helpers. After an
 * invitation the interviewer's record shows the job and the pending state. The applicant's shows
 * the interviewer, the pending state and a continue button, and its row opens the interview chat.
 * The second test seeds 15 invitations and drags the list up again and again. It then checks that
 * every record was loaded once, counting rows and distinct ids.
 */
package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.backend.Arrange;
import com.ixneza.classes.InterviewRecordItem;
import com.ixneza.network.http.HttpImpl;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** An invitation shows in both sides' interview records, and a row opens its interview chat. */
public class InterviewRecordTest extends InterviewTest {

	@Test
	public void invitationIsListedForBothSides() throws Exception {
		arrange();
		invite();
		// Right after invite the interviewer is still signed in, so these are the interviewer's
		// records.
		ListView mine = list(records().getWindow().getDecorView(), R.id.pull_swipelistview);
		String row = rows(mine);
		assertTrue(row, row.contains("Java工程师") && row.contains("待确认"));

		switchTo(applicantPhone);
		InterviewRecordActivity theirs = records();
		ListView lv = list(theirs.getWindow().getDecorView(), R.id.pull_swipelistview);
		row = rows(lv);
		assertTrue(row, row.contains(INTERVIEWER) && row.contains("待确认") && row.contains("继续面试"));
		// The applicant's row opens the chat through seekportLayout.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		Intent chat = nextStarted(theirs);
		assertEquals(InterviewChatActivity.class.getName(), chat.getComponent().getClassName());
	}

	/** With more records than a page (10), scrolling to the end loads the next page: each record is listed once. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void loadingMoreListsEachRecordOnce() throws Exception {
		arrange();
		// The interviewer's id comes from the data cache filled when the interviewer signed in.
		String iv = DataCacheHelper.getInterviewerInfo().getId();
		// Each of the 15 invitations goes to a new applicant and is sent with the app's own HTTP
		// call, not through the screens.
		for (int i = 1; i <= 15; i++)
			HttpImpl.getInstance(context()).inviteInterview(iv, Arrange.applicant(server, newPhone(), "求职者" + i, "Java工程师", "1001"), "Java工程师", "1001", true);
		settle(1500);
		InterviewRecordActivity records = records();
		View pull = records.findViewById(R.id.pull_swipelistview);
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_swipelistview);
		// Twelve drags are far more than two pages of records need. Extra drags past the end must
		// not add rows again.
		for (int n = 0; n < 12; n++) { // the user drags the list up, slowly, again and again
			long t = SystemClock.uptimeMillis();
			// For a list of height h, each drag starts at 0.9h and moves up in ten steps of 0.08h
			// to 0.1h, 20 ms apart. It is released at 500 ms, and the settle of 400 lets the next
			// page arrive.
			float x = pull.getWidth() / 2f, y = pull.getHeight() * 0.9f, dy = pull.getHeight() * 0.08f;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int k = 1; k <= 10; k++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x, y - k * dy, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 10 * dy, 0));
			settle(400);
		}
		// Only adapter positions between the headers and the footers are records. Their ids are
		// collected in a set.
		Set<String> ids = new HashSet<>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			ids.add(((InterviewRecordItem) lv.getAdapter().getItem(i)).getId());
		// A page loaded twice would raise the row count above 15. Repeated records would also
		// leave fewer than 15 distinct ids.
		assertEquals(rows(lv), 15, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		assertEquals(15, ids.size());
	}
}
