/*
 * A Robolectric test of a recruiter evaluating an interview. The server is seeded with an
 * applicant, an enterprise and an application linking them, so the live list has a row. The test
 * opens that row's detail and tries the evaluation form: it is refused without a rating, then
 * without a comment, and saved with both. The form returns RESULT_OK, and a new detail screen
 * shows the comment.
 */
package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.SignedInTest;

import org.junit.Test;

/** The recruiter's interviews of applicants, their detail and the evaluation. */
public class InterviewLiveTest extends SignedInTest {

	@Test
	public void recruiterEvaluatesAnInterview() throws Exception {
		String aid = Arrange.applicant(server, "13700001001", "何面试", "Java开发工程师", "1001");
		String hr = Arrange.enterprise(server, "13700001002", "云帆软件", "Java开发工程师");
		// Without the application the live list would have no row for the applicant.
		Arrange.application(server, aid, hr);
		recruiterMain("13700001002");
		InterviewLiveActivity live = start(InterviewLiveActivity.class, new Intent());
		ListView list = InterviewCodeTest.list(live.getWindow().getDecorView(), R.id.liveListview);
		assertTrue(await(5000, () -> InterviewCodeTest.rows(list).contains("何面试")));
		// The row is built anew and clicked at position 0 with id 0. The started detail screen is
		// then followed.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		InterviewLiveDetailActivity detail = (InterviewLiveDetailActivity) follow(awaitNext(live));
		assertTrue(await(5000, () -> visibleText(detail.getWindow().getDecorView()).contains("何面试")));

		detail.findViewById(R.id.appraise).performClick();
		Intent evaluate = awaitNext(detail);
		EvaluateActivity form = (EvaluateActivity) follow(evaluate);
		form.findViewById(R.id.saveTv).performClick();
		// The rating is checked before the comment, so an empty form names the missing rating
		// first.
		assertEquals("您还没评分哦!", latestToast());
		((RatingBar) form.findViewById(R.id.ratingbar)).setRating(4);
		form.findViewById(R.id.saveTv).performClick();
		assertEquals("您还没填写评语哦!", latestToast());
		((EditText) form.findViewById(R.id.evaluate_edit)).setText("基础扎实，表达清楚");
		form.findViewById(R.id.saveTv).performClick();
		assertTrue(await(5000, form::isFinishing));
		// The form finishes with RESULT_OK, the result the detail screen receives.
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultCode());

		// A new detail screen from a copy of the first one's intent reloads from the server, so
		// the check shows the evaluation was stored.
		InterviewLiveDetailActivity again = (InterviewLiveDetailActivity) follow(new Intent(detail.getIntent()));
		assertTrue(await(5000, () -> visibleText(again.getWindow().getDecorView()).contains("基础扎实，表达清楚")));
	}
}
