/*
 * Drives the basic-info screen for a logged-in user who has first picked an identity on the
 * identity screen. The right button saves, and each step is judged by the toast it raises. Saved
 * values are checked by opening BasicInfoActivity a second time and reading its fields. The
 * applicant test also opens the resume screen and compares its age with one computed from the
 * chosen birth month. Each test uses its own phone number, so one test's saved profile never shows
 * up in another.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.applicant.ResumeDetailsActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;

/** Edit the basic personal info (avatar, name, position, e-mail, birth date). */
public class BasicInfoTest extends ScreenStackTest {

	/**
	 * Logs in as phone and clicks the given identity row (enterprise or applicant) on the identity
	 * screen. Only then does it open the basic-info screen, so that screen opens under that
	 * identity. It gives the screen 1000 ms before returning it.
	 */
	private static Activity myInfoAs(String phone, int identityRow) throws Exception {
		logIn(phone);
		open(IdentityEntryActivity.class, new Intent()).findViewById(identityRow).performClick();
		Activity info = open(BasicInfoActivity.class, new Intent());
		settle(1000);
		return info;
	}

	@Test
	public void recruiterChangesNamePositionAndEmail() throws Exception {
		Activity info = myInfoAs("13800000101", R.id.layout_indentity_enterprise);
		info = defaultAvatar(info, R.id.basicAvatorImage, 0);
		type(info, R.id.basicNameEdit, "赵六");
		type(info, R.id.basicPositionEdit, "招聘主管");
		type(info, R.id.basicEmailEdit, "zhao@mail.example");
		// A recruiter is accepted with avatar, name, position and e-mail alone; no birth date is
		// asked, unlike the applicant case below.
		assertEquals("个人信息提交成功", toastOf(info, R.id.rightBtn));

		Activity again = open(BasicInfoActivity.class, new Intent());
		settle(1000);
		assertEquals("赵六", ((EditText) again.findViewById(R.id.basicNameEdit)).getText().toString());
		assertEquals("招聘主管", ((EditText) again.findViewById(R.id.basicPositionEdit)).getText().toString());
		assertEquals("zhao@mail.example", ((EditText) again.findViewById(R.id.basicEmailEdit)).getText().toString());
	}

	@Test
	public void savingChecksAvatarEmailAndApplicantFields() throws Exception {
		Activity info = myInfoAs("13800000102", R.id.layout_indentity_apply);
		type(info, R.id.basicEmailEdit, "qian@mail.example");
		// The avatar is checked before the e-mail: with a valid e-mail but no avatar, the refusal
		// names the avatar.
		assertEquals("请选择头像", toastOf(info, R.id.rightBtn));
		info = defaultAvatar(info, R.id.basicAvatorImage, 0);
		type(info, R.id.basicNameEdit, "钱七");
		type(info, R.id.basicEmailEdit, "qian");
		assertEquals("请输入正确格式的邮箱", toastOf(info, R.id.rightBtn));
		type(info, R.id.basicEmailEdit, "qian@mail.example");
		// Even with avatar and e-mail passing, an applicant is still refused for the birth date,
		// which the recruiter test never sets.
		assertEquals("请选择出生日期", toastOf(info, R.id.rightBtn));
	}

	@Test
	public void applicantsBirthDateLoadsAgainAndGivesTheResumeAge() throws Exception {
		Activity info = myInfoAs("13800000103", R.id.layout_indentity_apply);
		info = defaultAvatar(info, R.id.basicAvatorImage, 0);
		type(info, R.id.basicNameEdit, "孙八");
		type(info, R.id.basicEmailEdit, "sun@mail.example");
		type(info, R.id.telephoneEdit, "13800000103");
		choose(info, R.id.birthDateTxt);
		choose(info, R.id.degreeText);
		choose(info, R.id.liveCityText);
		// The test does not fix the chosen birth date, so it is read back from the screen before
		// saving and compared after reopening.
		String birth = ((TextView) info.findViewById(R.id.birthDateTxt)).getText().toString();
		assertEquals("个人信息提交成功", toastOf(info, R.id.rightBtn));

		Activity again = open(BasicInfoActivity.class, new Intent());
		settle(1000);
		assertEquals(birth, ((TextView) again.findViewById(R.id.birthDateTxt)).getText().toString());
		Activity resume = open(ResumeDetailsActivity.class, new Intent().putExtra("aid", XtManager.getInstance().getUserid()));
		settle(1000);
		// The birth text must be year.month for LocalDate.parse to work. For example, "1995.06"
		// becomes 1995-06-01, and the age is the number of whole years from that day to today. So
		// the day before the 30th anniversary it is still 29, and the resume must show "29岁".
		int age = Period.between(LocalDate.parse(birth.replace('.', '-') + "-01"), LocalDate.now()).getYears();
		assertEquals(age + "岁", ((TextView) resume.findViewById(R.id.ageText)).getText().toString());
	}
}
