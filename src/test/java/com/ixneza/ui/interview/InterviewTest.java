/*
 * Builds the shared scenario for the interview tests. arrange signs in an applicant with a saved
 * resume, then signs up an interviewer whose profile and Java工程师 interview area are saved directly
 * through HttpImpl, and waits until DataCacheHelper holds the new name and a non-empty job list.
 * invite clicks the invitation on the first talents row and follows the chat activity that starts.
 * interview chains arrange, invite, the applicant's acceptance and the interviewer's ending,
 * calling switchTo between the users. Each stage asserts a status text or button label before
 * moving on, so every later stage relies on the server state the earlier ones left.
 */
package com.ixneza.ui.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.ui.applicant.ApplicantTest;
import com.ixneza.ui.applicant.EditResumeTest;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.widget.refresh.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;

/** Base of the interview tests: an applicant with a complete resume, and an interviewer who invites them. */
public abstract class InterviewTest extends ApplicantTest {
	protected static final String INTERVIEWER = "王面试官";
	protected String applicantPhone, interviewerPhone;

	/** The applicant fills the resume for Java工程师; the interviewer signs up and (as the profile and area screens save) interviews for it. */
	protected void arrange() throws Exception {
		loginApplicant();
		EditResumeTest.fillAndSave();
		// Read before the interviewer logs in, so it holds the applicant's account; switchTo later
		// uses it to return to the applicant.
		applicantPhone = com.ixneza.util.PreferenceUtils.getPrefString(context(), "account", "");
		interviewerPhone = newPhone();
		String uid = login(interviewerPhone, R.id.layout_indentity_interviewer);
		// The interviewer id used for saving the intention comes from the cached info, so the
		// login must have filled that cache before getId is called.
		assertTrue(await(5000, () -> DataCacheHelper.getInterviewerInfo() != null));
		String iv = DataCacheHelper.getInterviewerInfo().getId();
		HashMap<String, Object> profile = new HashMap<>();
		profile.put("userid", uid);
		profile.put("name", INTERVIEWER);
		profile.put("age", 40);
		profile.put("sex", 1);
		profile.put("workage", 15);
		profile.put("industry", 1);
		profile.put("position", "技术总监");
		profile.put("areacode", "110101");
		HttpImpl.getInstance(context()).updateInterviewer(profile, true);
		// invite later expects a talents row containing Java工程师, which is the same position the
		// applicant's resume was filled for.
		HttpImpl.getInstance(context()).saveInterviewerIntention(iv, Collections.singletonList(new IntentionItem("Java工程师", 2, 1, "1001")), true);
		// The pause sits between the two saves and the two reads so that the reads return the
		// updated profile; the await below checks both the job list and the new name.
		settle(800);
		HttpImpl.getInstance(context()).getInterviewer(uid, true);
		HttpImpl.getInstance(context()).getInterviewerJobs(uid, true);
		assertTrue(await(5000, () -> DataCacheHelper.getInterviewJoblist() != null && !DataCacheHelper.getInterviewJoblist().isEmpty()
				&& INTERVIEWER.equals(DataCacheHelper.getInterviewerInfo().getName())));
	}

	/**
	 * Both the talents and the records lists are PullToRefreshBase wrappers; the unchecked cast
	 * reaches the inner ListView whose adapter the tests drive directly.
	 */
	@SuppressWarnings("unchecked")
	protected static ListView list(View root, int id) {
		return ((PullToRefreshBase<ListView>) root.findViewById(id)).getRefreshableView();
	}

	/** The interviewer invites the applicant from the talents tab; returns the interview chat that opens. */
	protected InterviewChatActivity invite() throws Exception {
		NewMainActivity main = start(NewMainActivity.class, new Intent());
		settle(1500);
		View talents = main.mCurrent.getView();
		ListView lv = list(talents, R.id.refreshList);
		assertTrue(rows(lv), rows(lv).contains("Java工程师"));
		// Clearing the queue of started activities means the await below can only see the activity
		// the invitation click starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Index getHeaderViewsCount skips any header views and selects the first data row; the row
		// is built fresh with a null convertView, and the click goes to its invitation view.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.invitationTxt).performClick();
		assertTrue(await(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent chat = nextStarted(main);
		assertEquals(InterviewChatActivity.class.getName(), chat.getComponent().getClassName());
		leave(main);
		return (InterviewChatActivity) follow(chat);
	}

	/** Switches the app to the other user, as signing out and in again does. */
	protected static void switchTo(String phone) throws Exception {
		login(phone, 0);
	}

	/** Opens the records screen; returns it. */
	protected static InterviewRecordActivity records() {
		InterviewRecordActivity a = start(InterviewRecordActivity.class, new Intent());
		settle(1000);
		return a;
	}

	protected static String button(InterviewChatActivity chat) {
		return ((TextView) chat.findViewById(R.id.handle_btn)).getText().toString();
	}

	protected static String status(InterviewChatActivity chat) {
		return ((TextView) chat.findViewById(R.id.status_tv)).getText().toString();
	}

	/** Opens the interview chat from the first row of the records screen. */
	protected static InterviewChatActivity chatFromRecords() throws Exception {
		InterviewRecordActivity records = records();
		// Row 0 is used with no header offset, so this helper assumes the record to open is the
		// first entry of the list.
		ListView lv = list(records.getWindow().getDecorView(), R.id.pull_swipelistview);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.seekportLayout).performClick();
		InterviewChatActivity chat = (InterviewChatActivity) child(records);
		settle(1000);
		return chat;
	}

	/** The applicant starts the interview and the interviewer ends it; returns the interviewer's chat, ready for the report. */
	protected InterviewChatActivity interview() throws Exception {
		arrange();
		InterviewChatActivity invited = invite();
		// Right after the invitation, the interviewer's button must read 等待确认 until the applicant
		// acts.
		assertTrue(await(5000, () -> "等待确认".equals(button(invited))));
		leave(invited);

		switchTo(applicantPhone);
		InterviewerListActivity messages = start(InterviewerListActivity.class, new Intent().putExtra("isActivity", true));
		// Waiting for the interviewer's name in the applicant's list confirms the invitation has
		// arrived before the records screen is read.
		assertTrue(await(5000, () -> visibleText(messages.getWindow().getDecorView()).contains(INTERVIEWER)));
		leave(messages);
		InterviewChatActivity mine = chatFromRecords();
		assertTrue(await(5000, () -> "待确认".equals(status(mine))));
		// The handle button opens an alert dialog; item 0 is the choice that starts the interview,
		// which the check for 面试中 confirms.
		mine.findViewById(R.id.handle_btn).performClick();
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(await(5000, () -> "面试中".equals(status(mine))));
		leave(mine);

		switchTo(interviewerPhone);
		InterviewChatActivity theirs = chatFromRecords();
		assertTrue(await(5000, () -> "结束面试".equals(button(theirs))));
		theirs.findViewById(R.id.handle_btn).performClick();
		// Confirming the end dialog turns the button to 填写报告, the state in which
		// InterviewReportTest clicks it to open the report editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(await(5000, () -> "填写报告".equals(button(theirs))));
		return theirs;
	}
}
