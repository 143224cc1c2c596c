package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.PreferenceUtils;

import org.junit.Test;

/** A1: the splash applies the server setting, loads the system parameters and routes to guide or login. */
public class LaunchTest extends AppTest {

	@Test
	public void firstInstallShowsGuideThenLogin() throws Exception {
		SplashActivity splash = start(SplashActivity.class, new Intent());
		settle(3000);
		assertNotNull("getsysparam answered", DataCacheHelper.getOssParamsInfo());
		Intent next = nextStarted(splash);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = (GuideActivity) follow(next);
		guide.findViewById(R.id.guide_enter_btn).performClick();
		assertTrue(PreferenceUtils.getPrefBoolean(context(), "first_install", false));
		assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
	}

	@Test
	public void laterStartsGoToLogin() {
		PreferenceUtils.setPrefBoolean(context(), "first_install", true);
		SplashActivity splash = start(SplashActivity.class, new Intent());
		settle(3000);
		assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}
}
