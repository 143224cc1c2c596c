/*
 * Opens the resume folder for a new applicant and reads its completeness and video-count labels.
 * It checks that the online-resume row targets EditResumeActivity, then records and uploads one
 * video on the video list. Returning that screen's result makes the folder show 1 instead of 0.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;

import org.junit.Test;

/** The resume folder shows the server's completeness and video count, opens both resumes, and counts a video added there. */
public class ResumeFolderTest extends ApplicantTest {

	@Test
	public void showsCompletenessAndVideosAndOpensTheResumes() throws Exception {
		loginApplicant();
		ResumeFolderActivity a = start(ResumeFolderActivity.class, new Intent());
		settle(1500);
		assertEquals("未完善", ((TextView) a.findViewById(R.id.tv_resume_completeness)).getText().toString());
		assertEquals("0个视频", ((TextView) a.findViewById(R.id.tv_video_resume_number)).getText().toString());

		a.findViewById(R.id.layout_online_resume).performClick();
		// Only the started intent's target is checked here; the resume screen itself is not
		// launched.
		assertEquals(EditResumeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		a.findViewById(R.id.layout_video_resume).performClick();
		VideoresumeListActivity videos = VideoResumeTest.uploadedVideo((VideoresumeListActivity) child(a));
		videos.findViewById(R.id.title_back).performClick();
		// Handing the list screen's result back is what makes the folder read the new count.
		returnResult(a, videos);
		assertEquals("1个视频", ((TextView) a.findViewById(R.id.tv_video_resume_number)).getText().toString());
	}
}
