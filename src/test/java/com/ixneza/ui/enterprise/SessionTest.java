/*
 * Base class for the screen tests: it drives the real login screen with the backend's SMS code and
 * walks the app's screen stack by hand. Robolectric does not launch started activities, so `open`,
 * `returnResult` and `back` move between screens themselves. They pause and resume the screens as
 * a device would, and `parcelled` copies intents as the system does. The dialog, list and picker
 * helpers read and click whatever the app shows. Each test gets the upload service bound before it
 * runs and has its in-memory session cleared after it.
 */
package com.ixneza.ui.enterprise;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/** Base of tests that need a user: logs in on the app's login screen by SMS code and opens the main screen, which loads the user's caches. */
public abstract class SessionTest extends AppTest {
	/** Seeded accounts: the HR of the certified company 星云科技 (jobs 900201, 900202), an applicant with a complete resume, the HR of the uncertified 月光传媒. */
	protected static final String HR = "13900000001", APPLICANT = "13900000002", HR2 = "13900000003";
	/**
	 * Server ids of the seeded records. `HR_ID`, `APPLICANT_ID` and `HR2_ID` are the user ids of
	 * the three phone accounts above. `JOB` and `JOB2` are the first HR's jobs, and `COMPANY` is
	 * that HR's company.
	 */
	protected static final String HR_ID = "900001", HR2_ID = "900003", APPLICANT_ID = "900002", JOB = "900201", JOB2 = "900202", COMPANY = "900101", FAIR = "900301";

	/** Logs in; a new account takes the identity (0 applicant, 1 enterprise) on the identity screen. Returns the main screen, paused under the next one. */
	protected static Activity login(String phone, int identity) throws Exception {
		// Grants these permissions up front, so screens that check them go on without a runtime
		// permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		// Remembers the code issued before, which is null if none was. The wait then succeeds only
		// when a new code has been sent for this click.
		String before = BackendServer.smsCode(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before)));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		// Login is asynchronous. The login screen only starts the next screen once the server
		// answers, so the test polls for that start.
		assertTrue("logged in", await(5000, () -> shadowOf(login).peekNextStartedActivity() != null));
		Intent next = nextStarted(login);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
		// Only a new account is sent to the identity screen. There the chosen row sets the role,
		// and the test then opens the main screen itself.
		if (next.getComponent().getClassName().equals(IdentityEntryActivity.class.getName())) {
			Activity entry = follow(next);
			entry.findViewById(identity == 1 ? R.id.layout_indentity_enterprise : R.id.layout_indentity_apply).performClick();
			settle(1000);
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(entry);
			next = new Intent(context(), NewMainActivity.class);
		}
		Activity main = follow(next);
		// The main screen loads the user's caches on start. Later screens read those caches, so
		// the test lets the loading finish here.
		settle(2000);
		// The user goes on from the main screen to the screen under test.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		return main;
	}

	/** The texts of a list's rows as its adapter draws them (the placeholder layouts leave lists little room on screen). */
	protected static String rows(View list) {
		// Each row's text ends with a newline, so callers can split the result into rows. A
		// missing adapter or an empty list gives an empty string.
		StringBuilder b = new StringBuilder();
		if (list instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) list).getAdapter();
			// Asks the adapter for each row with no view to recycle, so rows that are not on
			// screen are built too.
			for (int n = 0; a != null && n < a.getCount(); n++) b.append(visibleText(a.getView(n, null, (ViewGroup) list))).append('\n');
		} else if (list instanceof RecyclerView) {
			RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
			for (int n = 0; a != null && n < a.getItemCount(); n++) {
				// A RecyclerView row is built the way the RecyclerView would build it: a new
				// holder of the row's view type, bound to the position.
				RecyclerView.ViewHolder h = a.createViewHolder((ViewGroup) list, a.getItemViewType(n));
				a.bindViewHolder(h, n);
				b.append(visibleText(h.itemView)).append('\n');
			}
		}
		return b.toString();
	}

	/** Opens the screen the parent started; the parent pauses under it, as on a device. */
	protected static Activity open(Activity parent) throws Exception {
		Intent next = nextStarted(parent);
		assertNotNull(parent.getClass().getSimpleName() + " opened a screen", next);
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent);
		// Asserts that a screen was started, pauses the parent, and hands the child a marshalled
		// copy of the intent. An object shared through the extras therefore cannot link the two
		// screens.
		return follow(parcelled(next));
	}

	/** Lets ms of the main looper's clock pass (settle runs what is due now; timed messages need the clock to move). */
	protected static void elapse(long ms) {
		// `idleFor` moves the main looper's clock forward and runs the messages that become due.
		// The short settle then lets the work they post run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle(200);
	}

	/** The user presses back on a screen opened from parent, which resumes. */
	protected static void back(Activity parent, Activity child) {
		// Sends a full down and up back key. Activities act on back when the key comes up, and
		// only then must the child be finishing.
		child.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		child.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(child.getClass().getSimpleName() + " closed", child.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(child);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
		settle(300);
	}

	/** The user leaves a screen: it pauses and finishes. */
	protected static void leave(Activity screen) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
		screen.finish();
	}

	/** An intent as the system delivers it to another activity: marshalled, so its extras are copies. */
	protected static Intent parcelled(Intent intent) {
		// A null intent passes through as null, so a missing result stays missing.
		if (intent == null) return null;
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			// Writing leaves the parcel positioned at its end. Without rewinding to the start,
			// `createFromParcel` would read nothing useful.
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			// The parcel returns to the pool even if reading throws.
			p.recycle();
		}
	}

	/** Hands the result of a screen that finished back to the screen that opened it, which resumes. */
	protected static void returnResult(Activity parent, Activity child) {
		assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
		// The child's own intent is the request that started it, and the parent's shadow uses it
		// to find the request. The result data is parcelled like any intent crossing screens.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), parcelled(shadowOf(child).getResultIntent()));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
		settle(300);
	}

	/** Picks a value on the option wheel on top (null keeps its selection) and confirms. */
	protected static void pick(String value) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		NumberPicker wheel = (NumberPicker) find(root, v -> v instanceof NumberPicker);
		// The wheel's value is the position in its displayed values. The text is mapped to that
		// position, and null leaves the current one, so confirming accepts the default.
		if (value != null) wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(value));
		clickDialog("确定");
	}

	/** Sets the date wheels (year, month, day, hour, minute) of the time picker on top to the time, and confirms. */
	protected static void pickTime(Calendar when, int confirmId) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Calendar months count from zero while the month wheel shows 1 to 12. For example, a date
		// in March has `MONTH` 2, and the wheel is set to 3.
		int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH),
				when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
		List<NumberPicker> wheels = new ArrayList<>();
		// The same collector trick as in `find` calls with `&& false`: it gathers every wheel
		// depth first, which is the order the values above are listed in.
		find(root, v -> v instanceof NumberPicker && wheels.add((NumberPicker) v) && false);
		// The loop stops at the shorter of the two lists. A picker with fewer than five wheels
		// gets the first values, and any extra wheel keeps its value.
		for (int n = 0; n < wheels.size() && n < values.length; n++) wheels.get(n).setValue(values[n]);
		root.findViewById(confirmId).performClick();
		settle(100);
	}

	/** Clicks the text on the dialog on top. */
	protected static void clickDialog(String text) {
		// `contentEquals` compares the text with styled or spanned CharSequences as well as plain
		// strings. The first matching view in depth-first order is clicked.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
		settle(100);
	}

	/** The first view under root (depth first) that matches. */
	protected static View find(View root, Predicate<View> match) {
		// Tests the root before its children, so a matching parent hides matching views below it.
		if (match.test(root)) return root;
		if (root instanceof ViewGroup)
			for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
				View v = find(((ViewGroup) root).getChildAt(n), match);
				if (v != null) return v;
			}
		return null;
	}

	/** A small JPEG file, as a gallery or camera would hand over. */
	protected static File picture(String name) throws IOException {
		// A 64 by 48 bitmap in one colour, compressed as a quality 90 JPEG into the cache
		// directory. The same name overwrites the earlier file.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(200, 120, 40));
		File f = new File(context().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Clicks a view of the dialog on top. */
	protected static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle(100);
	}

	protected static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	protected static String uid() {
		return DataCacheHelper.getUserid();
	}

	/** The host starts the OSS upload service when a screen binds it, as it does the app's service. */
	@Before
	public void bindUploadService() {
		// A real service instance is created once per test. Its binder is registered for the
		// service intent, so a screen's `bindService` receives it.
		UploadService service = Robolectric.buildService(UploadService.class).create().get();
		Intent intent = new Intent(context(), UploadService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				intent, new ComponentName(context(), UploadService.class), service.onBind(intent));
	}

	/** What the app keeps in memory for the logged-in user starts again with the next process. */
	@After
	public void logout() {
		// Runs after every test and wherever a test switches users mid-way. It drops the cached
		// user and the `XtManager` state, so the next login starts clean.
		DataCacheHelper.clearAll();
		XtManager.destroy();
	}
}
