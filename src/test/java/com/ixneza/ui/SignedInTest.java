/*
 * Shared helpers for tests that run as a logged-in user. signIn drives the SMS login screen
 * against the test backend, reads the sent code back from BackendServer, and handles the identity
 * screen only when the login opened it. A snapshot of the backend store is taken before a class's
 * first test and restored after its last, so users and data one class creates don't reach the
 * next. The other helpers read toasts, press the last clickable text in the top dialog, write a
 * small JPEG, and bring a recruiter to the main screen with profile and company loaded.
 */
package com.ixneza.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.backend.Arrange;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tests that need a user: the app's SMS login, then the identity choice for a new account. */
public abstract class SignedInTest extends AppTest {
	public static final String HR_PHONE = "13900000001";
	public static final int APPLICANT = 0, ENTERPRISE = 1, INTERVIEWER = 2;

	/**
	 * Holds what Arrange.snapshot returned until restoreStore hands it back. It is static because
	 * the JUnit class hooks are static.
	 */
	private static Object before;

	/** What these tests add to the backend's store (users, jobs, invitations) goes away after each class. */
	@BeforeClass
	public static void keepStore() {
		before = Arrange.snapshot(server);
	}

	@AfterClass
	public static void restoreStore() {
		Arrange.restore(server, before);
	}

	/** Logs in through LoginActivity with an SMS code; a new account picks the identity on IdentityEntryActivity. */
	protected static String signIn(String phone, int identity) throws Exception {
		// What SplashActivity loads before the login: the system parameters (upload settings).
		com.ixneza.network.http.HttpImpl.getInstance(context()).getsysparam(true);
		// The login flow needs the upload parameters that the splash would have fetched, so this
		// waits up to five seconds for them to be cached.
		assertTrue(await(5000, () -> DataCacheHelper.getOssParamsInfo() != null));
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		LoginActivity login = screen.get();
		login.findViewById(R.id.tv_sms_login).performClick();
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		// Keeps the code already stored for this phone, if any. The wait below can then tell a
		// freshly sent code from an old one, which would otherwise satisfy the check at once.
		String old = BackendServer.smsCode(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(old)));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishing is taken as the sign that the backend accepted the code.
		assertTrue("logged in", await(5000, () -> login.isFinishing()));
		// Takes the login screen through pause, stop and destroy so it no longer reacts while
		// later screens run.
		screen.pause().stop().destroy();
		Intent next = nextStarted(login);
		assertNotNull(next);
		// Only when the login started IdentityEntryActivity is an identity chosen; otherwise the
		// identity argument is ignored.
		if (next.getComponent().getClassName().equals(IdentityEntryActivity.class.getName())) {
			ActivityController<IdentityEntryActivity> choice = Robolectric.buildActivity(IdentityEntryActivity.class, next).setup();
			IdentityEntryActivity entry = choice.get();
			// Any value other than APPLICANT or ENTERPRISE selects the interviewer button.
			int id = identity == APPLICANT ? R.id.layout_indentity_apply
					: identity == ENTERPRISE ? R.id.layout_indentity_enterprise : R.id.layout_indentity_interviewer;
			entry.findViewById(id).performClick();
			assertTrue("identity chosen", await(5000, () -> entry.isFinishing()));
			choice.pause().stop().destroy();
		}
		settle(300);
		// Clears the started-activity queue so that a later nextStarted sees only screens the test
		// itself opens.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The id comes from the local cache that the login filled.
		return DataCacheHelper.getUserid();
	}

	/** Waits for the next screen the activity starts. */
	protected static Intent awaitNext(Activity a) {
		// The wait's result is not asserted; a missing screen is caught by the assertNotNull below
		// instead.
		await(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = nextStarted(a);
		assertNotNull("a next screen started", next);
		return next;
	}

	protected static String latestToast() {
		// String.valueOf turns a missing toast into the text "null" rather than a null reference.
		return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Presses the confirm button of the picker dialog on top. */
	protected static void confirmPicker() {
		java.util.List<View> clickable = new java.util.ArrayList<>();
		clickables(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), clickable);
		// The last clickable text in depth-first order is taken as the confirm button. An empty
		// list would throw IndexOutOfBoundsException.
		clickable.get(clickable.size() - 1).performClick();
		settle(100);
	}

	private static void clickables(View v, java.util.List<View> out) {
		// Only non-editable TextViews with a click listener are collected, so input fields and
		// plain labels are skipped; every ViewGroup child is searched.
		if (v instanceof android.widget.TextView && !(v instanceof EditText) && v.hasOnClickListeners()) out.add(v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickables(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	/** A small JPEG file as a camera or gallery would leave it. */
	protected static String photoFile(String name) throws java.io.IOException {
		// A 40 by 40 bitmap compressed at quality 80 gives a real, decodable JPEG.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
		// The file goes in the cache directory, so calling again with the same name overwrites it.
		java.io.File f = new java.io.File(context().getCacheDir(), name);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
		}
		return f.getAbsolutePath();
	}

	/** A recruiter's login, then the main screen, which loads the profile and company the enterprise screens check. */
	protected static void recruiterMain(String phone) throws Exception {
		signIn(phone, ENTERPRISE);
		start(com.ixneza.ui.common.NewMainActivity.class, new Intent());
		// Waits until the main screen's loads have set both flags that the enterprise screens
		// check.
		assertTrue(await(5000, () -> DataCacheHelper.isCompleteUser() && DataCacheHelper.isCompleteCompany()));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}
}
