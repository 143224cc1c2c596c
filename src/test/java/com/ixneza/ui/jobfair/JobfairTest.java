/*
 * Drives the job fair screens with three signed-in roles: fair() opens one fair's details by id,
 * and list() reads a pull-to-refresh list as text. The details screen's search button changes with
 * the role. It lists the fair's jobs for an applicant, finds attendees for a company already in
 * the fair, and applies to join for a company outside it.
 */
package com.ixneza.ui.jobfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.SessionTest;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Browse job fairs (the enterprise campus list), a fair's details: join, follow, companies, jobs, attendees. */
public class JobfairTest extends SessionTest {

	static String list(Activity a, int id) {
		return rows(((PullToRefreshListView) a.findViewById(id)).getRefreshableView());
	}

	static Activity fair(String id) throws Exception {
		Activity a = follow(new Intent(context(), JobfairSchoolDetailsActivity.class).putExtra("jobfairid", id));
		settle(1500);
		return a;
	}

	@Test
	public void hrBrowsesCampusFairsAndOpensOne() throws Exception {
		login(HR, 1);
		Activity fairs = follow(new Intent(context(), SchoolyardJobFairActivity.class));
		settle(1500);
		ListView campus = ((PullToRefreshListView) fairs.findViewById(R.id.mainListview)).getRefreshableView();
		// The campus list holds one fair and leaves the other out, and its first row must be FAIR,
		// since tapping position 0 has to open it.
		assertTrue(rows(campus).contains("春季校园招聘会"));
		assertFalse(rows(campus).contains("互联网专场招聘会"));
		campus.performItemClick(null, 0, 0);
		Activity details = open(fairs);
		assertEquals(FAIR, details.getIntent().getStringExtra("jobfairid"));
	}

	@Test
	public void applicantFollowsAFairAndFindsItsCompaniesAndJobs() throws Exception {
		login(APPLICANT, 0);
		Activity details = fair(FAIR);
		String text = visibleText(details.getWindow().getDecorView());
		assertTrue(text, text.contains("面向应届毕业生的春季双选会。") && text.contains("星云科技有限公司"));
		details.findViewById(R.id.attentionImage).performClick();
		settle(1000);
		assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());

		// For an applicant the search button opens the fair's job list.
		details.findViewById(R.id.searchBtn).performClick();
		Activity jobs = open(details);
		settle(1500);
		assertTrue(list(jobs, R.id.recruitmentJobListView).contains("Java开发工程师"));
		back(details, jobs);
		details.findViewById(R.id.morecompanyText).performClick();
		Activity companies = open(details);
		settle(1500);
		assertTrue(list(companies, R.id.companylist).contains("星云科技有限公司"));
	}

	@Test
	public void aCompanyInTheFairFindsItsAttendees() throws Exception {
		login(HR, 1);
		Activity details = fair(FAIR);
		// For a company in the fair the same button reads as a talent search and opens the
		// attendee list.
		assertEquals("找人才", ((Button) details.findViewById(R.id.searchBtn)).getText().toString());
		details.findViewById(R.id.searchBtn).performClick();
		Activity people = open(details);
		settle(1500);
		assertTrue(list(people, R.id.peopleListview).contains("赵同学"));
	}

	@Test
	public void aCompanyApplyingToAFairWaitsForReview() throws Exception {
		login(HR2, 1);
		Activity details = fair(FAIR);
		Button join = details.findViewById(R.id.searchBtn);
		assertEquals("立即入驻", join.getText().toString());
		join.performClick();
		settle(1500);
		assertEquals("申请入驻招聘会成功！", ShadowToast.getTextOfLatestToast());
		// After a successful application the button shows the pending state and is disabled, so
		// the application can't be sent twice.
		assertEquals("审核中", join.getText().toString());
		assertFalse(join.isEnabled());
	}
}
