/*
 * Robolectric tests in which an applicant follows jobs or job fairs through HttpImpl, opens the
 * followed-jobs or followed-fairs screen and checks which titles its list shows. They then drop
 * the follows in three ways: a row's swipe menu, the title bar's clear button, or the unfollow
 * button on a fair's subject page. Most tests end by opening a fresh screen, so the server's list
 * is checked and not only the local adapter. Login, waiting and row-reading helpers come from
 * ApplicantTest.
 */
package com.ixneza.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.ui.applicant.ApplicantTest;
import com.ixneza.ui.jobfair.JobfairdSubjectActivity;
import com.ixneza.widget.refresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Followed jobs and followed job fairs are listed, and dropping them reaches the server. */
public class CollectTest extends ApplicantTest {

	/**
	 * Builds, sets up and shows the activity with an empty intent, then settles 1500 ms so its
	 * first list request can answer before the rows are read.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		T a = Robolectric.buildActivity(cls, new Intent()).setup().visible().get();
		settle(1500);
		return a;
	}

	/**
	 * The cast is unchecked because findViewById gives a raw PullToRefreshBase; the rows and
	 * adapter live in the ListView it wraps.
	 */
	@SuppressWarnings("unchecked")
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
	}

	@Test
	public void followedJobIsListedAndItsSwipeMenuUnfollows() throws Exception {
		// The follow goes straight through HttpImpl, and the settle gives it time to reach the
		// server before the screen fetches its list.
		HttpImpl.getInstance(context()).attention(1, loginApplicant(), "900201", 0, true);
		settle(1000);
		CollectPositionActivity a = open(CollectPositionActivity.class);
		ListView lv = list(a, R.id.listview_pull);
		// The second title must be absent, so the list shows only what was followed and not every
		// job.
		assertTrue(rows(lv), rows(lv).contains("Java开发工程师") && !rows(lv).contains("产品经理"));

		// Takes the first row's second child as its swipe menu and that menu's first child as the
		// unfollow item; reordering the row layout breaks these indexes.
		ViewGroup menu = (ViewGroup) ((ViewGroup) lv.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		assertTrue(await(5000, () -> lv.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		assertEquals("", rows(list(open(CollectPositionActivity.class), R.id.listview_pull)));
	}

	/**
	 * Here the clear button drops every followed fair without any confirmation click in between.
	 */
	@Test
	public void followedJobFairIsListedAndClearAllDropsIt() throws Exception {
		HttpImpl.getInstance(context()).collection(loginApplicant(), "900301", 0, 0, true);
		settle(1000);
		CollectionJobfairActivity a = open(CollectionJobfairActivity.class);
		ListView lv = list(a, R.id.mainListview);
		assertTrue(rows(lv), rows(lv).contains("春季校园招聘会") && !rows(lv).contains("互联网专场招聘会"));

		a.findViewById(R.id.rightBtn).performClick();
		assertTrue(await(5000, () -> a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
		assertEquals("", rows(list(open(CollectionJobfairActivity.class), R.id.mainListview)));
	}

	@Test
	public void followedSubjectJobFairRowOpensItsSubjectPageWhereUnfollowingDropsIt() throws Exception {
		// The seeded applicant 赵同学 has a complete profile, as changing a favourite asks.
		String me = login("13900000002", R.id.layout_indentity_apply);
		// Loading the user info fills DataCacheHelper, which must report a complete profile before
		// a favourite can be changed.
		HttpImpl.getInstance(context()).getUserInfo(me, true);
		assertTrue(await(5000, DataCacheHelper::isCompleteUser));
		HttpImpl.getInstance(context()).collection(me, "900302", 0, 0, true);
		settle(1000);
		CollectionJobfairActivity a = open(CollectionJobfairActivity.class);
		ListView lv = list(a, R.id.mainListview);
		assertTrue(rows(lv), rows(lv).contains("互联网专场招聘会"));

		// Clicks the second row, which the next two asserts require to open the subject page for
		// fair 900302.
		lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
		Activity subject = child(a);
		assertEquals(JobfairdSubjectActivity.class, subject.getClass());
		assertEquals("900302", subject.getIntent().getStringExtra("jobfairid"));
		// Waits for the subject page to finish loading before the collect button is clicked.
		assertTrue(await(5000, () -> subject.findViewById(R.id.mloadingView).getVisibility() == View.GONE));
		subject.findViewById(R.id.collectImg).performClick();
		assertTrue(await(5000, () -> "取消收藏！".equals(ShadowToast.getTextOfLatestToast())));
		subject.findViewById(R.id.backButton).performClick();
		// Hands the subject page's result back to the list screen; the same list view must then
		// have dropped the fair.
		returnResult(a, subject);
		assertTrue(rows(lv), !rows(lv).contains("互联网专场招聘会"));
	}

	@Test
	public void clearingJobsAsksFirstAndEmptyListHasNothingToClear() throws Exception {
		String me = loginApplicant();
		HttpImpl.getInstance(context()).attention(1, me, "900201", 0, true);
		HttpImpl.getInstance(context()).attention(1, me, "900202", 0, true);
		settle(1000);
		CollectPositionActivity a = open(CollectPositionActivity.class);
		ListView lv = list(a, R.id.listview_pull);
		// The clear button is the right-hand area inside the custom title bar.
		View clear = a.findViewById(R.id.customTitleBar).findViewById(R.id.ly_right);
		clear.performClick();
		// Cancelling the confirmation dialog keeps both followed jobs, so two rows remain.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		assertEquals(2, rows(lv).split("\n").length);

		clear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> rows(lv).isEmpty()));
		// With nothing left, a further click shows a toast instead of the dialog.
		clear.performClick();
		assertEquals("暂无可删除的收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("", rows(list(open(CollectPositionActivity.class), R.id.listview_pull)));
	}
}
