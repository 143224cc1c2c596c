/*
 * WeChat sign-in reads its profile from the ixneza.wechat.* system properties. With a union id
 * set, login opens the bind screen. The test takes the SMS code from BackendServer, binds the
 * phone and feeds the bind result back to login, which must post a LoginResponse on EventBus.
 * Without a union id, authorization fails with a toast, and a wrong code is refused when binding.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** WeChat sign-in (the stand-in answers the ixneza.wechat.* profile); an unknown WeChat account binds a phone number, after which ologin finds it. */
public class BindPhoneTest extends AppTest {

	/**
	 * An EventBus subscriber that keeps the last LoginResponse delivered on the main thread; it
	 * stays null until one arrives.
	 */
	public static class Catch {
		public LoginResponse login;

		public void onEventMainThread(LoginResponse r) {
			login = r;
		}
	}

	/**
	 * Builds the bind screen directly with a display name and the given openid.
	 */
	private static BindPhoneActivity bindScreen(String openid) {
		Intent i = new Intent(context(), BindPhoneActivity.class);
		i.putExtra("name", "微信用户");
		i.putExtra("openid", openid);
		return start(BindPhoneActivity.class, i);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void wechatLoginBindsAPhoneAndThenLogsIn() throws Exception {
		// These properties are process-wide, so the refusal test clears the union id itself.
		System.setProperty("ixneza.wechat.unionid", "wx-union-1");
		System.setProperty("ixneza.wechat.name", "微信用户");
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.weixinLogin).performClick();
		settle(1000);
		Intent next = nextStarted(login);
		while (next != null && next.getComponent() == null) next = nextStarted(login); // system screens such as permission requests
		assertNotNull("WeChat login opens the bind screen", next);
		BindPhoneActivity bind = (BindPhoneActivity) follow(next);
		type(bind, R.id.edit_bind_account, "13800000021");
		bind.findViewById(R.id.tv_bind_getCode).performClick();
		// The code is sent asynchronously, so the test waits until the server holds one for the
		// number.
		await(3000, () -> BackendServer.smsCode("13800000021") != null);
		type(bind, R.id.edit_bind_Code, BackendServer.smsCode("13800000021"));
		bind.findViewById(R.id.btn_bindPhone).performClick();
		await(3000, bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

		// The catcher is registered only now, so it sees the login triggered by the result and not
		// an earlier event.
		Catch c = new Catch();
		EventBus.getDefault().register(c);
		// The same intent is passed back as the request so login can match the result to the bind
		// screen.
		shadowOf(login).receiveResult(next, Activity.RESULT_OK, new Intent());
		await(3000, () -> c.login != null);
		// Code 0 with a user id is what the test counts as a successful login.
		assertEquals(0, c.login.getCode());
		assertNotNull(c.login.getUserid());
	}

	@Test
	public void signInStandInRefusesAndBindChecksCode() {
		System.clearProperty("ixneza.wechat.unionid");
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.weixinLogin).performClick();
		settle(300);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
		assertFalse(login.isFinishing());

		BindPhoneActivity bind = bindScreen("wx-union-2");
		type(bind, R.id.edit_bind_account, "13800000022");
		type(bind, R.id.edit_bind_Code, "000000");
		bind.findViewById(R.id.btn_bindPhone).performClick();
		// The wait's outcome is ignored, so the next line checks the toast again.
		await(3000, () -> "手机号绑定失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("手机号绑定失败", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
	}
}
