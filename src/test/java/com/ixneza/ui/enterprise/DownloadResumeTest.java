/*
 * Exercises the resume download allowance of the second HR's company. The helper opens a resume
 * and confirms the download dialog. After one download, the resume appears in the downloads list
 * and the info screen counts one. A second download is refused, and the dialog it leaves leads to
 * the allowance info screen.
 */
package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Downloaded resumes and the download allowance (the 月光 company may download one). */
public class DownloadResumeTest extends SessionTest {

	/**
	 * Opens the resume of the given applicant id, taps download and confirms on the dialog. It
	 * returns the resume screen so the caller can inspect what it starts next.
	 */
	static Activity download(String aid) throws Exception {
		Activity resume = follow(new Intent(context(), ResumeDetailsActivity.class).putExtra("aid", aid));
		settle(1500);
		resume.findViewById(R.id.loadResumeTxt).performClick();
		clickDialog(R.id.ok);
		settle(1500);
		return resume;
	}

	@Test
	public void hrDownloadsAResumeAndFindsItAmongTheDownloads() throws Exception {
		login(HR2, 1);
		download(APPLICANT_ID);
		Activity downloads = follow(new Intent(context(), DownloadResumeActivity.class));
		settle(1500);
		assertTrue(rows(((PullToRefreshSwipListView) downloads.findViewById(R.id.swipListView)).getRefreshableView()).contains("赵同学"));
		Activity info = follow(new Intent(context(), DownloadResumeInfoActivity.class));
		settle(1000);
		assertEquals("1", ((TextView) info.findViewById(R.id.resumeDownNumTxt)).getText().toString());
	}

	@Test
	public void downloadsPastTheAllowanceAreRefused() throws Exception {
		login(HR2, 1);
		download(APPLICANT_ID);
		// This second download goes past the allowance. The dialog on top afterwards is the one
		// holding the load-resume view, whose click must start the allowance info screen.
		Activity resume = download("900011");
		ShadowDialog.getLatestDialog().findViewById(R.id.loadResumeTxt).performClick();
		assertEquals(DownloadResumeInfoActivity.class.getName(), nextStarted(resume).getComponent().getClassName());
	}
}
