/*
 * Drives the job details screen for both roles. An applicant reads a seeded job, follows it and
 * starts a chat with its poster. The details survive recreation. The applicant applies once, and a
 * repeat or a resume-less account is refused. The poster closes and reopens their own job. Each
 * test logs in first, because the screen reads the user from the caches that login fills.
 */
package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.applicant.DeliveryRecordActivity;
import com.ixneza.ui.collect.CollectPositionActivity;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job details (follow, chat the poster) and applying. */
public class JobDetailsTest extends SessionTest {

	/**
	 * Builds the intent the details screen is opened with: a fixed mode extra and the job id.
	 * CompanyTest reuses it to reach a company page from a job.
	 */
	static Intent job(String id) {
		return new Intent(context(), JobDetailsActivity.class).putExtra("mode", 45).putExtra("jobinfoid", id);
	}

	@Test
	public void applicantSeesJobFollowsItAndChatsWithPoster() throws Exception {
		login(APPLICANT, 0);
		JobDetailsActivity d = start(JobDetailsActivity.class, job(JOB));
		settle(1500);
		String text = visibleText(d.getWindow().getDecorView());
		assertTrue(text, text.contains("Java开发工程师") && text.contains("星云科技有限公司") && text.contains("王经理"));

		// The follow reaches the server before the toast. The follows list, opened afterwards,
		// must then list the job.
		d.findViewById(R.id.collectImg).performClick();
		settle(1500);
		assertEquals("已收藏！", ShadowToast.getTextOfLatestToast());
		Activity collected = follow(new Intent(context(), CollectPositionActivity.class));
		settle(1500);
		assertTrue(rows(((PullToRefreshSwipListView) collected.findViewById(R.id.listview_pull)).getRefreshableView()).contains("Java开发工程师"));

		d.findViewById(R.id.chatLy).performClick();
		// The chat intent must carry the poster's user id. The seeded job belongs to the first HR,
		// so that id is `HR_ID`.
		Intent chat = nextStarted(d);
		assertEquals(HR_ID, chat.getStringExtra("userId"));
	}

	@Test
	public void jobDetailsShowAgainAfterRecreation() throws Exception {
		login(APPLICANT, 0);
		// `setup` runs the full create-start-resume cycle. `recreate` then destroys and rebuilds
		// the activity, as on a configuration change, so the asserted text must be loaded again or
		// restored.
		ActivityController<JobDetailsActivity> c = Robolectric.buildActivity(JobDetailsActivity.class, job(JOB)).setup();
		settle(1500);
		c.recreate();
		settle(1500);
		String text = visibleText(c.get().getWindow().getDecorView());
		assertTrue(text, text.contains("Java开发工程师") && text.contains("星云科技有限公司"));
	}

	@Test
	public void applicantAppliesAndTheRecordsListTheJob() throws Exception {
		login(APPLICANT, 0);
		JobDetailsActivity d = start(JobDetailsActivity.class, job(JOB2));
		settle(1500);
		d.findViewById(R.id.sendTxt2).performClick();
		clickDialog(R.id.ok);
		settle(1500);
		assertEquals("投递简历成功！", dialogText(R.id.message));

		Activity records = follow(new Intent(context(), DeliveryRecordActivity.class));
		settle(1500);
		assertTrue(rows(((PullToRefreshSwipListView) records.findViewById(R.id.mPullListView)).getRefreshableView()).contains("产品经理"));
	}

	@Test
	public void applyingTwiceOrWithoutResumeIsRefused() throws Exception {
		login(APPLICANT, 0);
		JobDetailsActivity d = start(JobDetailsActivity.class, job(JOB));
		settle(1500);
		// The first round applies successfully. The second round hits the rule that one job takes
		// one application in three days, which the toast below reports.
		for (int n = 0; n < 2; n++) {
			d.findViewById(R.id.sendTxt2).performClick();
			clickDialog(R.id.ok);
			settle(1500);
		}
		assertEquals("您已投递过该职位，同一职位三天内只可投递一次", ShadowToast.getTextOfLatestToast());
		// Clears the first user's cached session before a second login in the same test. The
		// @After hook runs it again at the end.
		logout();

		// This phone number is not among the seeded accounts. It goes through the identity screen
		// as a new applicant with no resume, so applying stops before any dialog.
		login("13911110001", 0);
		d = start(JobDetailsActivity.class, job(JOB));
		settle(1500);
		d.findViewById(R.id.sendTxt2).performClick();
		assertEquals("请先完善简历信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void posterClosesOwnJobAndCannotApplyToIt() throws Exception {
		login(HR, 1);
		JobDetailsActivity d = start(JobDetailsActivity.class, job(JOB));
		settle(1500);
		TextView close = d.findViewById(R.id.closejobText);
		assertEquals("关闭职位", close.getText().toString());
		close.performClick();
		settle(1500);
		assertEquals("关闭职位成功", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.sendResumeLy).performClick();
		assertEquals("无法投递自己发布的职位哦", ShadowToast.getTextOfLatestToast());

		// Reopening the job shows the closed state. Clicking again must reopen it, leaving the
		// seeded job open as it started.
		d = start(JobDetailsActivity.class, job(JOB));
		settle(1500);
		close = d.findViewById(R.id.closejobText);
		assertEquals("打开职位", close.getText().toString());
		close.performClick();
		settle(1500);
		assertEquals("打开职位成功", ShadowToast.getTextOfLatestToast());
	}
}
