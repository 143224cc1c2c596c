/*
 * Resets a registered account's password on the retrieve screen, using the code the test backend
 * hands out for the phone. It checks that the finished screen's result reaches the retrieve
 * screen, and that the new password then logs in. It extends AppTest with its own type and
 * toastOf, following started intents and passing results back by hand.
 */
package com.ixneza.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset with an SMS code; the new one then logs in. */
public class RetrievePwdTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Resets ShadowToast first, so only a toast raised by this click ends the 3000 ms wait; if
	 * none comes, null is returned.
	 */
	private static String toastOf(Activity a, int button) {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		await(3000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		Accounts.register(server, "13800000031", "oldpass1");
		RetrievePwdActivity retrieve = start(RetrievePwdActivity.class, new Intent());
		type(retrieve, R.id.edit_phone, "13800000031");
		retrieve.findViewById(R.id.tv_getCode).performClick();
		// The code is read only once the backend holds one for the phone, so it is never typed
		// before the get-code request has been answered.
		await(3000, () -> BackendServer.smsCode("13800000031") != null);
		type(retrieve, R.id.edit_code, BackendServer.smsCode("13800000031"));
		type(retrieve, R.id.edit_pwd, "newpass1");
		retrieve.findViewById(R.id.btn_yes).performClick();
		settle(1500);
		Intent finished = nextStarted(retrieve);
		assertEquals(RetrievePwdFinishedActivity.class.getName(), finished.getComponent().getClassName());
		Activity done = follow(finished);
		done.findViewById(R.id.btn_to_login).performClick();
		// Robolectric does not deliver a finished activity's result on its own. So the done
		// screen's result code and intent are handed to retrieve, which must then end with
		// RESULT_OK.
		shadowOf(retrieve).receiveResult(finished, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(retrieve).getResultCode());

		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_pwd_login).performClick();
		type(login, R.id.edit_account, "13800000031");
		type(login, R.id.edit_pwd, "newpass1");
		login.findViewById(R.id.btn_login).performClick();
		await(3000, login::isFinishing);
		assertEquals(IdentityEntryActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void unknownPhoneShortPasswordAndWrongCodeAreRefused() throws Exception {
		Accounts.register(server, "13800000032", "oldpass2");
		RetrievePwdActivity retrieve = start(RetrievePwdActivity.class, new Intent());
		type(retrieve, R.id.edit_phone, "13800000039");
		// A phone with no account is refused at the get-code button.
		assertEquals("账号未注册", toastOf(retrieve, R.id.tv_getCode));
		type(retrieve, R.id.edit_phone, "13800000032");
		type(retrieve, R.id.edit_code, "000000");
		type(retrieve, R.id.edit_pwd, "abc");
		// Length is checked before the code: with "000000" as the code, the three-character
		// password is refused first, and only "abcdef" (6 characters) reaches the code check.
		assertEquals("密码长度不得小于6位", toastOf(retrieve, R.id.btn_yes));
		type(retrieve, R.id.edit_pwd, "abcdef");
		assertEquals("验证码失效", toastOf(retrieve, R.id.btn_yes));
	}
}
