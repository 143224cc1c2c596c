/*
 * Covers the applicant's three-page profile screen, reached after choosing the applicant identity.
 * The same right button checks the current page and moves on to the next. After the last page, a
 * dialog's sure button leads to the main screen. Picker fields are filled by setting their text
 * views directly, while typed fields go through type. A finished profile is confirmed when
 * choosing applicant again in registration mode lands straight on the main screen.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new applicant fills in the three profile pages (avatar, name, status, wishes) after sign-up. */
public class RegisterInfoTest extends ScreenStackTest {

	private static Activity applicantProfile(String phone) throws Exception {
		Activity entry = go(logIn(phone));
		entry.findViewById(R.id.layout_indentity_apply).performClick();
		await(3000, entry::isFinishing);
		return go(nextScreen());
	}

	/**
	 * Sets a picker's text view in place of the picker's confirm; the wishes test shows the screen
	 * reacts to these text changes alone.
	 */
	private static void pick(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** A new applicant's profile screen with the avatar, name, e-mail and the work page filled. */
	private Activity firstTwoPagesFilled(String phone) throws Exception {
		Activity info = applicantProfile(phone);
		info = defaultAvatar(info, R.id.userimage, 0);
		type(info, R.id.nameEdit, "张三");
		type(info, R.id.emailEdit, "zhang@mail.example");
		// The first click passes the avatar, name and e-mail page; the second, after the four work
		// fields, moves to the wishes page.
		info.findViewById(R.id.rightBtn).performClick();
		pick(info, R.id.educationTxt, "本科");
		pick(info, R.id.ageTxt, "1995-06");
		pick(info, R.id.workageTxt, "3年");
		pick(info, R.id.workcityTxt, "北京市");
		info.findViewById(R.id.rightBtn).performClick();
		return info;
	}

	@Test
	public void newApplicantCompletesProfile() throws Exception {
		Activity info = firstTwoPagesFilled("13800000071");
		pick(info, R.id.jobcontentTxt, "Java开发工程师");
		pick(info, R.id.salary, "5000-8000");
		pick(info, R.id.chosecity, "北京市");
		info.findViewById(R.id.rightBtn).performClick();
		// Both the dialog and its sure button are checked, because ShadowDialog.getLatestDialog()
		// is null until some dialog has shown.
		await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		assertEquals(NewMainActivity.class.getName(), nextName());

		IdentityEntryActivity again = open(IdentityEntryActivity.class, new Intent().putExtra("isRegister", true));
		again.findViewById(R.id.layout_indentity_apply).performClick();
		await(3000, again::isFinishing);
		assertEquals("the server has the whole profile", NewMainActivity.class.getName(), nextName());
	}

	@Test
	public void wishesTurnReadyAfterAnEmptyJobChoice() throws Exception {
		Activity info = firstTwoPagesFilled("13800000073");
		pick(info, R.id.jobcontentTxt, "");  // the job picker confirmed with no job chosen
		pick(info, R.id.jobcontentTxt, "Java开发工程师");
		pick(info, R.id.salary, "5000-8000");
		pick(info, R.id.chosecity, "北京市");
		// login_click is the right button's text colour once job, salary and city are all set,
		// even though the job was set empty first.
		assertEquals(info.getResources().getColor(R.color.login_click), ((TextView) info.findViewById(R.id.rightBtn)).getCurrentTextColor());
	}

	@Test
	public void firstPageChecksAvatarNameAndEmail() throws Exception {
		Activity info = applicantProfile("13800000072");
		// With nothing entered, the avatar is the first thing refused.
		assertEquals("请选择您的头像", toastOf(info, R.id.rightBtn));
		DataCacheHelper.setIconUrl(server.getBaseUrl() + "/static/avatar_1.jpg");
		info = open(RegisterInfoActivity.class, new Intent().putExtra("isRegister", true));
		type(info, R.id.nameEdit, "张三3");
		type(info, R.id.emailEdit, "zhang@mail.example");
		assertEquals("姓名只能包含汉字、字母", toastOf(info, R.id.rightBtn));
		type(info, R.id.nameEdit, "张三");
		type(info, R.id.emailEdit, "zhang");
		assertEquals("请输入正确的邮箱", toastOf(info, R.id.rightBtn));
		type(info, R.id.emailEdit, "zhang@mail.example");
		info.findViewById(R.id.rightBtn).performClick();
		// The first page now passes, so the next click checks the second page and refuses the
		// missing education first.
		assertEquals("请选择学历", toastOf(info, R.id.rightBtn));
	}
}
