/*
 * Follows one account from setting a password, through changing it with an SMS code, to moving to
 * a new phone. Each page is reached from the settings screen and left with back. After each step,
 * the settings screen shows its new label or phone number. A closing password login with the new
 * phone and password reaches the identity screen, which shows the server kept both. The second
 * test checks the refusals: an unrequested code, a phone that already has an account, and a wrong
 * password.
 */
package com.ixneza.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewSettingActivity;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Test;

/** An SMS-only account sets a password, changes it with a code, moves to a new phone and logs in there. */
public class AccountSecurityTest extends ScreenStackTest {

	/**
	 * Clears the system property named after the phone, then clicks the get-code button. It waits
	 * until smsCode gives a code for that phone, and until the button text is a countdown such as
	 * "59s". Only then does it return the code, so the screen has taken the send as done before
	 * the code is typed.
	 */
	private static String codeFor(Activity a, int button, String phone) {
		System.clearProperty("ixneza.backend.sms." + phone);
		a.findViewById(button).performClick();
		await(3000, () -> BackendServer.smsCode(phone) != null);
		await(3000, () -> ((TextView) a.findViewById(button)).getText().toString().matches("\\d+s"));
		return BackendServer.smsCode(phone);
	}

	@Test
	public void setChangePasswordAndPhone() throws Exception {
		logIn("13800000171");
		NewSettingActivity settings = open(NewSettingActivity.class, new Intent());
		settings.findViewById(R.id.settingPswTxt).performClick();
		Activity set = go(nextScreen());
		type(set, R.id.passwordEdit, "first171");
		assertEquals("密码设置成功", toastOf(set, R.id.submitButton));
		back();
		// Once a password exists, the same settings entry reads 修改密码 and leads to the code-based
		// change page instead of the set page.
		assertEquals("修改密码", ((TextView) settings.findViewById(R.id.tv_passwordSetting)).getText().toString());

		settings.findViewById(R.id.settingPswTxt).performClick();
		Activity modify = go(nextScreen());
		type(modify, R.id.edit_pin, codeFor(modify, R.id.tv_getCode, "13800000171"));
		type(modify, R.id.edit_pwd, "second171");
		assertEquals("密码重置成功", toastOf(modify, R.id.btn_modify_pwd));
		back();

		settings.findViewById(R.id.settingPhoneTxt).performClick();
		Activity phone = go(nextScreen());
		// The phone change needs the current password, which is now the one from the code-based
		// change.
		type(phone, R.id.edit_password, "second171");
		type(phone, R.id.edit_new_phone, "13800000172");
		type(phone, R.id.edit_code, codeFor(phone, R.id.tv_getCode, "13800000172"));
		assertEquals("修改登录手机成功", toastOf(phone, R.id.btn_submit));
		back();
		assertEquals("13800000172", ((TextView) settings.findViewById(R.id.settingPhoneTxt)).getText().toString());

		LoginActivity login = open(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_pwd_login).performClick();
		type(login, R.id.edit_account, "13800000172");
		type(login, R.id.edit_pwd, "second171");
		login.findViewById(R.id.btn_login).performClick();
		await(3000, login::isFinishing);
		// Reaching the identity screen from a password login means the server accepted the new
		// phone with the changed password.
		assertEquals("com.ixneza.ui.register.IdentityEntryActivity", nextName());
	}

	@Test
	public void wrongCodeTakenPhoneAndWrongPasswordAreRefused() throws Exception {
		Accounts.register(server, "13800000174", "pass0174");
		logIn("13800000173");
		ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent());
		type(modify, R.id.edit_pin, "000000");
		type(modify, R.id.edit_pwd, "second173");
		// No code was ever requested for this account, so "000000" is refused.
		assertEquals("验证码失效", toastOf(modify, R.id.btn_modify_pwd));

		SettingPasswordActivity set = open(SettingPasswordActivity.class, new Intent());
		type(set, R.id.passwordEdit, "first173");
		// A password is set first, and its toast is ignored, so the later wrong-password check has
		// a real password to differ from.
		toastOf(set, R.id.submitButton);
		ModifyPhoneActivity phone = open(ModifyPhoneActivity.class, new Intent());
		type(phone, R.id.edit_new_phone, "13800000174");
		// The taken phone is refused at the get-code button, before any code is sent.
		assertEquals("账号已注册，请更换新手机号码", toastOf(phone, R.id.tv_getCode));
		type(phone, R.id.edit_new_phone, "13800000175");
		type(phone, R.id.edit_code, codeFor(phone, R.id.tv_getCode, "13800000175"));
		type(phone, R.id.edit_password, "wrong173");
		// Phone and code are valid here, so only the password can cause this refusal.
		assertEquals("您输入的密码有误", toastOf(phone, R.id.btn_submit));
	}
}
