/*
 * Takes a fresh login through the enterprise identity to the company registration form. It fills
 * the HR and company fields and saves with the title-bar button. After a good save, a dialog's
 * next button leads to the main screen. Choosing enterprise again in registration mode then goes
 * straight to the main screen, which shows the server kept the profile. The checks test meets the
 * refusals in order: picture, then position, then company telephone.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A new enterprise user enters the HR person and company basics. */
public class RegisterEnterpriseTest extends ScreenStackTest {

	private static Activity enterpriseForm(String phone) throws Exception {
		Activity entry = go(logIn(phone));
		entry.findViewById(R.id.layout_indentity_enterprise).performClick();
		await(3000, entry::isFinishing);
		return go(nextScreen());
	}

	/**
	 * Overwrites all five text fields on every call, so a later call replaces earlier values; only
	 * position and telephone differ between the calls below.
	 */
	private static void fill(Activity a, String position, String tel) {
		type(a, R.id.hrNameEdit, "李四");
		type(a, R.id.hrPositionEdit, position);
		type(a, R.id.companynameEdit, "海星科技");
		type(a, R.id.companytelEdit, tel);
		type(a, R.id.companyEmailEdit, "hr@haixing.example");
	}

	@Test
	public void newEnterpriseSavesHrAndCompany() throws Exception {
		Activity form = enterpriseForm("13800000081");
		form = defaultAvatar(form, R.id.companyLogoImg, 1);
		fill(form, "人事经理", "010-87654321");
		form.findViewById(R.id.title_bar_right).performClick();
		await(5000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.nextTv) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.nextTv).performClick();
		assertEquals(NewMainActivity.class.getName(), nextName());

		IdentityEntryActivity again = open(IdentityEntryActivity.class, new Intent().putExtra("isRegister", true));
		again.findViewById(R.id.layout_indentity_enterprise).performClick();
		await(3000, again::isFinishing);
		assertEquals("the server has name, position and e-mail", NewMainActivity.class.getName(), nextName());
	}

	@Test
	public void formChecksPictureTelephoneAndPosition() throws Exception {
		Activity form = enterpriseForm("13800000082");
		fill(form, "人事经理", "010-87654321");
		assertEquals("请选择头像", toastOf(form, R.id.title_bar_right));
		// Setting the cached icon URL takes the place of picking a picture. Reopening the form
		// with isRegister then gets past the picture check, so the position and telephone checks
		// can be reached.
		DataCacheHelper.setIconUrl(server.getBaseUrl() + "/static/avatar_1.jpg");
		form = open(RegisterEnterpriseActivity.class, new Intent().putExtra("isRegister", true));
		fill(form, "HR1", "010-87654321");
		assertEquals("职位只能包含汉字、字母", toastOf(form, R.id.title_bar_right));
		fill(form, "人事经理", "12ab");
		// "12ab" holds letters and has only four characters, so it fails the 7-12 digits-and-dash
		// rule that "010-87654321" (12 characters) passes.
		assertEquals("公司电话必须是7-12位数字与‘-’的组合", toastOf(form, R.id.title_bar_right));
	}
}
