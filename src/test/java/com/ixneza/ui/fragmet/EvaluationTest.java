/*
 * Robolectric tests of the evaluation tab for a signed-in applicant. In the first test the
 * applicant completes the resume and uploads a video. The applicant then fills the
 * interview-intention form from the tab, picking position, industry, location, salary and a video.
 * After saving, the tab shows the intention, and deleting it brings back the empty layout. The
 * second test starts with an incomplete resume: the tab asks for the resume first, and the form,
 * started directly, names the first missing part on each save. Rows in the form are reached
 * through row and chosen with the inherited pick.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.applicant.ApplicantTest;
import com.ixneza.ui.applicant.EditInterviewIntensionActivity;
import com.ixneza.ui.applicant.EditResumeTest;
import com.ixneza.ui.applicant.JobIntensionTest;
import com.ixneza.ui.applicant.VideoResumeActivity;
import com.ixneza.ui.applicant.VideoResumeTest;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The evaluation tab asks a complete resume for an interview intention, which is saved and shown there. */
public class EvaluationTest extends ApplicantTest {

	/**
	 * Finds the container with the given id, takes its first child and returns that child's
	 * layout_title, which is the clickable part of one form row. The container must be a ViewGroup
	 * with at least one child, or the call throws.
	 */
	static View row(Activity a, int content) {
		return ((ViewGroup) a.findViewById(content)).getChildAt(0).findViewById(R.id.layout_title);
	}

	/**
	 * Callers must sign in first. The 1500 settle lets the main screen finish loading before the
	 * evaluation tab is clicked. The last 500 lets the tab's fragment become mCurrent, whose view
	 * is returned.
	 */
	static View evaluationTab() {
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		settle(1500);
		main.findViewById(R.id.layout_eva).performClick();
		settle(500);
		return main.mCurrent.getView();
	}

	@Test
	public void intentionIsFilledFromTheTabAndShownThere() throws Exception {
		loginApplicant();
		// A saved resume plus an uploaded video is what makes the button read "立即填写". Without them
		// it reads "去完善简历", as the second test shows.
		EditResumeTest.fillAndSave();
		VideoResumeTest.uploadedVideo();
		View tab = evaluationTab();
		TextView fill = tab.findViewById(R.id.btn_edit);
		assertEquals("立即填写", fill.getText().toString());

		fill.performClick();
		// The button starts the intention form from the tab's activity, and child brings that
		// activity up so its rows can be driven.
		EditInterviewIntensionActivity intention = (EditInterviewIntensionActivity) child((Activity) tab.getContext());
		row(intention, R.id.layout_expected_position_content).performClick();
		JobIntensionTest.pickJob(intention);
		pick(row(intention, R.id.layout_expected_industry_content), 2);
		// The location is picked with -1, and the text it produces is read back on the next line.
		// The later check at the tab then does not depend on which place that choice gives.
		pick(row(intention, R.id.layout_expected_location_content), -1);
		String place = ((TextView) intention.findViewById(R.id.layout_expected_location_content).findViewById(R.id.tv_extend_content)).getText().toString();
		pick(row(intention, R.id.layout_expected_salary_content), 3);
		intention.findViewById(R.id.layout_add_video).performClick();
		VideoResumeActivity videos = (VideoResumeActivity) child(intention);
		settle(500);
		ListView lv = ((PullToRefreshSwipListView) videos.findViewById(R.id.refreshview)).getRefreshableView();
		// The video uploaded before the tab opened is listed first, with its 4-second length.
		assertEquals("00:04", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_duration)).getText().toString());
		// A video recorded here keeps its length.
		returnResult(videos, VideoResumeTest.record(videos, 5));
		// The newly recorded 5-second video is added as the second row.
		assertEquals("00:05", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_duration)).getText().toString());
		// Checking the first video asks for confirmation, and ok accepts it. The chosen video then
		// goes back to the form through returnResult.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_check).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		returnResult(intention, videos);
		intention.findViewById(R.id.tvTextBtn).performClick();
		// The save is sent to the server, and the form finishes only after it is accepted. If it
		// is not, the latest toast becomes the assertion message.
		assertTrue(ShadowToast.getTextOfLatestToast(), await(5000, intention::isFinishing));
		// The form's result is passed back to the tab's activity, which then shows the saved
		// intention polled for below.
		returnResult((Activity) tab.getContext(), intention);

		TextView position = tab.findViewById(R.id.tv_primary_position);
		assertTrue(await(5000, () -> "Java工程师".equals(position.getText().toString())));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_intention).getVisibility());
		assertEquals(place, ((TextView) tab.findViewById(R.id.tv_primary_location)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.videoResumeLayout).getVisibility());

		// The tab's pop menu offers delete in a popup window. Confirming in the dialog removes the
		// intention, and the tab switches from layout_intention to layout_empty.
		tab.findViewById(R.id.layout_pop).performClick();
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> tab.findViewById(R.id.layout_intention).getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_empty).getVisibility());
	}

	@Test
	public void incompleteResumeComesFirstAndIntentionNeedsEveryPart() throws Exception {
		loginApplicant();
		View tab = evaluationTab();
		assertEquals("去完善简历", ((TextView) tab.findViewById(R.id.btn_edit)).getText().toString());

		// The form is started directly to check the order of its checks. A save with nothing
		// chosen is refused for the position, after position and industry for the location, and
		// after location and salary for the video.
		EditInterviewIntensionActivity intention = start(EditInterviewIntensionActivity.class, new Intent());
		intention.findViewById(R.id.tvTextBtn).performClick();
		assertEquals("请选择首选期望职位", ShadowToast.getTextOfLatestToast());
		row(intention, R.id.layout_expected_position_content).performClick();
		JobIntensionTest.pickJob(intention);
		pick(row(intention, R.id.layout_expected_industry_content), 2);
		intention.findViewById(R.id.tvTextBtn).performClick();
		assertEquals("请选择首选期望地点", ShadowToast.getTextOfLatestToast());
		pick(row(intention, R.id.layout_expected_location_content), -1);
		pick(row(intention, R.id.layout_expected_salary_content), 3);
		intention.findViewById(R.id.tvTextBtn).performClick();
		assertEquals("请选择视频简历", ShadowToast.getTextOfLatestToast());
		// With a part still missing, every save is refused and the form stays open.
		assertTrue(!intention.isFinishing());
	}
}
