/*
 * Base for tests that need a real signed-in session on the test backend. A map from each started
 * screen to its controller, plus the one screen in front, lets starting a screen pause the
 * previous one as a device would, and lets back bring a kept screen forward again. Account state
 * and that map are cleared before and after each test. On top sit helpers that log in by SMS, make
 * fresh applicant or enterprise users, find the community list and its rows, and post pictures as
 * the seed HR.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.fragmet.CommunityFragment;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Tests of a signed-in user: the login screen's SMS path, one screen in front at a time. */
public abstract class SessionTest extends AppTest {
	/** The seed HR (backend Seed) and its company. */
	protected static final String HR_PHONE = "13900000001", HR_ID = "900001";
	/** The seed applicant (complete profile, applied to the HR's job) and the seed post. */
	protected static final String APPLICANT_PHONE = "13900000011", APPLICANT_ID = "900011", POST = "星云科技春季招聘开启", POST_ID = "901001";

	/** The live host the code fixes (port 80) is reached on this test's server: other test JVMs on the machine may hold port 80. */
	@Before
	public void liveHostOnThisServer() {
		WebServiceUrl.liveURL = WebServiceUrl.liveURL.replaceFirst("^(http://[^/:]+)/", "$1:" + server.getPort() + "/");
	}

	/** The person allows what the screens ask for (storage, camera, microphone). */
	@Before
	public void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	/** What the app's service does when the process ends: the in-memory account state goes (also what earlier tests left). */
	@Before
	@After
	public void dropAccountState() {
		XtManager.destroy();
		EMClient.getInstance().logout(true);
		// The map keeps controllers, and with them activities, in a static field. It is emptied
		// here so later tests cannot find and pause old screens.
		screens.clear();
		front = null;
	}

	/** As on a device, one screen is in front: starting another pauses it (and with it its event subscriptions). */
	private static final java.util.Map<Activity, ActivityController<?>> screens = new java.util.HashMap<>();
	/**
	 * The controller of the screen in front, or null when none is; only toBack, start and back
	 * change it.
	 */
	private static ActivityController<?> front;

	/**
	 * Pauses the current front screen, builds the new one through create, start and resume with
	 * setup, records its controller for back, and makes it the front.
	 */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		toBack();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		screens.put(c.get(), c);
		front = c;
		return c.get();
	}

	@SuppressWarnings("unchecked")
	protected static Activity follow(Intent next) throws ClassNotFoundException {
		// Starts the class named in the intent's component and passes the intent along, so the new
		// screen sees the extras the app put in.
		return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
	}

	/** Brings a screen back to the front, handing it the intent it was started with again when one is given. */
	protected static void back(Activity a, Intent newIntent) {
		toBack();
		// The activity must have been opened through start; otherwise the lookup gives null and
		// the calls below throw a NullPointerException.
		ActivityController<?> c = screens.get(a);
		if (newIntent != null) c.newIntent(newIntent);
		c.resume();
		front = c;
	}

	private static void toBack() {
		if (front != null) front.pause();
		front = null;
	}

	/** Logs in on the login screen with an SMS code; returns the screen the login started. */
	protected static Intent smsLogin(String phone) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_sms_login).performClick();
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		// Any code already stored for this phone is remembered, so the wait accepts only a newly
		// issued one.
		String before = BackendServer.smsCode(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before)));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		while (nextStarted(login) != null) ;
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("logged in", await(5000, () -> shadowOf(login).peekNextStartedActivity() != null));
		return nextStarted(login);
	}

	/** A phone number no user of the running backend has. */
	protected static synchronized String newPhone() {
		// The counter lives in a system property, so it carries across test classes in the same
		// JVM. For example, n = 1 formats to 136 followed by the eight-digit, zero-padded
		// 00000001.
		int n = Integer.getInteger("ixneza.test.phone", 0) + 1;
		System.setProperty("ixneza.test.phone", String.valueOf(n));
		return String.format("136%08d", n);
	}

	/** A new user who logs in and picks the applicant identity; returns the user id. */
	protected static String applicant() throws Exception {
		return newUser(newPhone(), R.id.layout_indentity_apply);
	}

	/** A new user who logs in and picks the enterprise identity; returns the user id. */
	protected static String enterprise() throws Exception {
		return newUser(newPhone(), R.id.layout_indentity_enterprise);
	}

	private static String newUser(String phone, int identity) throws Exception {
		Activity entry = follow(smsLogin(phone));
		assertTrue(entry.getClass().getName(), entry instanceof IdentityEntryActivity);
		entry.findViewById(identity).performClick();
		settle(1500);
		// The identity pick starts the next screen; clearing the queue means a caller's own
		// nextStarted checks see only what the caller causes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return DataCacheHelper.getUserid();
	}

	/** The list of a pull-to-refresh screen or page. */
	protected static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refreshList)).getRefreshableView();
	}

	/** Taps the row of the list that shows the text. */
	protected static void clickRow(ListView lv, String text) {
		// Only the rows currently laid out are searched. The adapter position passed to
		// performItemClick is the first visible position plus the child index.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (visibleText(lv.getChildAt(i)).contains(text)) {
				int p = lv.getFirstVisiblePosition() + i;
				lv.performItemClick(lv.getChildAt(i), p, lv.getItemIdAtPosition(p));
				return;
			}
		fail("no row shows " + text + ": " + visibleText(lv));
	}

	/** The community page: the applicant's company tab, or the enterprise's live tab. */
	protected static ListView communityPage() {
		return communityPage(start(NewMainActivity.class, new Intent()));
	}

	protected static ListView communityPage(NewMainActivity main) {
		// On the applicant side the community list sits behind the company tab's second title, so
		// that title is tapped after the tab.
		boolean live = main.findViewById(R.id.live_ly).getVisibility() == View.VISIBLE;
		main.findViewById(live ? R.id.live_ly : R.id.company_ly).performClick();
		settle(300);
		if (!live) main.mCurrent.getView().findViewById(R.id.tv_second_title).performClick();
		// The list is found among the current tab's child fragments. Waiting for the seed post
		// makes sure its first page has loaded before callers read rows.
		for (Fragment f : main.mCurrent.getChildFragmentManager().getFragments())
			if (f instanceof CommunityFragment) {
				ListView lv = list(f.getView());
				assertTrue(await(5000, () -> visibleText(lv).contains(POST)));
				return lv;
			}
		throw new AssertionError("no community page");
	}

	/**
	 * Unlike clickRow, returns the row view itself, so a test can tap one of its children such as
	 * the avatar or the main area.
	 */
	protected static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++)
			if (visibleText(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
		throw new AssertionError("no row shows " + text);
	}

	/** The HR's post with two pictures, as CommunityFragment sends it after the upload (uploadshowinfo); returns its id. */
	protected static String picturePost(String content) throws Exception {
		// Both pictures point at one image served by the test server, so the post gets two grid
		// items without any upload.
		String pic = "{\"imgurl\":\"" + server.getBaseUrl() + "/static/famous_1.jpg\",\"mtype\":0}";
		return com.ixneza.ui.Accounts.call(server, "uploadshowinfo", "id", HR_ID, "mid", "", "content", content, "city", "北京市",
				"list", "[" + pic + "," + pic + "]").get("mid").getAsString();
	}

	/** The seed HR logs in; returns the main screen. */
	protected static NewMainActivity hr() throws Exception {
		return (NewMainActivity) follow(smsLogin(HR_PHONE));
	}
}
