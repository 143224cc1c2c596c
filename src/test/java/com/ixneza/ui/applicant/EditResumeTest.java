/*
 * Drives the online resume for a fresh applicant. fillAndSave opens each editing screen from
 * EditResumeActivity, fills it and hands its result back through child and returnResult, then
 * supplies a photo and saves. The tests reopen the resume and the resume folder to read the stored
 * values back. They check that the basic-info screen changes only the own city. They also check
 * that the base-info and self-description validators and the photo check keep an incomplete resume
 * from being sent. openResume and fillAndSave are static so that other applicant tests can reuse
 * them.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.register.BasicInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The online resume is filled through its editing screens, saved, and shown again. */
public class EditResumeTest extends ApplicantTest {

	public static EditResumeActivity openResume() {
		EditResumeActivity a = Robolectric.buildActivity(EditResumeActivity.class, new Intent()).setup().visible().get();
		// The loading indicator turning GONE marks the fetch as done; the assertion fails after
		// five seconds.
		assertTrue("resume loaded", await(5000, () -> a.findViewById(R.id.resume_loading_pro).getVisibility() == View.GONE));
		return a;
	}

	static String text(EditResumeActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void filledResumeIsSavedAndShownAgain() throws Exception {
		loginApplicant();
		fillAndSave();

		EditResumeActivity again = openResume();
		assertEquals("李明", text(again, R.id.eNameTxt));
		assertEquals("liming@mail.example", text(again, R.id.emailTxt));
		assertEquals("Java工程师", text(again, R.id.jobcontent));
		// The local city (上海, the second province) stays apart from the expected city (北京, the first).
		assertEquals("上海", text(again, R.id.eCityText));
		assertEquals("踏实肯干，善于沟通。", text(again, R.id.selfDescribeTxt));
		assertTrue(visibleText(again.findViewById(R.id.eduListView)).contains("北京理工学院"));
		assertEquals("uploaded photo", View.VISIBLE, again.findViewById(R.id.editphotoImg).getVisibility());
		// Only the format of the completeness percentage is checked, so any number passes.
		ResumeFolderActivity folder = Robolectric.buildActivity(ResumeFolderActivity.class, new Intent()).setup().get();
		TextView complete = folder.findViewById(R.id.tv_resume_completeness);
		assertTrue(complete.getText().toString(), await(5000, () -> complete.getText().toString().matches("完整度：\\d+%")));

		// The basic info reads back the own city; saving another one there moves only that, not the expected city.
		String intention = text(again, R.id.pcity);
		// Both screens are paused so only BasicInfoActivity reacts to app events.
		leave(again);
		leave(folder);
		BasicInfoActivity info = start(BasicInfoActivity.class, new Intent());
		TextView live = info.findViewById(R.id.liveCityText);
		// Waits for the stored city to load into the field; if it stays empty, the equality check
		// below fails.
		await(5000, () -> live.getText().length() > 0);
		assertEquals("上海", live.getText().toString());
		// Index 2 on the first wheel selects a province other than the saved one (index 1). Its
		// text is read back rather than assumed.
		pick(info, R.id.liveCityText, 2);
		String city = live.getText().toString();
		info.findViewById(R.id.rightBtn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), await(5000, info::isFinishing));
		EditResumeActivity after = openResume();
		assertEquals(city, text(after, R.id.eCityText));
		assertEquals(intention, text(after, R.id.pcity));
	}

	/** Fills every part the online resume requires through its editing screens and saves it. */
	public static void fillAndSave() throws Exception {
		EditResumeActivity edit = openResume();

		edit.findViewById(R.id.editResume).performClick();
		EditBaseinfoActivity base = (EditBaseinfoActivity) child(edit);
		type(base, R.id.nameEdit, "李明");
		pick(base, R.id.sexTxt, 0);
		// With -1 the birth date keeps the value the picker opens with.
		pick(base, R.id.birthdateTxt, -1);
		pick(base, R.id.workdateTxt, 3);
		pick(base, R.id.educationTxt, 2);
		// Index 1 selects the second province, which the test later reads back as the own city.
		pick(base, R.id.localcityTxt, 1);
		type(base, R.id.emailEdit, "liming@mail.example");
		base.findViewById(R.id.title_bar_right).performClick();
		// returnResult first asserts that the save click finished the editor.
		returnResult(edit, base);

		edit.findViewById(R.id.editJobinfo).performClick();
		EditJobIntensionActivity job = (EditJobIntensionActivity) child(edit);
		job.findViewById(R.id.jobcontentText).performClick();
		// The job choice is made through JobIntensionTest's picker helper.
		JobIntensionTest.pickJob(job);
		pick(job, R.id.workcity, -1);
		pick(job, R.id.worktype, 0);
		pick(job, R.id.salary, 3);
		job.findViewById(R.id.title_bar_right).performClick();
		returnResult(edit, job);

		edit.findViewById(R.id.jobLayout).performClick();
		WorkHistoryListActivity works = (WorkHistoryListActivity) child(edit);
		// Records that there is no work history instead of adding an entry.
		works.findViewById(R.id.noWorkTxt).performClick();
		returnResult(edit, works);

		edit.findViewById(R.id.eduLayout).performClick();
		EditEducationHistoryActivity school = (EditEducationHistoryActivity) child(edit);
		HistoryTest.fillSchool(school, "北京理工学院", "软件工程");
		returnResult(edit, school);

		edit.findViewById(R.id.editSelfDescribe).performClick();
		SelfDescribeEditActivity self = (SelfDescribeEditActivity) child(edit);
		type(self, R.id.selfDescribeEdit, "踏实肯干，善于沟通。");
		self.findViewById(R.id.title_bar_right).performClick();
		returnResult(edit, self);

		// Writes an 8 by 8 JPEG to clip.jpg in the cache directory; its path is passed below.
		File photo = new File(context().getCacheDir(), "clip.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers the path under request code 104 straight to onActivityResult, so no picker
		// screen runs.
		edit.onActivityResult(104, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));

		edit.findViewById(R.id.rightBtn).performClick();
		// The wait is longer than elsewhere, eight seconds instead of five; if it fails, the
		// latest toast is the message.
		assertTrue(ShadowToast.getTextOfLatestToast(), await(8000, edit::isFinishing));
		leave(edit);
	}

	@Test
	public void baseInfoChecksNamePhoneAndEmail() throws Exception {
		loginApplicant();
		EditResumeActivity edit = openResume();
		edit.findViewById(R.id.editResume).performClick();
		EditBaseinfoActivity base = (EditBaseinfoActivity) child(edit);
		pick(base, R.id.sexTxt, 1);
		pick(base, R.id.birthdateTxt, -1);
		pick(base, R.id.workdateTxt, 0);
		pick(base, R.id.educationTxt, 0);
		pick(base, R.id.localcityTxt, -1);
		type(base, R.id.emailEdit, "wang@mail.example");
		// Each row holds a name, phone, email and the expected toast. Each case breaks one field
		// while the others stay valid: a digit in the name, a number not starting with 1, an email
		// without @.
		String[][] cases = {{"王2", "13700000000", "wang@mail.example", "姓名只能包含汉字、字母"},
				{"王芳", "2370000000", "wang@mail.example", "请输入正确的手机号码"},
				{"王芳", "13700000000", "wang.mail.example", "请输入正确的邮箱"}};
		for (String[] c : cases) {
			type(base, R.id.nameEdit, c[0]);
			type(base, R.id.telephoneEdit, c[1]);
			type(base, R.id.emailEdit, c[2]);
			base.findViewById(R.id.title_bar_right).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// A refused save must leave the editor open.
			assertTrue(!base.isFinishing());
		}
	}

	@Test
	public void unfilledResumeIsNotSent() throws Exception {
		loginApplicant();
		EditResumeActivity edit = openResume();
		edit.findViewById(R.id.editSelfDescribe).performClick();
		SelfDescribeEditActivity self = (SelfDescribeEditActivity) child(edit);
		// Saving an empty description is refused with a toast.
		self.findViewById(R.id.title_bar_right).performClick();
		assertEquals("请填写自我评价", ShadowToast.getTextOfLatestToast());
		type(self, R.id.selfDescribeEdit, "认真负责");
		self.findViewById(R.id.title_bar_right).performClick();
		returnResult(edit, self);

		edit.findViewById(R.id.rightBtn).performClick();
		// Without a photo, the save stops at the photo check.
		assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
		settle(500);
		assertTrue(!edit.isFinishing());
		// A reopened resume still hides the description section, which shows that nothing was
		// stored.
		assertEquals(View.GONE, openResume().findViewById(R.id.describeLy).getVisibility());
	}
}
