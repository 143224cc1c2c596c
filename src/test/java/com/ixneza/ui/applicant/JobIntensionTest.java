/*
 * Drives the applicant's job-intention editor end to end. The editor opens a two-level category
 * picker, and pickJob walks that picker and returns its results back up the chain of screens. The
 * saved choice is then read on the intention screen, the resume and the applicant centre. The
 * second test checks the order of the editor's save checks, job before city, and that discarding
 * leaves the resume's job empty. pickJob needs the picker to be the caller's newest child screen.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.enterprise.StationActivity;
import com.ixneza.ui.enterprise.StationChildActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The job intention is picked through the two-level category picker, saved, and shown by the resume. */
public class JobIntensionTest extends ApplicantTest {

	/** In the open picker, takes the first group's first category and its first job, and submits. */
	public static void pickJob(Activity caller) throws Exception {
		// The picker must be the screen the caller started last, because child is cast directly;
		// calling pickJob before the job field is tapped breaks this cast.
		StationActivity station = (StationActivity) child(caller);
		ExpandableListView groups = station.findViewById(R.id.exListView);
		groups.performItemClick(null, 1, 0);
		StationChildActivity jobs = (StationChildActivity) child(station);
		// This confirms that the second-level screen opened for the expected category before a job
		// is taken from it.
		assertEquals("后端开发", ((TextView) jobs.findViewById(R.id.title)).getText().toString());
		((ListView) jobs.findViewById(R.id.station_listview)).performItemClick(null, 0, 0);
		jobs.findViewById(R.id.rightBtn).performClick();
		// Results are returned innermost first, from the job list to the category screen and then
		// from the category screen to the caller, which is the order the stack unwinds.
		returnResult(station, jobs);
		returnResult(caller, station);
	}

	@Test
	public void intentionPickedFromCategoriesIsSaved() throws Exception {
		loginApplicant();
		JobIntensionActivity intention = start(JobIntensionActivity.class, new Intent());
		// The intention screen loads from the server, so its request is given time before the edit
		// button is pressed.
		settle(1000);
		intention.findViewById(R.id.rightBtn).performClick();
		EditJobIntensionActivity edit = (EditJobIntensionActivity) child(intention);
		edit.findViewById(R.id.jobcontentText).performClick();
		pickJob(edit);
		assertEquals("Java工程师", ((TextView) edit.findViewById(R.id.jobcontentText)).getText().toString());
		pick(edit, R.id.workcity, -1);
		// The city comes from index -1 and is read back rather than assumed, because it later
		// forms the centre line.
		String city = ((TextView) edit.findViewById(R.id.workcity)).getText().toString();
		pick(edit, R.id.worktype, 0);
		pick(edit, R.id.salary, 3);
		pick(edit, R.id.onboardtime, 1);
		edit.findViewById(R.id.title_bar_right).performClick();
		// Saving is asynchronous, so the editor finishing is the sign that the save went through;
		// only then is its result handed to the intention screen.
		assertTrue("saved", await(5000, edit::isFinishing));
		returnResult(intention, edit);
		assertEquals("Java工程师", ((TextView) intention.findViewById(R.id.jobcontentTxt)).getText().toString());
		String summary = ((TextView) intention.findViewById(R.id.basicinfoTxt)).getText().toString();

		EditResumeActivity resume = EditResumeTest.openResume();
		assertEquals("Java工程师", EditResumeTest.text(resume, R.id.jobcontent));
		assertEquals(summary, EditResumeTest.text(resume, R.id.pcity));

		// The centre's intention line shows the saved one.
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		main.findViewById(R.id.setting_ly).performClick();
		settle(1000);
		// Job and city are joined by a hyphen, for example Java工程师- followed by the city read
		// earlier.
		assertEquals("Java工程师-" + city, ((TextView) main.findViewById(R.id.tv_center_job_intersion)).getText().toString());
	}

	@Test
	public void intentionNeedsJobAndCityAndUnsavedChangesAreAskedAbout() throws Exception {
		loginApplicant();
		JobIntensionActivity intention = start(JobIntensionActivity.class, new Intent());
		settle(1000);
		intention.findViewById(R.id.rightBtn).performClick();
		EditJobIntensionActivity edit = (EditJobIntensionActivity) child(intention);
		edit.findViewById(R.id.title_bar_right).performClick();
		// With nothing chosen, the job check fires first.
		assertEquals("请选择期望职位", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.jobcontentText).performClick();
		pickJob(edit);
		edit.findViewById(R.id.title_bar_right).performClick();
		// Once a job is picked, the next refusal is for the missing city.
		assertEquals("请选择工作地点", ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.title_back).performClick();
		tap("放弃");
		assertTrue(edit.isFinishing());
		// An empty job on the resume shows that the discarded pick was never saved.
		assertEquals("", EditResumeTest.text(EditResumeTest.openResume(), R.id.jobcontent));
	}
}
