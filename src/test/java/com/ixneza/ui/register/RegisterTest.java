/*
 * Drives sign-up across three screens (phone number, SMS code and password) and checks that a
 * finished sign-up opens the identity screen. It extends AppTest rather than ScreenStackTest and
 * keeps its own type, typeCode and toastOf helpers. It follows each started intent by hand. The
 * second test starts each screen directly with a phone extra, so every refusal is reached on its
 * own.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register with phone, SMS code and password; the new account is logged in and chooses an identity. */
public class RegisterTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Puts the whole code into the last child of verify_code_view; that child must be an EditText,
	 * or the cast fails.
	 */
	private static void typeCode(Activity a, String code) {
		((EditText) ((ViewGroup) a.findViewById(R.id.verify_code_view)).getChildAt(((ViewGroup) a.findViewById(R.id.verify_code_view)).getChildCount() - 1)).setText(code);
	}

	private static String toastOf(Activity a, int button) {
		// Clearing earlier toasts means the wait ends only on a toast from this click; if none
		// comes within 3000 ms, null is returned.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		await(3000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerPhoneCodeAndPassword() throws Exception {
		TelephoneActivity phone = start(TelephoneActivity.class, new Intent());
		type(phone, R.id.edit_telephone, "13800000041");
		phone.findViewById(R.id.btn_next).performClick();
		settle(1500);
		Activity code = follow(nextStarted(phone));
		typeCode(code, BackendServer.smsCode("13800000041"));
		code.findViewById(R.id.btn_next).performClick();
		settle(1500);
		Activity pwd = follow(nextStarted(code));
		type(pwd, R.id.edit_password, "secret41");
		pwd.findViewById(R.id.btn_start).performClick();
		await(3000, pwd::isFinishing);
		assertEquals(IdentityEntryActivity.class.getName(), nextStarted(pwd).getComponent().getClassName());
	}

	@Test
	public void knownPhoneWrongCodeAndShortPasswordAreRefused() throws Exception {
		Accounts.register(server, "13800000042", "secret42");
		TelephoneActivity phone = start(TelephoneActivity.class, new Intent());
		type(phone, R.id.edit_telephone, "13800000042");
		assertEquals("账号已注册", toastOf(phone, R.id.btn_next));

		Intent i = new Intent(context(), RegisterCodeActivity.class).putExtra("phone", "13800000043");
		RegisterCodeActivity code = start(RegisterCodeActivity.class, i);
		typeCode(code, "000000");
		assertEquals("验证码错误！", toastOf(code, R.id.btn_next));

		// setClass changes the same intent and returns it, so the password screen gets the same
		// phone extra as the code screen.
		RegisterPwdActivity pwd = start(RegisterPwdActivity.class, i.setClass(context(), RegisterPwdActivity.class));
		type(pwd, R.id.edit_password, "abc");
		// "abc" has 3 characters, below the 6-16 range.
		assertEquals("请输入6-16位密码！", toastOf(pwd, R.id.btn_start));
	}
}
