/*
 * Exercises four discovery screens against the test backend: searching and playing from the video
 * course list, opening a road show and posting a comment, listing a company's special lives by id,
 * and the contest tab's detail and collect toggle. Each test opens a screen with follow, waits
 * with await for rows the backend serves, clicks a row through clickRow and checks the intent the
 * screen starts next. Comments and collections are checked again on a fresh screen built from the
 * same intent. The 2000dp-tall screen lets more rows be laid out as list children, which are the
 * only rows clickRow scans.
 */
package com.ixneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.activity_new.LivelistActivity;
import com.ixneza.activity_new.MainActivedetails;
import com.ixneza.app.R;
import com.ixneza.fragmet.ActiveFragment;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.SignedInTest;
import com.ixneza.widget.pulllist.PullToLoadListView;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The discovery extras — video classes, road-show lives, a company's special lives, the hero contest. */
@Config(qualifiers = "h2000dp")
public class DiscoveryExtrasTest extends SignedInTest {

	@Test
	public void videoClassesListSearchAndPlay() throws Exception {
		FindCourse courses = (FindCourse) follow(new Intent(context(), FindCourse.class));
		ListView list = ((PullToRefreshListView) courses.findViewById(R.id.courseListView)).getRefreshableView();
		assertTrue(await(5000, () -> visibleText(list).contains("简历怎么写") && visibleText(list).contains("面试礼仪")));

		// With the search field still empty, search must answer with the validation toast.
		courses.findViewById(R.id.search).performClick();
		assertEquals("查询内容不能为空", latestToast());
		((EditText) courses.findViewById(R.id.searchEdit)).setText("礼仪");
		courses.findViewById(R.id.search).performClick();
		// The filtered answer has arrived once the row that does not match the query is gone.
		assertTrue(await(5000, () -> !visibleText(list).contains("简历怎么写")));
		clickRow(list, "面试礼仪");
		Intent play = nextStarted(courses);
		assertEquals(com.ixneza.ui.media.VideoActivity.class.getName(), play.getComponent().getClassName());
		// Only the path suffix of the video url is checked, so the host part can be anything.
		assertTrue(play.getStringExtra("url").endsWith("/static/wclass2.mp4"));
	}

	@Test
	public void roadShowOpensAndTakesAComment() throws Exception {
		signIn("13700000701", APPLICANT);
		FindLive shows = (FindLive) follow(new Intent(context(), FindLive.class));
		PullToLoadListView list = shows.findViewById(R.id.broadcastListView);
		assertTrue(await(5000, () -> visibleText(list).contains("星云科技路演")));
		clickRow(list, "星云科技路演");

		FindLiveDetail detail = (FindLiveDetail) follow(nextStarted(shows));
		View screen = detail.getWindow().getDecorView();
		assertTrue(visibleText(screen).contains("公司业务与岗位介绍"));
		// An empty comment is refused with a toast.
		detail.findViewById(R.id.send).performClick();
		assertEquals("评论内容不能为空", latestToast());
		((EditText) detail.findViewById(R.id.commentEdit)).setText("讲得很清楚");
		detail.findViewById(R.id.send).performClick();
		assertTrue(await(5000, () -> visibleText(detail.findViewById(R.id.commentListView)).contains("讲得很清楚")));
		assertEquals("评论成功!", latestToast());

		// Following the same intent builds a new screen, so the comment has to be loaded again
		// rather than kept in the old screen's views.
		FindLiveDetail later = (FindLiveDetail) follow(detail.getIntent());
		assertTrue(await(5000, () -> visibleText(later.findViewById(R.id.commentListView)).contains("讲得很清楚")));
	}

	@Test
	public void companySpecialListsItsLives() throws Exception {
		// Arranges, through the backend's own call, a live for user 900001 under special id 900101
		// before anyone signs in.
		Accounts.call(server, "requestStreamid", "userid", "900001", "id", "900101", "title", "星云科技专场");
		signIn("13700000702", APPLICANT);
		LivelistActivity lives = (LivelistActivity) follow(new Intent(context(), LivelistActivity.class).putExtra("id", "900101"));
		ListView list = ((PullToRefreshListView) lives.findViewById(R.id.courseLt)).getRefreshableView();
		assertTrue(await(5000, () -> visibleText(list).contains("星云科技专场")));
		clickRow(list, "星云科技专场");
		Intent watch = nextStarted(lives);
		assertEquals(com.ixneza.ui.live.activity.PLVideoViewActivity.class.getName(), watch.getComponent().getClassName());
		assertTrue(watch.getStringExtra("videoPath").startsWith("rtmp://"));

		// A different special id must not list that live; there is no row to await, so the test
		// settles for 1500 ms and then checks that it is absent.
		LivelistActivity other = (LivelistActivity) follow(new Intent(context(), LivelistActivity.class).putExtra("id", "900999"));
		ListView none = ((PullToRefreshListView) other.findViewById(R.id.courseLt)).getRefreshableView();
		settle(1500);
		assertTrue(!visibleText(none).contains("星云科技专场"));
	}

	@Test
	public void heroContestDetailsAndCollect() throws Exception {
		signIn("13700000703", APPLICANT);
		// A bare FragmentActivity hosts ActiveFragment, so the tab is tested on its own.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent()).setup().visible().get();
		ActiveFragment contests = new ActiveFragment();
		Bundle args = new Bundle();
		// Type 1 selects the contest listing; the assertion below checks that job-fair rows are
		// left out.
		args.putInt("type", 1);
		contests.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contests).commitNow();
		// Marks the page as shown, as a pager would when its tab is selected.
		contests.setUserVisibleHint(true);
		ListView list = ((PullToRefreshListView) contests.getView().findViewById(R.id.mainListview)).getRefreshableView();
		assertTrue(await(5000, () -> visibleText(list).contains("星云科技有限公司")));
		assertTrue("job fairs are not contests", !visibleText(list).contains("北京理工学院"));
		clickRow(list, "星云科技有限公司");

		// The detail screen was started from the host activity, so its intent is read from there.
		MainActivedetails detail = (MainActivedetails) follow(nextStarted(host));
		View screen = detail.getWindow().getDecorView();
		assertTrue(await(5000, () -> visibleText(screen).contains("创业英雄汇")));
		assertTrue(visibleText(screen).contains("北京市海淀区中关村大街1号"));
		assertTrue(visibleText(screen).contains("立即报名"));
		detail.findViewById(R.id.collectImg).performClick();
		assertTrue(await(5000, () -> latestToast().equals("收藏成功！")));

		// The reopened screen's click must un-collect, so the collected state outlived the first
		// screen.
		MainActivedetails again = (MainActivedetails) follow(detail.getIntent());
		assertTrue(await(5000, () -> visibleText(again.getWindow().getDecorView()).contains("北京市海淀区中关村大街1号")));
		again.findViewById(R.id.collectImg).performClick();
		assertTrue(await(5000, () -> latestToast().equals("取消收藏！")));
	}

	/**
	 * Only child views, the rows currently laid out, are scanned. The adapter position is the
	 * first visible position plus the child index: child 2 with first visible 3 is position 5.
	 * performItemClick gets the adapter's id for that position. When no row matches, the test
	 * fails and prints the list's text.
	 */
	private static void clickRow(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++)
			if (visibleText(lv.getChildAt(i)).contains(text)) {
				int p = lv.getFirstVisiblePosition() + i;
				lv.performItemClick(lv.getChildAt(i), p, lv.getItemIdAtPosition(p));
				return;
			}
		fail("no row shows " + text + ": " + visibleText(lv));
	}
}
