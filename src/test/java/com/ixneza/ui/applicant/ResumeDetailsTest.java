/*
 * Each test arranges an applicant and an enterprise with distinct phone numbers, then signs in as
 * the recruiter. Downloading is confirmed in a dialog and reveals the phone row. Inviting goes
 * from the job chooser to the question screen and ends with the applicant seeing an interview
 * code. The rules test reuses one chooser intent to open several question screens, covering local
 * validation, one successful send and the server's refusal of a repeat.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.enterprise.SetQuestionActivity;
import com.ixneza.ui.interview.InterviewAnswerRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A recruiter views, downloads and collects a resume, and invites the applicant with screening questions. */
public class ResumeDetailsTest extends SignedInTest {

	/**
	 * Returns the details screen only once the applicant's name is visible, so callers can rely on
	 * loaded content; the short settle lets the remaining updates land.
	 */
	static ResumeDetailsActivity resume(String aid) {
		ResumeDetailsActivity r = start(ResumeDetailsActivity.class, new Intent().putExtra("aid", aid));
		assertTrue(await(5000, () -> visibleText(r.getWindow().getDecorView()).contains("孙求职")));
		settle(300);
		return r;
	}

	@Test
	public void downloadedResumeShowsTheContacts() throws Exception {
		String aid = Arrange.applicant(server, "13700000701", "孙求职", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000702", "云帆软件", "Java开发工程师");
		recruiterMain("13700000702");
		ResumeDetailsActivity r = resume(aid);
		TextView phone = r.findViewById(R.id.phoneTxt);
		// Before a download, the contact phone is hidden.
		assertTrue(await(5000, () -> phone.getVisibility() == View.GONE));
		r.findViewById(R.id.loadResumeTxt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> phone.getVisibility() == View.VISIBLE));
		assertTrue(phone.getText().toString().contains("13700000701"));
		// The company keeps the download: the resume opens with its contacts.
		ResumeDetailsActivity again = resume(aid);
		assertTrue(await(5000, () -> !again.findViewById(R.id.loadResumeTxt).isEnabled()));
		assertEquals(View.VISIBLE, again.findViewById(R.id.phoneTxt).getVisibility());
	}

	@Test
	public void invitationWithOwnQuestionsReachesTheApplicant() throws Exception {
		String aid = Arrange.applicant(server, "13700000711", "孙求职", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000712", "云帆软件", "Java开发工程师");
		recruiterMain("13700000712");
		ResumeDetailsActivity r = resume(aid);
		r.findViewById(R.id.interviewLy).performClick();
		// awaitNext takes the intent the details screen starts and follow launches it; the
		// enterprise posted one job, so the chooser holds exactly one row.
		ChoseJobActivity jobs = (ChoseJobActivity) follow(awaitNext(r));
		ListView list = jobs.findViewById(R.id.mJoblistview);
		assertTrue(await(5000, () -> list.getAdapter().getCount() == 1));
		// The check area is clicked on a row built fresh from the adapter, which selects that job.
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkLayout).performClick();
		jobs.findViewById(R.id.nextButton).performClick();
		SetQuestionActivity questions = (SetQuestionActivity) follow(awaitNext(jobs));
		// radioSet switches to the recruiter's own questions, so the two edit fields are what gets
		// sent.
		questions.findViewById(R.id.radioSet).performClick();
		((EditText) questions.findViewById(R.id.questionEdit1)).setText("说说你做过的Java项目");
		((EditText) questions.findViewById(R.id.questionEdit2)).setText("为什么选择我们公司");
		questions.findViewById(R.id.sendButton).performClick();
		// Sending is asynchronous; success shows a dialog with a sure button, and confirming it
		// closes the question screen.
		assertTrue(await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertTrue(questions.isFinishing());

		// The applicant finds the invitation among the interview codes sent to them.
		signIn("13700000711", APPLICANT);
		InterviewAnswerRecordActivity records = start(InterviewAnswerRecordActivity.class, new Intent());
		assertTrue(await(5000, () -> visibleText(records.getWindow().getDecorView()).contains("面试口令：")));
	}

	@Test
	public void invitationRules() throws Exception {
		String aid = Arrange.applicant(server, "13700000721", "孙求职", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000722", "云帆软件", "Java开发工程师");
		recruiterMain("13700000722");
		// The chooser is opened directly with the applicant id and name extras, skipping the
		// details screen.
		ChoseJobActivity jobs = start(ChoseJobActivity.class, new Intent().putExtra("aid", aid).putExtra("name", "孙求职"));
		ListView list = jobs.findViewById(R.id.mJoblistview);
		assertTrue(await(5000, () -> list.getAdapter().getCount() == 1));
		jobs.findViewById(R.id.nextButton).performClick();
		assertEquals("请先选择职位！", latestToast());
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkLayout).performClick();
		jobs.findViewById(R.id.nextButton).performClick();
		// The intent is kept so that several fresh question screens can be opened for the same
		// applicant and job.
		Intent ask = awaitNext(jobs);
		SetQuestionActivity questions = (SetQuestionActivity) follow(ask);
		questions.findViewById(R.id.radioSet).performClick();
		questions.findViewById(R.id.sendButton).performClick();
		// Choosing own questions with the first field empty is refused before anything is sent.
		assertEquals("问题一不能为空！", latestToast());
		((EditText) questions.findViewById(R.id.questionEdit1)).setText("自我介绍");
		((EditText) questions.findViewById(R.id.questionEdit2)).setText("自我介绍");
		questions.findViewById(R.id.sendButton).performClick();
		// Two identical questions are refused as well.
		assertEquals("不能重复设置问题！", latestToast());
		// The default questions are sent once; the same applicant and job again is refused.
		SetQuestionActivity first = (SetQuestionActivity) follow(ask);
		first.findViewById(R.id.sendButton).performClick();
		assertTrue(await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null));
		SetQuestionActivity second = (SetQuestionActivity) follow(ask);
		second.findViewById(R.id.sendButton).performClick();
		assertTrue(await(5000, () -> "您已经邀请过了".equals(latestToast())));
	}
}
