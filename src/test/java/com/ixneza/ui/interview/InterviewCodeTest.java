/*
 * Robolectric tests of interview codes. A recruiter invites an applicant through invite. The
 * applicant then reads the code from the answer records, enters it to reach the job and deletes
 * the record, and the recruiter sees the invited applicant under the job. publicCode sets a job's
 * questions without a candidate and reads the job's six-digit code. Guests enter with that code
 * and an SMS code the server holds through guest. The static front controller keeps only one guest
 * screen resumed, and noGuestScreen clears it before each test. The rule tests check each refusal
 * toast in order.
 */
package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.applicant.ChoseJobActivity;
import com.ixneza.ui.enterprise.SetQuestionActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.widget.refresh.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The applicant's interview codes and answer records, the recruiter's invite records per job. */
public class InterviewCodeTest extends SignedInTest {

	/** The recruiter invites the applicant to its one job with the default questions, as from the resume screen. */
	static void invite(String aid, String name) throws Exception {
		// The recruiter must have exactly one job, or the wait for a count of 1 fails. Checking
		// that job and clicking next opens the question screen. Sending there ends when a dialog
		// with btn_sure appears. publicCode passes an empty aid and name.
		ChoseJobActivity jobs = start(ChoseJobActivity.class, new Intent().putExtra("aid", aid).putExtra("name", name));
		ListView list = jobs.findViewById(R.id.mJoblistview);
		assertTrue(await(5000, () -> list.getAdapter().getCount() == 1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkLayout).performClick();
		jobs.findViewById(R.id.nextButton).performClick();
		SetQuestionActivity questions = (SetQuestionActivity) follow(awaitNext(jobs));
		questions.findViewById(R.id.sendButton).performClick();
		assertTrue(await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null));
	}

	/**
	 * Unwraps a pull-to-refresh view into its inner ListView. The unchecked cast assumes the view
	 * with that id wraps a ListView.
	 */
	@SuppressWarnings("unchecked")
	static ListView list(View v, int id) {
		return ((PullToRefreshBase<ListView>) v.findViewById(id)).getRefreshableView();
	}

	/**
	 * Builds every adapter row anew with getView(i, null, lv), so rows off-screen are included
	 * too, and joins their visible text with newlines; null rows are skipped. Header and footer
	 * rows count when the ListView's adapter includes them.
	 */
	static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (v != null) b.append(visibleText(v)).append('\n');
		}
		return b.toString();
	}

	@Test
	public void applicantOpensTheInvitedJobByItsCode() throws Exception {
		String aid = Arrange.applicant(server, "13700000901", "郑面试", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000902", "云帆软件", "Java开发工程师");
		recruiterMain("13700000902");
		invite(aid, "郑面试");

		signIn("13700000901", APPLICANT);
		InterviewAnswerRecordActivity records = start(InterviewAnswerRecordActivity.class, new Intent());
		ListView recordList = list(records.getWindow().getDecorView(), R.id.pullListView);
		assertTrue(await(5000, () -> rows(recordList).contains("面试口令：")));
		// (?s) lets .* cross the newlines between rows, so the whole text is replaced by the
		// digits after the label. For example "…面试口令：123456\n…" gives "123456". The wait above
		// makes sure the label is there.
		String icode = rows(recordList).replaceAll("(?s).*面试口令：(\\d+).*", "$1");

		InterviewCodeApplicantActivity enter = start(InterviewCodeApplicantActivity.class, new Intent());
		((EditText) enter.findViewById(R.id.interviewInputEdit)).setText(icode);
		enter.findViewById(R.id.interviewSubmitBtn).performClick();
		Intent job = awaitNext(enter);
		assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
		assertEquals(icode, job.getStringExtra("icode"));
		assertTrue(!job.getStringExtra("jobinfoid").isEmpty());

		// A record deleted from the list stays away.
		ViewGroup row = (ViewGroup) recordList.getAdapter().getView(recordList.getHeaderViewsCount(), null, recordList);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		assertTrue(await(5000, () -> "删除记录成功！".equals(latestToast())));
		// A new records screen reloads from the server, so the check shows the deletion was
		// stored.
		InterviewAnswerRecordActivity again = start(InterviewAnswerRecordActivity.class, new Intent());
		settle(1500);
		assertTrue(!rows(list(again.getWindow().getDecorView(), R.id.pullListView)).contains("面试口令："));
	}

	@Test
	public void interviewCodeRules() throws Exception {
		signIn("13700000911", APPLICANT);
		InterviewCodeApplicantActivity enter = start(InterviewCodeApplicantActivity.class, new Intent());
		// The empty code is refused with a toast before any request. The unknown code is answered
		// with a not-found toast.
		enter.findViewById(R.id.interviewSubmitBtn).performClick();
		assertEquals("口令不能为空！", latestToast());
		((EditText) enter.findViewById(R.id.interviewInputEdit)).setText("000000");
		enter.findViewById(R.id.interviewSubmitBtn).performClick();
		assertTrue(await(5000, () -> "找不到该条面试码".equals(latestToast())));
		settle(200);
		// settle lets any late start show up before the test checks that no screen was started.
		assertTrue(nextStarted(enter) == null);
	}

	@Test
	public void recruiterSeesWhomTheJobInvited() throws Exception {
		String aid = Arrange.applicant(server, "13700000921", "冯受邀", "Java开发工程师", "1001");
		Arrange.enterprise(server, "13700000922", "云帆软件", "Java开发工程师");
		recruiterMain("13700000922");
		invite(aid, "冯受邀");

		InterviewCodeEnterpriseActivity codes = start(InterviewCodeEnterpriseActivity.class, new Intent());
		ListView jobs = list(codes.getWindow().getDecorView(), R.id.pullListView);
		assertTrue(await(5000, () -> rows(jobs).contains("Java开发工程师")));
		jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
		OfflineAnswerActivity records = (OfflineAnswerActivity) follow(awaitNext(codes));
		assertTrue(await(5000, () -> visibleText(records.getWindow().getDecorView()).contains("冯受邀")));
		String shown = visibleText(records.getWindow().getDecorView());
		assertTrue(shown, shown.contains("13700000921") && shown.contains("面试码："));
	}

	/** The job's public code, as the recruiter sets the job's questions without a candidate, read from its code page. */
	static String publicCode(String hrPhone) throws Exception {
		// Seeds an enterprise with one job, signs the recruiter in and sets the questions without
		// a candidate. It then opens the job's code page from the first row's
		// layout_interview_code.
		Arrange.enterprise(server, hrPhone, "云帆软件", "Java开发工程师");
		recruiterMain(hrPhone);
		invite("", "");
		InterviewCodeEnterpriseActivity codes = start(InterviewCodeEnterpriseActivity.class, new Intent());
		ListView jobs = list(codes.getWindow().getDecorView(), R.id.pullListView);
		assertTrue(await(5000, () -> rows(jobs).contains("Java开发工程师")));
		jobs.getAdapter().getView(0, null, jobs).findViewById(R.id.layout_interview_code).performClick();
		InterviewCodeDetailActivity page = (InterviewCodeDetailActivity) follow(awaitNext(codes));
		String icode = ((android.widget.TextView) page.findViewById(R.id.interviewCodeTxt)).getText().toString();
		// The code shown must be exactly six digits, or the assertion fails with the text as its
		// message.
		assertTrue(icode, icode.matches("\\d{6}"));
		return icode;
	}

	/** The guest's code screen in front. Every resumed screen answers the code requests, so opening another pauses it, as the system does. */
	static ActivityController<InterviewCodeActivity> front;

	/**
	 * front is static, so it is cleared before each test. Otherwise the next guestScreen would
	 * pause a controller left over from an earlier test.
	 */
	@Before
	public void noGuestScreen() {
		front = null;
	}

	/**
	 * Pauses the earlier guest screen before building a new one, so only the newest answers the
	 * code requests. setup takes the new screen through create, start and resume.
	 */
	static InterviewCodeActivity guestScreen() {
		if (front != null) front.pause();
		front = Robolectric.buildActivity(InterviewCodeActivity.class, new Intent()).setup();
		return front.get();
	}

	/**
	 * Types the interview code and phone, then requests an SMS code. It waits until the server
	 * holds a code for the phone that differs from the one read before the click, so a code from
	 * an earlier call is never used. The right or a wrong code is typed, and check is clicked. The
	 * next screen or toast is left to the caller.
	 */
	static InterviewCodeActivity guest(String icode, String phone, boolean rightCode) {
		InterviewCodeActivity guest = guestScreen();
		((EditText) guest.findViewById(R.id.interviewCodeEdit)).setText(icode);
		((EditText) guest.findViewById(R.id.phoneEdit)).setText(phone);
		String old = com.ixneza.backend.BackendServer.smsCode(phone);
		// The toast is reset so that the success toast waited for below belongs to this request.
		org.robolectric.shadows.ShadowToast.reset();
		guest.findViewById(R.id.getCodeBtn).performClick();
		assertTrue(await(5000, () -> com.ixneza.backend.BackendServer.smsCode(phone) != null
				&& !com.ixneza.backend.BackendServer.smsCode(phone).equals(old)));
		// The app's answer to the code request comes first, so its toast can't follow the check's.
		assertTrue(await(5000, () -> "验证码获取成功！".equals(latestToast())));
		// For a wrong code, one is added modulo 1000000. For example 123456 becomes 123457, and
		// 999999 becomes 0, typed as "0". Either way it differs from the real code.
		String code = com.ixneza.backend.BackendServer.smsCode(phone);
		((EditText) guest.findViewById(R.id.pinEdit)).setText(rightCode ? code : String.valueOf((Integer.parseInt(code) + 1) % 1000000));
		guest.findViewById(R.id.checkBtn).performClick();
		return guest;
	}

	@Test
	public void guestEntersWithPhoneCodeAndInterviewCode() throws Exception {
		String icode = publicCode("13700000931");
		InterviewCodeActivity guest = guest(icode, "13700000932", true);
		// The guest has no account yet, so the right codes lead to the base-info form. The name,
		// intention and a password of six or more characters create one.
		InterviewBaseInfoActivity info = (InterviewBaseInfoActivity) follow(awaitNext(guest));
		((EditText) info.findViewById(R.id.info_user)).setText("陈访客");
		((EditText) info.findViewById(R.id.info_intention)).setText("Java开发工程师");
		((EditText) info.findViewById(R.id.info_pwd)).setText("secret1");
		info.findViewById(R.id.info_button).performClick();
		Intent job = awaitNext(info);
		assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
		assertEquals(icode, job.getStringExtra("icode"));
		// The job is opened with the interview code and the new account's id in "userid".
		assertTrue(!job.getStringExtra("userid").isEmpty());
		// The guest now has an account: the same code takes them straight to the job.
		Intent again = awaitNext(guest(icode, "13700000932", true));
		assertEquals(JobDetailsActivity.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void guestEntryRules() throws Exception {
		String icode = publicCode("13700000941");
		// With every field empty, the check is refused for the missing interview code first.
		InterviewCodeActivity guest = guestScreen();
		guest.findViewById(R.id.checkBtn).performClick();
		assertEquals("面试口令不能为空", latestToast());
		// Each refusal comes from its own guest screen: a wrong SMS code, then an unknown
		// interview code. Only right values for both reach the form.
		guest(icode, "13700000942", false);
		assertTrue(await(5000, () -> "手机验证码错误".equals(latestToast())));
		guest("000000", "13700000942", true);
		assertTrue(await(5000, () -> "找不到该条面试码".equals(latestToast())));
		InterviewBaseInfoActivity info = (InterviewBaseInfoActivity) follow(awaitNext(guest(icode, "13700000942", true)));
		((EditText) info.findViewById(R.id.info_user)).setText("陈访客");
		((EditText) info.findViewById(R.id.info_intention)).setText("Java开发工程师");
		// A missing password is refused as an empty field, and a five-character one is refused as
		// too short.
		info.findViewById(R.id.info_button).performClick();
		assertEquals("输入框不能为空！", latestToast());
		((EditText) info.findViewById(R.id.info_pwd)).setText("12345");
		info.findViewById(R.id.info_button).performClick();
		assertEquals("密码格式有误，至少6位！", latestToast());
	}
}
