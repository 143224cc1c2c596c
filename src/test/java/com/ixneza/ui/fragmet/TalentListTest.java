/*
 * Robolectric tests of the people tab. For an HR user the title shows the first open job and its
 * applicants are listed; a row opens that applicant's resume. Choosing the second job in the
 * title's wheel dialog reloads a list without that applicant. An enterprise with no jobs sees the
 * no-position layout and the publish button text instead.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SessionTest;
import com.ixneza.widget.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The people tab lists who applied to the HR's open job. */
@Config(qualifiers = "h2000dp")
public class TalentListTest extends SessionTest {

	@Test
	public void hrSeesApplicantsOfJobAndOpensResume() throws Exception {
		NewMainActivity main = hr();
		View page = main.mCurrent.getView();
		assertTrue(await(5000, () -> visibleText(list(page)).contains("李同学")));
		// The title names the job whose applicants are listed, which is the first open job by
		// default.
		assertEquals("产品经理", ((TextView) page.findViewById(R.id.title)).getText().toString());

		clickRow(list(page), "李同学");
		Intent resume = nextStarted(main);
		assertEquals(ResumeDetailsActivity.class.getName(), resume.getComponent().getClassName());
		// The resume is opened by the applicant's id in the "aid" extra.
		assertEquals(APPLICANT_ID, resume.getStringExtra("aid"));
	}

	@Test
	public void otherJobHasNoApplicants() throws Exception {
		NewMainActivity main = hr();
		View page = main.mCurrent.getView();
		assertTrue(await(5000, () -> visibleText(list(page)).contains("李同学")));
		// titleLayout opens a dialog with a wheel of jobs. Selection 1 is the second job, and ok
		// applies it.
		page.findViewById(R.id.titleLayout).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.wheelView)).setSeletion(1);
		picker.findViewById(R.id.ok).performClick();
		// Gives the list time to reload for the chosen job before the title and rows are checked.
		settle(1500);
		assertEquals("Java开发工程师", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertFalse(visibleText(list(page)).contains("李同学"));
	}

	@Test
	public void enterpriseWithoutJobsIsAskedToPublish() throws Exception {
		// enterprise() sets up a session without jobs. Only a new main screen started afterwards
		// shows the no-position layout.
		enterprise();
		NewMainActivity fresh = start(NewMainActivity.class, new Intent());
		settle(1500);
		View empty = fresh.mCurrent.getView();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.noPositionLayout).getVisibility());
		assertTrue(visibleText(empty), visibleText(empty).contains(fresh.getString(R.string.ui_publishJobBtn)));
	}
}
