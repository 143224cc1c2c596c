package com.ixneza.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens opened one over another as the system does (the one below is paused, so only the top screen hears
 * server answers), and sign-in through the login screen's SMS-code path.
 */
public abstract class SessionTest extends AppTest {
	private static ActivityController<? extends Activity> top;

	@Before
	public void noScreen() {
		top = null;
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		if (top != null && !top.get().isDestroyed()) {
			top.pause();
			if (top.get().isFinishing()) top.stop().destroy();
		}
		while (shadowOf(RuntimeEnvironment()).getNextStartedActivity() != null) ;
		ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(context(), cls)).setup();
		top = c;
		return c.get();
	}

	private static android.app.Application RuntimeEnvironment() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	protected static Activity go(Intent next) throws ClassNotFoundException {
		return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The next screen of this app that was asked for (system screens such as permission requests skipped). */
	protected static Intent nextScreen() {
		Intent i;
		do i = shadowOf(RuntimeEnvironment()).getNextStartedActivity();
		while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().startsWith("com.ixneza")));
		return i;
	}

	protected static String nextName() {
		Intent i = nextScreen();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Signs in with phone and a fresh SMS code; returns the screen the login screen opened next. */
	protected static Intent logIn(String phone) {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.edit_account, phone);
		System.clearProperty("ixneza.backend.sms." + phone);
		login.findViewById(R.id.tv_getCode).performClick();
		await(3000, () -> BackendServer.smsCode(phone) != null);
		type(login, R.id.edit_pinCode, BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		await(3000, login::isFinishing);
		return nextScreen();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the toast the screen shows in answer (null if none within 3 s). */
	protected static String toastOf(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		await(3000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
