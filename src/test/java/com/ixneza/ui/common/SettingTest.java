/*
 * Checks the settings screen for a fresh applicant: it shows the login phone, the unbound state
 * and the password row. Logging out through the confirm dialog closes settings, and the centre tab
 * then shows the signed-out name. Switching identity to enterprise also closes settings and
 * changes the stored identity.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings show the account; logging out leaves the app signed out. */
public class SettingTest extends ScreenStackTest {

	/**
	 * Reads the text a label shows, for comparison with the expected account details.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void logOut() throws Exception {
		logIn("13800000161");
		open(IdentityEntryActivity.class, new Intent()).findViewById(R.id.layout_indentity_apply).performClick();
		NewSettingActivity settings = open(NewSettingActivity.class, new Intent());
		assertEquals("13800000161", text(settings, R.id.settingPhoneTxt));
		settings.findViewById(R.id.settingLogoutBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Settings finishes only some time after the confirm tap, hence the wait before taking the
		// next screen.
		await(3000, settings::isFinishing);
		NewMainActivity main = (NewMainActivity) go(nextScreen());
		settle(1000);
		main.findViewById(R.id.setting_ly).performClick();
		settle(500);
		assertEquals("未登录", text(main, R.id.tv_usercenter_name));
	}

	@Test
	public void rowsFollowTheAccountAndSwitchIdentity() throws Exception {
		logIn("13800000162");
		open(IdentityEntryActivity.class, new Intent()).findViewById(R.id.layout_indentity_apply).performClick();
		NewSettingActivity settings = open(NewSettingActivity.class, new Intent());
		assertEquals("设置密码", text(settings, R.id.tv_passwordSetting));
		assertEquals("未绑定", text(settings, R.id.settingWechatTxt));
		// The switch row leads back to the identity entry screen, where the other identity can be
		// picked.
		settings.findViewById(R.id.settingSwitchTxt).performClick();
		Activity entry = go(nextScreen());
		entry.findViewById(R.id.layout_indentity_enterprise).performClick();
		back();
		assertTrue(settings.isFinishing());
		// The stored login identity now reflects the enterprise pick made on the entry screen.
		assertEquals(1, XtManager.getInstance().getLoginIdentity(context()));
	}
}
