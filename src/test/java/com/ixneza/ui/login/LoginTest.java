/*
 * Exercises LoginActivity against the test backend. Codes sent by SMS are read back with
 * BackendServer.smsCode(), accounts with passwords are made by Accounts.register(), and
 * toastAfterLogin() presses login and returns the toast it shows. A successful login finishes the
 * screen and starts IdentityEntryActivity, while a refused one leaves it open with an error toast.
 */
package com.ixneza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewMainActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import static org.robolectric.Shadows.shadowOf;
import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone + SMS code or phone + password. */
public class LoginTest extends ScreenStackTest {

	/**
	 * Resets the toasts so the wait below ends only on a toast from this press. It gives up after
	 * 3000 ms and then returns null if no toast came.
	 */
	private static String toastAfterLogin(LoginActivity a) {
		ShadowToast.reset();
		a.findViewById(R.id.btn_login).performClick();
		await(3000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void smsCodeLoginOfNewPhoneOpensIdentityChoice() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edit_account, "13800000011");
		login.findViewById(R.id.tv_getCode).performClick();
		// The code is known only once the backend has recorded it for this phone, so the test
		// polls before typing it.
		await(3000, () -> BackendServer.smsCode("13800000011") != null);
		type(login, R.id.edit_pinCode, BackendServer.smsCode("13800000011"));
		login.findViewById(R.id.btn_login).performClick();
		await(3000, () -> login.isFinishing());
		assertEquals(IdentityEntryActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void passwordLoginOpensIdentityChoice() throws Exception {
		Accounts.register(server, "13800000012", "secret12");
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_pwd_login).performClick();
		type(login, R.id.edit_account, "13800000012");
		type(login, R.id.edit_pwd, "secret12");
		login.findViewById(R.id.btn_login).performClick();
		await(3000, () -> login.isFinishing());
		assertEquals(IdentityEntryActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordUnknownAccountAndWrongCodeAreRefused() throws Exception {
		Accounts.register(server, "13800000013", "secret13");
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edit_account, "13800000013");
		// A code never requested from the backend, so the SMS login is refused.
		type(login, R.id.edit_pinCode, "000000");
		assertEquals("验证码错误", toastAfterLogin(login));

		login.findViewById(R.id.tv_pwd_login).performClick();
		type(login, R.id.edit_pwd, "wrong");
		assertEquals("账号或密码错误", toastAfterLogin(login));
		// Only the account changes here; the password stays the wrong one, yet the message names
		// the missing account.
		type(login, R.id.edit_account, "13800000099");
		assertEquals("账号不存在", toastAfterLogin(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void codeNeedsAPhoneNumber() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edit_account, "");
		login.findViewById(R.id.tv_getCode).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// A ten-digit number starting with 2 gets the wrong-number toast instead of a code.
		type(login, R.id.edit_account, "2380000001");
		login.findViewById(R.id.tv_getCode).performClick();
		assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestLogsInFromThePrompt() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The prompt's right button goes on to the main screen as a guest, and the user center
		// there then reads as not logged in.
		login.findViewById(R.id.btn_right).performClick();
		NewMainActivity main = open(NewMainActivity.class, nextScreen());
		settle(1000);
		main.findViewById(R.id.setting_ly).performClick();
		settle(500);
		assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_usercenter_name)).getText().toString());
		main.findViewById(R.id.rl_center_settings).performClick();
		View pop = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.pop_edit_phone)).setText("13800000014");
		pop.findViewById(R.id.sms_getCode).performClick();
		await(3000, () -> BackendServer.smsCode("13800000014") != null);
		((EditText) pop.findViewById(R.id.sms_edit_code)).setText(BackendServer.smsCode("13800000014"));
		pop.findViewById(R.id.pop_btn_login).performClick();
		// The new account's name is expected to be 用户 plus the phone's last four digits, so
		// 13800000014 gives 用户0014.
		await(3000, () -> "用户0014".equals(((TextView) main.findViewById(R.id.tv_usercenter_name)).getText().toString()));
		assertEquals("用户0014", ((TextView) main.findViewById(R.id.tv_usercenter_name)).getText().toString());
	}
}
