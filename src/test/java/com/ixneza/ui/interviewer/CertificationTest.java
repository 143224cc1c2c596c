/*
 * Tests the interviewer certification screens. identity fills the ID form and presses next,
 * returning the form so each test can either follow the started screen with awaitNext or read a
 * toast. The work-card and attachment-resume tests deliver uploads by calling onActivityResult
 * directly with a photo path or a file URI, then reopen AuditResultActivity without extras to
 * check the review state read back from the server. The rule tests check the toast each invalid
 * input produces and that no next screen starts.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.app.R;
import com.ixneza.ui.SignedInTest;

import org.junit.Test;

/** Identity certification (ID card, then work card or business card) and resume certification. */
public class CertificationTest extends SignedInTest {
	/**
	 * The form accepts this number; identityFormAndCardRules shows that changing only its last
	 * digit makes the form refuse it.
	 */
	static final String ID_NO = "110101199003071233";

	private static Activity identity(String name, String idNo) {
		InterviewerIdcardActivity id = start(InterviewerIdcardActivity.class, new Intent());
		((EditText) id.findViewById(R.id.edit_username)).setText(name);
		((EditText) id.findViewById(R.id.edit_idcard)).setText(idNo);
		id.findViewById(R.id.btn_next_step).performClick();
		return id;
	}

	@Test
	public void workCardCertificationIsUnderReview() throws Exception {
		signIn("13700000401", INTERVIEWER);
		Activity qualification = follow(awaitNext(identity("李明", ID_NO)));
		qualification.findViewById(R.id.ly_work_card).performClick();
		WorkCardActivity card = (WorkCardActivity) follow(awaitNext(qualification));
		// Calls onActivityResult directly with request code 100 and a "path" extra, so no camera
		// activity runs.
		card.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", photoFile("workcard.jpg")));
		card.findViewById(R.id.tv_sumbit).performClick();
		Intent result = awaitNext(card);
		assertEquals(AuditResultActivity.class.getName(), result.getComponent().getClassName());

		// The centre opens the result page without extras: it asks the server.
		AuditResultActivity audit = start(AuditResultActivity.class, new Intent());
		assertTrue(await(5000, () -> visibleText(audit.getWindow().getDecorView()).contains("我的工牌")));
		String shown = visibleText(audit.getWindow().getDecorView());
		// Both review strings must appear on the page, one for the identity and one for the
		// work-card qualification.
		assertTrue(shown, shown.contains(audit.getString(R.string.idcard_auditing)) && shown.contains(audit.getString(R.string.qualifaction_auditing)));
	}

	@Test
	public void identityFormAndCardRules() throws Exception {
		signIn("13700000402", INTERVIEWER);
		identity("", ID_NO);
		assertEquals("请输入正确的姓名", latestToast());
		identity("li3", ID_NO);
		assertEquals("姓名只能包含汉字、字母", latestToast());
		identity("李明", "110101199003071234");
		assertEquals("请输入正确的身份证号码", latestToast());
		// With an empty ID number no toast is checked; the assertion only requires that no next
		// screen starts.
		assertNull(nextStarted(identity("李明", "")));
		// The card screen is started directly with name and idcard extras, skipping the identity
		// form, so that submitting without a photo can be tested alone.
		WorkCardActivity card = start(WorkCardActivity.class, new Intent().putExtra("name", "李明").putExtra("idcard", ID_NO));
		card.findViewById(R.id.tv_sumbit).performClick();
		assertEquals("请对工牌进行拍照上传", latestToast());
	}

	@Test
	public void attachmentResumeCertificationIsUnderReview() throws Exception {
		signIn("13700000501", INTERVIEWER);
		UploadResumeActivity upload = start(UploadResumeActivity.class, new Intent());
		// Request code 1 with a file URI delivers the picked document to the upload screen.
		upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(photoFile("resume.jpg")))));
		upload.findViewById(R.id.rightBtn).performClick();
		// The submit button being hidden is taken as the sign that the upload finished; the wait
		// is longer than elsewhere because a file is sent.
		assertTrue(await(8000, () -> upload.findViewById(R.id.rightBtn).getVisibility() != android.view.View.VISIBLE));

		Intent in = new Intent().putExtra("name", "李明").putExtra("idcard", ID_NO);
		InterviewerResumeFolderActivity folder = start(InterviewerResumeFolderActivity.class, in);
		assertTrue(await(5000, () -> "已上传".equals(((android.widget.TextView) folder.findViewById(R.id.isResumeUploadTxt)).getText().toString())));
		folder.findViewById(R.id.layout_resume_identity).performClick();
		// The dialog's start button begins certification, and the next started screen must be the
		// audit result.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.startIdentityBtn).performClick();
		assertEquals(AuditResultActivity.class.getName(), awaitNext(folder).getComponent().getClassName());
		AuditResultActivity audit = start(AuditResultActivity.class, new Intent());
		assertTrue(await(5000, () -> visibleText(audit.getWindow().getDecorView()).contains("我的附件简历")));
		InterviewerResumeFolderActivity again = start(InterviewerResumeFolderActivity.class, in);
		// Reopening the folder with the same extras must show the attachment resume as under
		// review.
		assertTrue(await(5000, () -> "附件简历-审核中".equals(((android.widget.TextView) again.findViewById(R.id.resumeStatusTxt)).getText().toString())));
	}

	@Test
	public void resumeCertificationNeedsAResume() throws Exception {
		signIn("13700000502", INTERVIEWER);
		InterviewerResumeFolderActivity folder = start(InterviewerResumeFolderActivity.class, new Intent());
		settle(1000);
		folder.findViewById(R.id.layout_resume_identity).performClick();
		// With no resume of either kind, certification is refused with a toast before any dialog
		// opens.
		assertEquals("请先完善至少一种简历！", latestToast());
		UploadResumeActivity upload = start(UploadResumeActivity.class, new Intent());
		upload.findViewById(R.id.rightBtn).performClick();
		assertEquals("请先选择文档", latestToast());
		java.io.File text = new java.io.File(context().getCacheDir(), "resume.txt");
		// A real text file is written to the cache dir so the picker result points at an existing
		// file whose format the screen rejects.
		java.nio.file.Files.write(text.toPath(), "cv".getBytes());
		upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(text)));
		upload.findViewById(R.id.rightBtn).performClick();
		assertEquals("文档格式不正确，请重新选择", latestToast());
	}
}
