/*
 * Covers two company flows. An applicant goes from a job's company block to the company page,
 * whose text and job list come from the seeded company. An HR of the uncertified company uploads a
 * licence picture through the gallery path and submits it. Opening certification again must then
 * show the under-review state with submit disabled.
 */
package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixneza.app.R;

import org.junit.Test;

/** Company certification (licence upload) and a company's home page. */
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

	@Test
	public void hrUploadsTheLicenceAndTheCompanyGoesUnderReview() throws Exception {
		login(HR2, 1);
		Activity rz = follow(new Intent(context(), CompanyRzActivity.class));
		settle(1000);
		rz.findViewById(R.id.centerImage).performClick();
		// Choosing the album option makes the screen start a gallery intent. The test answers that
		// intent itself with a generated JPEG, as a gallery would.
		clickDialog("从手机相册选择");
		Intent gallery = nextStarted(rz);
		shadowOf(rz).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("licence.jpg"))));
		settle(2000);
		rz.findViewById(R.id.btn_fetch_data).performClick();
		// Submitting finishes the screen only after the upload and request complete, so the test
		// polls instead of settling for a fixed time.
		assertTrue("submitted", await(5000, rz::isFinishing));

		// A fresh screen re-reads the certification state from the server, which proves the
		// submission was stored.
		Activity again = follow(new Intent(context(), CompanyRzActivity.class));
		settle(1000);
		assertEquals("正在审核中", ((TextView) again.findViewById(R.id.insertImage)).getText().toString());
		assertFalse(again.findViewById(R.id.btn_fetch_data).isEnabled());
	}
}
