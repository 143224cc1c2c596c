/*
 * Drives the comment screen as a signed-in applicant: comment() opens it for a fair or a company,
 * sends one text and returns the list's rows as text. The cases check where a comment shows up and
 * that an empty one is refused.
 */
package com.ixneza.ui.jobfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Comments on a job fair or a company. */
public class CommentTest extends SessionTest {

	/**
	 * Sets the comment screen's class on the caller's own intent, so its extras choose the target:
	 * commentType 0 with jobfairid for a fair, 1 with companyid for a company. The rows are read
	 * only after the send has had time to come back, and then the screen is left.
	 */
	static String comment(Intent target, String text) throws Exception {
		Activity comments = follow(target.setClass(context(), MainCommentActivity.class));
		settle(1000);
		((EditText) comments.findViewById(R.id.commentEdit)).setText(text);
		comments.findViewById(R.id.commentSendBtn).performClick();
		settle(1500);
		String rows = rows(((PullToRefreshListView) comments.findViewById(R.id.commentListView)).getRefreshableView());
		leave(comments);
		return rows;
	}

	@Test
	public void applicantCommentsOnAFairAndOnACompany() throws Exception {
		login(APPLICANT, 0);
		String fair = comment(new Intent().putExtra("commentType", 0).putExtra("jobfairid", FAIR), "宣讲很有收获");
		assertTrue(fair, fair.contains("宣讲很有收获") && fair.contains("赵同学"));
		String company = comment(new Intent().putExtra("commentType", 1).putExtra("companyid", COMPANY), "面试体验很好");
		// The company list lacks the fair's comment, so each target keeps its own comments.
		assertTrue(company, company.contains("面试体验很好") && !company.contains("宣讲很有收获"));
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		login(APPLICANT, 0);
		String rows = comment(new Intent().putExtra("commentType", 0).putExtra("jobfairid", "900302"), "");
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(rows, rows.contains("赵同学"));
	}
}
