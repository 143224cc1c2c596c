/*
 * Exercises a post's detail screen, reached from the community feed or started directly with a
 * post id. An applicant sees the seeded comments and adds one; it appears at once and also on a
 * fresh copy of the screen, and leaving reports result code 2. Blank comments, and comments from
 * users with an incomplete profile, are refused. Picture posts open a full-screen preview. A
 * live-talk post plays its replay and sends a resume toward the company's job list. The
 * tall-screen qualifier lets more rows lay out at once.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.foamtrace.photopicker.PhotoPreviewActivity;
import com.ixneza.app.R;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.widget.refresh.LoadingLayout;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A post's detail page lists its comments and takes a new one. */
@Config(qualifiers = "h2000dp")
public class PostDetailTest extends SessionTest {

	/**
	 * The comments sit in the inner list of the pull-to-refresh view, which is what the text
	 * checks read.
	 */
	private static ListView comments(Activity detail) {
		return ((PullToRefreshListView) detail.findViewById(R.id.pListView)).getRefreshableView();
	}

	/**
	 * Types into the comment box and taps send, so the screen's own checks on the text run exactly
	 * as on a tap.
	 */
	private static void comment(Activity detail, String text) {
		((EditText) detail.findViewById(R.id.commentEdit)).setText(text);
		detail.findViewById(R.id.sendImg).performClick();
	}

	@Test
	public void applicantCommentsOnAPost() throws Exception {
		follow(smsLogin(APPLICANT_PHONE));
		ListView feed = communityPage();
		row(feed, POST).findViewById(R.id.mainLayout).performClick();
		Activity detail = follow(nextStarted((Activity) feed.getContext()));
		assertTrue(await(3000, () -> visibleText(comments(detail)).contains("王经理")));
		// The comment is sent only once the first page of comments has been shown.
		PullToRefreshListView pull = detail.findViewById(R.id.pListView);
		assertTrue(await(5000, () -> pull.getFooterLoadingLayout().getState() == LoadingLayout.NO_MORE_DATA));

		// The nanoTime suffix, a value from 0 to 999, sets this comment apart from any left by an
		// earlier run on the same backend. Finding it therefore shows this run's comment arrived.
		String text = "请问产品经理还招人吗" + System.nanoTime() % 1000;
		comment(detail, text);
		assertTrue(await(5000, () -> visibleText(comments(detail)).contains(text)));
		detail.findViewById(R.id.leftBtn).performClick();
		// After a comment, the back button sets a result whose code extra is 2; without that extra
		// the read would give the default 0.
		assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("code", 0));

		// A fresh screen for the same post loads its comments again, so the comment has to come
		// back from the server and not from the first screen's local list.
		Activity again = start(FindDetailActivity.class, new Intent().putExtra("id", POST_ID));
		assertTrue("the server lists the comment", await(5000, () -> visibleText(comments(again)).contains(text)));
		assertTrue(visibleText(comments(again)).contains("李同学"));
	}

	@Test
	public void emptyCommentOrIncompleteProfileIsRefused() throws Exception {
		applicant();
		Activity detail = start(FindDetailActivity.class, new Intent().putExtra("id", POST_ID));
		assertTrue(await(3000, () -> visibleText(comments(detail)).contains("王经理")));
		assertEquals("no resume button on a text post", View.GONE, detail.findViewById(R.id.sendresumeTxt).getVisibility());
		// Spaces alone count as an empty comment. The fresh user from applicant() has no profile
		// filled in, so the real comment that follows is refused too.
		comment(detail, "   ");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		comment(detail, "你好");
		assertEquals("请先完善基本信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void picturesOpenFullScreen() throws Exception {
		String id = picturePost("星云科技新办公室");
		applicant();
		Activity detail = start(FindDetailActivity.class, new Intent().putExtra("id", id));
		assertTrue(await(3000, () -> visibleText(comments(detail)).contains("王经理")));
		((GridView) detail.findViewById(R.id.showgridview)).performItemClick(null, 1, 1);
		assertEquals(PhotoPreviewActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void liveTalkPostTakesAResumeToTheCompanysJobs() throws Exception {
		// What AVStreamingActivity sends when 晨星教育's HR starts the booked live talk, and when it ends it.
		String stream = Accounts.call(server, "requestStreamid", "userid", "900005", "vid", "903001", "id", "900103", "type", "1",
				"title", "晨星教育线上宣讲", "videoimg", "", "qtype", "0").get("streamid").getAsString();
		// Closing the stream ends the talk, which is why the tap on livelayout below opens the
		// replay player.
		Accounts.call(server, "closeStream", "userid", "900005", "streamid", stream, "qtype", "0");
		follow(smsLogin(APPLICANT_PHONE));
		ListView feed = communityPage();
		row(feed, "晨星教育线上宣讲").findViewById(R.id.mainLayout).performClick();
		Activity detail = follow(nextStarted((Activity) feed.getContext()));
		detail.findViewById(R.id.livelayout).performClick();
		assertEquals("the ended talk plays as a replay", PLVideoTextureActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		detail.findViewById(R.id.sendresumeTxt).performClick();
		// Sending the resume waits on a request, so the job list starts later; await polls until
		// an intent is queued.
		assertTrue(await(5000, () -> shadowOf(detail).peekNextStartedActivity() != null));
		Activity jobs = follow(nextStarted(detail));
		assertTrue(jobs instanceof ShowJoblistActivity);
		assertTrue(await(5000, () -> visibleText(jobs.findViewById(R.id.mainListview)).contains("课程顾问")));
	}
}
