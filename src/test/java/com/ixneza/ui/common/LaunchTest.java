/*
 * Runs the splash screen against the test backend and checks where it routes. On a fresh install
 * the system parameters arrive and the guide opens; the guide's enter button sets the
 * first_install preference and moves on to login. Once that preference is set, the splash goes
 * straight to login. It does so only once even when paused and resumed, and it keeps splash images
 * already on disk instead of fetching them again.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The splash applies the server setting, loads the system parameters and routes to guide or login. */
public class LaunchTest extends AppTest {

	@Test
	public void firstInstallShowsGuideThenLogin() throws Exception {
		SplashActivity splash = start(SplashActivity.class, new Intent());
		// The wait lets the splash's parameter request answer and its next screen be started
		// before anything is checked.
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

	@Test
	public void splashPausedAndResumedOpensLoginOnce() {
		PreferenceUtils.setPrefBoolean(context(), "first_install", true);
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
		c.pause().resume();
		settle(3000);
		assertEquals(LoginActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
		// A null here shows the pause and resume did not queue a second login screen after the
		// first.
		assertNull(nextStarted(c.get()));
	}

	@Test
	public void storedSplashImagesAreNotDownloadedAgain() {
		Arrange.splashWeek(server);
		PreferenceUtils.setPrefBoolean(context(), "first_install", true);
		start(SplashActivity.class, new Intent());
		File dir = new File(XtManager.getInstance().getRootDir(), "splashImg");
		assertTrue("the week's images downloaded", await(10000, () -> dir.list() != null && dir.list().length == 7));
		settle(1000);
		// Every file is backdated to a fixed time so the check below can tell an untouched file
		// from one written again by the second start, which would carry a current modification
		// time.
		for (File f : dir.listFiles()) f.setLastModified(1000);
		start(SplashActivity.class, new Intent());
		settle(5000);
		// Seven files, one per day of the arranged week, are there both before and after the
		// second start.
		assertEquals(7, dir.list().length);
		for (File f : dir.listFiles()) assertEquals(f.getName(), 1000, f.lastModified());
	}
}
