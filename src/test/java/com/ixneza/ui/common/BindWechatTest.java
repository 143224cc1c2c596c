/*
 * Covers the WeChat row in settings for three cases. wechatAccount registers an account through
 * gettoken, getmsgcode and oregister, so the account starts out bound. Unbinding is confirmed in a
 * dialog, then the user signs in again so the row reflects fresh data. The other tests bind
 * through the ixneza.wechat.* profile, or clear it so binding fails with a toast.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.Accounts;
import com.ixneza.ui.ScreenStackTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings' WeChat row; binding through the WeChat sign-in stand-in (its ixneza.wechat.* profile), and unbinding. */
public class BindWechatTest extends ScreenStackTest {

	/**
	 * The order matters: getmsgcode needs the token, and oregister needs the code that exists only
	 * after getmsgcode.
	 */
	private static void wechatAccount(String phone, String unionid) throws Exception {
		String tok = Accounts.call(server, "gettoken", "phonenum", phone).get("tokenstr").getAsString();
		Accounts.call(server, "getmsgcode", "phonenum", phone, "tokenstr", tok, "issend", "0");
		Accounts.call(server, "oregister", "name", "微信昵称", "id", unionid, "phonenum", phone, "code", BackendServer.smsCode(phone));
	}

	private static String wechatRow() {
		NewSettingActivity settings = open(NewSettingActivity.class, new Intent());
		// A new settings screen is opened each time, so the row reflects the current sign-in.
		return ((TextView) settings.findViewById(R.id.settingWechatTxt)).getText().toString();
	}

	@Test
	public void boundAccountUnbindsWechat() throws Exception {
		wechatAccount("13800000181", "wx-union-181");
		logIn("13800000181");
		assertEquals("已绑定", wechatRow());
		Activity bind = open(BindWechatActivity.class, new Intent());
		assertEquals("微信昵称", ((TextView) bind.findViewById(R.id.tv_wechatName)).getText().toString());
		bind.findViewById(R.id.tv_unbindWechat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		await(3000, () -> bind.findViewById(R.id.unbindLayout).getVisibility() == View.VISIBLE);

		// Signing in again reloads the account, so the row shows the server's state after
		// unbinding.
		logIn("13800000181");
		assertEquals("未绑定", wechatRow());
	}

	@Test
	public void wechatSignInBindsTheAccount() {
		// With these properties set, tapping bind succeeds and takes the name 微信昵称.
		System.setProperty("ixneza.wechat.unionid", "wx-union-183");
		System.setProperty("ixneza.wechat.name", "微信昵称");
		logIn("13800000183");
		Activity bind = open(BindWechatActivity.class, new Intent());
		assertEquals("绑定成功", toastOf(bind, R.id.tv_bindWechat));
		assertEquals("微信昵称", ((TextView) bind.findViewById(R.id.tv_wechatName)).getText().toString());
		logIn("13800000183");
		assertEquals("已绑定", wechatRow());
	}

	@Test
	public void bindingWithoutWechatSignInIsRefused() {
		System.clearProperty("ixneza.wechat.unionid");
		logIn("13800000182");
		Activity bind = open(BindWechatActivity.class, new Intent());
		assertTrue(toastOf(bind, R.id.tv_bindWechat).startsWith("授权失败"));
		// After the refusal, the layout that is shown when no WeChat account is bound stays
		// visible.
		assertEquals(View.VISIBLE, bind.findViewById(R.id.unbindLayout).getVisibility());
	}
}
