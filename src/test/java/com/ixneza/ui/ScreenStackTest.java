/*
 * Keeps a stack of activity controllers so tests can open screens one over another. open pauses
 * the current top, drops it if it has already finished, and starts the new screen on a parcelled
 * copy of its intent. back pops a finished top, delivers its result to the screen below and
 * resumes that screen. The stack is static and cleared before each test. nextScreen reads the
 * started-activity queue for this app's own screens, and the other helpers drive sign-in, pickers,
 * taps and toasts on top of these.
 */
package com.ixneza.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.ui.login.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * Screens opened one over another as the system does (the one below is paused, so only the top screen hears
 * server answers), and sign-in through the login screen's SMS-code path.
 */
public abstract class ScreenStackTest extends AppTest {
	/**
	 * The head of the deque is the top screen; push, pop and peek all act on it.
	 */
	private static final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Before
	public void noScreen() throws Exception {
		// Only the references are dropped here; controllers left from an earlier test are not
		// destroyed.
		stack.clear();
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<? extends Activity> top = stack.peek();
		if (top != null) {
			// Pausing the top first leaves only the new screen resumed, so only it hears answers.
			top.pause();
			// A screen that finished itself is torn down rather than kept below the new one.
			if (top.get().isFinishing()) stack.pop().stop().destroy();
		}
		while (shadowOf(app()).getNextStartedActivity() != null) ;
		// setClass forces the component to cls, and the parcelled copy keeps later changes to the
		// caller's intent away from the screen; extras that cannot be parcelled throw here.
		ActivityController<T> c = Robolectric.buildActivity(cls, parcelled(intent.setClass(context(), cls))).setup();
		stack.push(c);
		return c.get();
	}

	/** The top screen has finished: it closes, and the screen below gets its result (a copy) and comes back. */
	protected static Activity back() {
		// Needs at least two screens, because with one, peek returns null below.
		ActivityController<? extends Activity> done = stack.pop();
		Activity below = stack.peek().get();
		Intent result = shadowOf(done.get()).getResultIntent();
		// A null result stays null; any other result is parcelled like a system result.
		shadowOf(below).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), result == null ? null : parcelled(result));
		done.pause().stop().destroy();
		// The result reaches the screen below before it resumes, the order the system uses.
		stack.peek().resume();
		return below;
	}

	/** A copy of the intent and its extras, as the system parcels them between screens. */
	private static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// Rewinds the parcel so createFromParcel reads from the start.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	protected static Activity go(Intent next) throws ClassNotFoundException {
		// The class comes from the intent's component, so an intent without one throws a
		// NullPointerException.
		return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** The next screen of this app that was asked for (system screens such as permission requests skipped). */
	protected static Intent nextScreen() {
		Intent i;
		// Skips intents with no component or from another package, and returns null once the queue
		// is empty.
		do i = shadowOf(app()).getNextStartedActivity();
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
		// Cleared before the code is requested, so the wait below does not pass on a code left
		// from an earlier sign-in with the same phone.
		System.clearProperty("ixneza.backend.sms." + phone);
		login.findViewById(R.id.tv_getCode).performClick();
		await(3000, () -> BackendServer.smsCode(phone) != null);
		type(login, R.id.edit_pinCode, BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes itself on success, and then the screen it started is read.
		await(3000, login::isFinishing);
		return nextScreen();
	}

	/** Clicks the first shown view in root whose text is text. */
	protected static boolean clickText(View root, String text) {
		// contentEquals compares the characters of the CharSequence, so styled text matches too,
		// and isShown leaves out views that are hidden themselves or under a hidden parent.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
			root.performClick();
			return true;
		}
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
		return false;
	}

	/** Opens the picker behind the view and confirms its first choice. */
	protected static void choose(Activity a, int id) {
		a.findViewById(id).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
	}

	/** Picks the n-th built-in avatar: the photo sheet's default-avatar row, then the grid; returns the screen again. */
	protected static Activity defaultAvatar(Activity a, int photoView, int n) throws Exception {
		// Granted up front, so the photo sheet does not stop at a permission request.
		shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		a.findViewById(photoView).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "系统默认头像");
		Activity pics = go(nextScreen());
		RecyclerView grid = pics.findViewById(R.id.img_recyclerView);
		// findViewHolderForAdapterPosition returns null for an item that is not laid out, so item
		// n must be on screen.
		grid.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.squareImage).performClick();
		return back();
	}

	/** A finger tap in the middle of the view. */
	protected static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Coordinates are relative to the view, at its centre, and the release comes 50 ms after
		// the press.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the toast the screen shows in answer (null if none within 3 s). */
	protected static String toastOf(Activity a, int id) {
		// Reset first, so a toast from before the click is not taken as the answer.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		await(3000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
