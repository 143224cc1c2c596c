/*
 * Base for applicant tests that drive activities by hand. Screens are started from recorded
 * intents, and their extras and results are parcelled as the framework would. Screens are also
 * paused and resumed so only the front one reacts to app events. loginApplicant goes from the
 * splash to LoginActivity with a fresh phone number and picks the applicant identity; login does
 * the SMS exchange against BackendServer. The paused set is shared by leave, child and
 * returnResult: leave pauses a screen once, and returnResult resumes the caller only if leave had
 * paused it.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.ui.common.SplashActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.ui.register.IdentityEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the applicant's tests: from the splash, a new phone number logs in by SMS code and picks the applicant identity. */
public abstract class ApplicantTest extends AppTest {
	/**
	 * Counter added to the time-based number so two calls with the same clock reading still give
	 * different numbers.
	 */
	private static int phones;

	/** AppTest answers every bind with AppService; the upload helper binds UploadService, as the host would. */
	@Before
	public void bindUploadService() {
		// A created UploadService whose onBind binder is answered for every bind of this intent.
		UploadService upload = Robolectric.buildService(UploadService.class).create().get();
		Intent intent = new Intent(context(), UploadService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				intent, new ComponentName(context(), UploadService.class), upload.onBind(intent));
	}

	protected static String newPhone() {
		// Eight zero-padded digits follow the prefix: the microsecond time plus the counter,
		// modulo 100000000. For example, a sum of 12345 gives 13700012345.
		return "137" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
	}

	/** Logs a new applicant in from the splash through LoginActivity and IdentityEntryActivity; returns the user id. */
	protected static String loginApplicant() throws Exception {
		// Sets first_install to true before the splash starts; the assertion below then expects
		// LoginActivity as the splash's next screen.
		PreferenceUtils.setPrefBoolean(context(), "first_install", true);
		SplashActivity splash = start(SplashActivity.class, new Intent());
		assertTrue("splash left", await(5000, splash::isFinishing));
		// The splash is paused before its next intent is read, as if the user had left it.
		leave(splash);
		assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		String id = login(newPhone(), R.id.layout_indentity_apply);
		// Choosing the applicant button must leave login identity 0 stored in XtManager.
		assertEquals(0, XtManager.getInstance().getLoginIdentity(context()));
		return id;
	}

	/** Logs phone in on LoginActivity by SMS code; a new account picks the identity button. Returns the user id. */
	protected static String login(String phone, int identityButton) throws Exception {
		// Clears the queue first so nextStarted below returns the screen the login started, not
		// one left by earlier steps.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_sms_login).performClick();
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		// Keeps the previous code for this phone, so only a newly sent code ends the wait below.
		String before = BackendServer.smsCode(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before)));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("logged in", await(5000, () -> login.isFinishing()));
		leave(login);
		Intent next = nextStarted(login);
		// Only a new account is sent to IdentityEntryActivity; an existing one skips the identity
		// step.
		if (next.getComponent().getClassName().equals(IdentityEntryActivity.class.getName())) {
			IdentityEntryActivity identity = (IdentityEntryActivity) follow(next);
			identity.findViewById(identityButton).performClick();
			assertTrue("identity chosen", await(5000, () -> identity.isFinishing()));
			leave(identity);
		}
		settle(300);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The id is read from XtManager after the settle, once the login has stored it.
		return XtManager.getInstance().getUserid();
	}

	/** Opens the field's picker, turns its first wheel to index (or keeps it at -1) and confirms. */
	protected static void pick(Activity a, int field, int index) {
		pick(a.findViewById(field), index);
	}

	protected static void pick(View field, int index) {
		field.performClick();
		// Relies on a fixed dialog layout: the content's first child is the button bar, its last
		// child holds the wheels, and the bar's last child is the confirm button. Any other layout
		// gives a ClassCastException or a wrong view.
		ViewGroup root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ViewGroup content = (ViewGroup) root.getChildAt(0);
		ViewGroup wheels = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		// With index -1 the first wheel keeps the value the picker opened with.
		if (index >= 0) ((NumberPicker) wheels.getChildAt(0)).setValue(index);
		ViewGroup bar = (ViewGroup) content.getChildAt(0);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
	}

	/** The texts of every data row the list's adapter shows. */
	protected static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		// Header and footer rows are skipped. getView is called without a recycled view, so rows
		// not on screen are included too.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
			b.append(visibleText(lv.getAdapter().getView(i, null, lv))).append('\n');
		return b.toString();
	}

	/** Taps the button labelled label in the dialog on top. */
	protected static void tap(String label) {
		// Fails with the label as the message when no view with that text accepts the click.
		assertTrue(label, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
	}

	private static boolean tap(View v, String label) {
		// Clicks the first TextView, depth-first, whose text equals the label. If performClick
		// returns false, the search goes on among later siblings.
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
		return false;
	}

	protected static void type(Activity a, int field, String text) {
		((TextView) a.findViewById(field)).setText(text);
	}

	/** Starts the screen the caller asked for; its extras are copied, as the system parcels them. */
	protected static Activity child(Activity caller) throws Exception {
		// The caller's start request is read first; leave then pauses the caller, as the system
		// does when a child covers it.
		Intent next = nextStarted(caller);
		leave(caller);
		return follow(parcelled(next));
	}

	/** The user leaves a screen (for another, or finished): it pauses, so it no longer hears the app's events. */
	protected static void leave(Activity a) {
		// The set stops a screen from being paused a second time when leave is called again for
		// it.
		if (!paused.contains(a)) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		paused.add(a);
	}

	/**
	 * Weak keys let finished activities be collected even though the set is static and outlives
	 * each test.
	 */
	private static final java.util.Set<Activity> paused = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	/** Hands the finished child's result (a copy) to the caller, which resumes, as the system does. */
	protected static void returnResult(Activity caller, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
		leave(child);
		Intent result = shadowOf(child).getResultIntent();
		// The result is parcelled like the extras in child, so the caller gets its own copies; a
		// null result stays null.
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result == null ? null : parcelled(result));
		// Only a caller that leave paused is resumed, which keeps pauses and resumes paired.
		if (paused.remove(caller)) InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
	}

	private static Intent parcelled(Intent intent) {
		// Writes the intent, rewinds to position 0 and reads a new Intent, so the extras become
		// fresh objects. The parcel is recycled even if reading throws.
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}
}
