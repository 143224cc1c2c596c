/*
 * Gives every Robolectric test a shared loopback BackendServer and a seed snapshot taken once,
 * which is restored before each test. Before each test, the app's two bindable services are
 * registered with the shadow application and the server address is written where the app reads it.
 * After each test, the per-process singletons are torn down. Subclasses drive screens with start,
 * follow and nextStarted, wait with settle or await, and read screens with visibleText.
 */
package com.ixneza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.application.AdManager;
import com.ixneza.backend.Arrange;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.service.AppService;
import com.ixneza.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/** Base of the app's tests: the backend replacement on loopback, the app's server setting pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static BackendServer server;
	/**
	 * Snapshot of the server's data right after its first start; every test restores it.
	 */
	private static Object seeded;

	@BeforeClass
	public static void startServer() throws Exception {
		// A port ending in 7342 would make setBaseUrl pick the private live host the code names.
		while (server == null || String.valueOf(server.getPort()).endsWith("7342")) {
			if (server != null) server.stop();
			// Port 0 lets the server pick a free port.
			server = BackendServer.start(0);
		}
		// Once a usable port is found, later classes reuse the running server, and the snapshot is
		// likewise taken only once.
		if (seeded == null) seeded = Arrange.snapshot(server);
	}

	@Before
	public void pointAppAtServer() {
		// Every test starts from the server's seeded data, whatever the tests before it stored.
		Arrange.restore(server, seeded);
		// The host starts the app's services when a screen binds them, as Android would.
		AppService service = Robolectric.buildService(AppService.class).create().get();
		// A screen binding AppService now connects to this instance's binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context(), AppService.class), service.onBind(new Intent(context(), AppService.class)));
		UploadService upload = Robolectric.buildService(UploadService.class).create().get();
		Intent bind = new Intent(context(), UploadService.class);
		// UploadService is matched by its exact intent.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName(context(), UploadService.class), upload.onBind(bind));
		// What ServiceConfigurationActivity stores; SplashActivity applies it.
		PreferenceUtils.setPrefString(context(), "device_IP", "127.0.0.1");
		PreferenceUtils.setPrefString(context(), "device_port", String.valueOf(server.getPort()));
		// Sets the URL directly as well, so screens started without SplashActivity use the server.
		com.ixneza.webutil.WebServiceUrl.setBaseUrl("127.0.0.1", String.valueOf(server.getPort()));
	}

	/** Each test gets a new application; what the app keeps per process starts again. */
	@After
	public void newProcess() throws Exception {
		// Stops the request queue's threads and drops the queue, so the next application creates a
		// new one.
		if (Netroid.mRequestQueue != null) Netroid.mRequestQueue.stop();
		Netroid.mRequestQueue = null;
		// Resets EventBus's default instance by reflection, so subscribers registered by this
		// test's activities do not receive the next test's events.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// AdManager's singleton is dropped the same way.
		Field ads = AdManager.class.getDeclaredField("mInstance");
		ads.setAccessible(true);
		ads.set(null, null);
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper for ms of real time, so server answers and timed handlers arrive. */
	protected static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		// Always idles at least twice, even for ms = 0; an interrupt ends the wait early and skips
		// the final idle.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds or ms pass; returns the condition. */
	protected static boolean await(long ms, java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(20);
		return condition.getAsBoolean();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() creates, starts and resumes the activity and makes it visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that a screen asked for, as the system would. */
	@SuppressWarnings("unchecked")
	protected static Activity follow(Intent next) throws ClassNotFoundException {
		// Needs an explicit component; an implicit intent has none and fails here.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().visible().get();
	}

	protected static Intent nextStarted(Activity a) {
		// Takes the intent off the shadow's queue, so each call gives the next one.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The texts a person sees on the screen. */
	protected static String visibleText(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString().trim();
	}

	private static void collect(View v, StringBuilder b) {
		// A view that is not VISIBLE hides its whole subtree, as it would on screen.
		if (v.getVisibility() != View.VISIBLE) return;
		// Texts are collected depth-first, each followed by " | "; the final trim removes only the
		// last space, e.g. "A | B |".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			b.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
	}
}
