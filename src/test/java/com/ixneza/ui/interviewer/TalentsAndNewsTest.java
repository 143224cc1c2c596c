/*
 * Tests the interviewer's talents tab and the information feed. areas saves the interviewer's
 * interview areas and fetches the job list the tab reads, which decides which seeded applicants
 * appear. row and position rebuild list rows through the adapter and search their visible text, so
 * every lookup sees the current data rather than views held from earlier. The feed test opens an
 * article, posts a comment through the popup and likes it twice, and the last test checks that the
 * send button refuses empty or unsupported input.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.backend.Arrange;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.common.NewMainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Talents for the interviewer's jobs and the invitation; the information feed with comments and likes. */
public class TalentsAndNewsTest extends SignedInTest {

	/** The interviewer's areas as EditInterviewAreaActivity saves them, then the job list the tab reads. */
	private static void areas(String job, String jobId) {
		// Three entries are saved: the position with its job id, an industry, and an area code.
		List<IntentionItem> l = new ArrayList<>();
		l.add(new IntentionItem(job, 2, 1, jobId));
		l.add(new IntentionItem("互联网", 1, 1, ""));
		l.add(new IntentionItem("110101", 3, 1, ""));
		HttpImpl.getInstance(context()).saveInterviewerIntention(DataCacheHelper.getInterviewId(), l, true);
		settle(500);
		// The job list is fetched only after the save has had time to land, and the await requires
		// it to be non-empty.
		HttpImpl.getInstance(context()).getInterviewerJobs(DataCacheHelper.getUserid(), true);
		assertTrue(await(5000, () -> DataCacheHelper.getInterviewJoblist() != null && !DataCacheHelper.getInterviewJoblist().isEmpty()));
	}

	/** The list's row showing the text, laid out as the list would lay it out when scrolled to. */
	private static View row(ListView list, String text) {
		// A fresh row is built on each call, so after any change the tests call row again instead
		// of reusing an earlier view.
		int i = position(list, text);
		return i < 0 ? null : list.getAdapter().getView(i, null, list);
	}

	/**
	 * Builds each row in turn with getView and returns the first index whose visible text contains
	 * the text, or -1 when none does.
	 */
	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v != null && visibleText(v).contains(text)) return i;
		}
		return -1;
	}

	@Test
	public void talentsOfTheJobAreListedAndInvited() throws Exception {
		// Two applicants are seeded for different positions; only the one whose job id matches the
		// interviewer's area should be listed.
		Arrange.applicant(server, "13700000101", "赵求职", "Java开发工程师", "1001");
		Arrange.applicant(server, "13700000102", "钱产品", "产品经理", "2001");
		signIn("13700000103", INTERVIEWER);
		areas("Java开发工程师", "1001");
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		ListView list = ((com.ixneza.widget.refresh.PullToRefreshListView) main.talentsFragment.getView().findViewById(R.id.refreshList)).getRefreshableView();
		assertTrue(await(5000, () -> row(list, "赵求职") != null));
		// The applicant for the other position must not appear at all.
		assertTrue(row(list, "钱产品") == null);
		row(list, "赵求职").findViewById(R.id.invitationTxt).performClick();
		assertTrue(await(5000, () -> "发送面试邀请成功".equals(latestToast())));
		// The server keeps the invitation: a second one for the same job waits for the first interview.
		settle(300);
		row(list, "赵求职").findViewById(R.id.invitationTxt).performClick();
		assertTrue(await(5000, () -> "请先完成其它面试".equals(latestToast())));
	}

	@Test
	public void newsDetailTakesCommentsAndOneLikeEach() throws Exception {
		signIn("13700000201", INTERVIEWER);
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		main.findViewById(R.id.information_ly).performClick();
		settle(200);
		View feed = main.findViewById(R.id.mInfoRefreshList);
		assertTrue(await(5000, () -> row(((com.ixneza.widget.refresh.PullToRefreshListView) feed).getRefreshableView(), "视频面试常见问题") != null));
		ListView items = ((com.ixneza.widget.refresh.PullToRefreshListView) feed).getRefreshableView();
		View item = row(items, "视频面试常见问题");
		// The click is given the row and its index, as a tap on the list would be.
		items.performItemClick(item, position(items, "视频面试常见问题"), 0);
		InformationDetailActivity detail = (InformationDetailActivity) follow(awaitNext(main));
		assertTrue(await(5000, () -> visibleText(detail.getWindow().getDecorView()).contains("视频面试常见问题")));

		// Tapping the bottom layout opens the comment popup, read below as the latest popup
		// window.
		detail.findViewById(R.id.bottomLayout).performClick();
		View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.edit_input)).setText("评价维度很实用");
		pop.findViewById(R.id.tv_send_comment).performClick();
		ListView comments = ((com.ixneza.widget.refresh.PullToRefreshListView) detail.findViewById(R.id.refreshListView)).getRefreshableView();
		assertTrue(await(5000, () -> row(comments, "评价维度很实用") != null));
		row(comments, "评价维度很实用").findViewById(R.id.img_info_praise).performClick();
		assertTrue(await(5000, () -> "点赞成功！".equals(latestToast())));
		settle(300);
		// The second like on the same comment is refused with 您已点赞！ instead of being counted
		// again.
		row(comments, "评价维度很实用").findViewById(R.id.img_info_praise).performClick();
		assertTrue(await(5000, () -> "您已点赞！".equals(latestToast())));
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		signIn("13700000202", INTERVIEWER);
		InformationDetailActivity detail = start(InformationDetailActivity.class,
				new Intent().putExtra("informationid", "900802").putExtra("title", "面试官如何评价候选人"));
		detail.findViewById(R.id.bottomLayout).performClick();
		View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The send button starts disabled while the input is empty.
		assertTrue(!pop.findViewById(R.id.tv_send_comment).isEnabled());
		((EditText) pop.findViewById(R.id.edit_input)).setText("好文\uD83D\uDE00");
		// Typed text enables sending, but this input is refused with the emoji error message
		// prefixed by 评论内容.
		pop.findViewById(R.id.tv_send_comment).performClick();
		assertEquals("评论内容" + detail.getString(R.string.emoji_error_info), latestToast());
	}
}
