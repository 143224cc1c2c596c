package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixneza.app.R;

import org.junit.Test;

/** H5 a company's home page. */
public class CompanyTest extends SessionTest {

	@Test
	public void applicantOpensTheCompanyPageFromAJob() throws Exception {
		login(APPLICANT, 0);
		Activity job = start(JobDetailsActivity.class, JobDetailsTest.job(JOB));
		settle(1500);
		job.findViewById(R.id.companyInfoLayout).performClick();
		Activity page = open(job);
		settle(2000);
		String text = visibleText(page.getWindow().getDecorView());
		assertTrue(text, text.contains("星云科技有限公司") && text.contains("星云科技专注于企业服务软件。") && text.contains("望京街10号"));
		String jobs = rows(page.findViewById(R.id.companyPositionRefreshListView));
		assertTrue(jobs, jobs.contains("Java开发工程师") && jobs.contains("产品经理"));
	}
}
