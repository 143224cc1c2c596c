/*
 * Checks the server setting reached from the login screen. Seven taps on the title reveal the
 * button, and the configuration screen saves an address and port that the login screen's next code
 * request uses. A port with no backend makes that request fail; pointing back at the test backend
 * makes it succeed, and the backend then holds a code for the phone. An empty address or port is
 * refused on save.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Test;

/** The hidden server setting on the login screen decides where every request goes. */
public class ServiceConfigurationTest extends ScreenStackTest {

	/**
	 * Opens the setting screen, saves the values and returns to the login screen. The save must
	 * finish the setting screen, which the assertion checks before going back.
	 */
	private static Activity configure(Activity login, String address, String port) throws Exception {
		login.findViewById(R.id.btn_modify_ip).performClick();
		Activity config = go(nextScreen());
		type(config, R.id.config_address, address);
		type(config, R.id.config_port, port);
		config.findViewById(R.id.config_save).performClick();
		assertTrue(config.isFinishing());
		return back();
	}

	@Test
	public void serverSettingIsUsedByTheNextRequests() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		for (int i = 0; i < 7; i++) login.findViewById(R.id.tv_title_index).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_modify_ip).getVisibility());

		configure(login, "127.0.0.1", "9");
		type(login, R.id.edit_account, "13800000111");
		assertEquals("获取验证码失败！", toastOf(login, R.id.tv_getCode));

		// Pointing back at the test backend's own port makes the same request succeed. This shows
		// the saved setting, not a fixed address, decides where requests go.
		configure(login, "127.0.0.1", String.valueOf(server.getPort()));
		type(login, R.id.edit_account, "13800000111");
		assertEquals("验证码获取成功！", toastOf(login, R.id.tv_getCode));
		assertTrue(BackendServer.smsCode("13800000111") != null);
	}

	@Test
	public void addressAndPortAreRequired() {
		ServiceConfigurationActivity config = open(ServiceConfigurationActivity.class, new Intent());
		type(config, R.id.config_address, "");
		assertEquals("IP地址不能为空", toastOf(config, R.id.config_save));
		type(config, R.id.config_address, "127.0.0.1");
		type(config, R.id.config_port, "");
		assertEquals("端口号不能为空", toastOf(config, R.id.config_save));
	}
}
