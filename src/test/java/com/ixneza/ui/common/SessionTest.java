package com.ixneza.ui.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.backend.BackendServer;
import com.ixneza.network.OssUpload.UploadService;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.widget.refresh.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tests of a signed-in user: the login screen's SMS path, and the upload service bound as the host would. */
public abstract class SessionTest extends AppTest {
	/** The seed HR (backend Seed) and its company. */
	protected static final String HR_PHONE = "13900000001", HR_ID = "900001";

	@Before
	public void bindUploadService() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		Intent intent = new Intent(context(), UploadService.class);
		UploadService service = Robolectric.buildService(UploadService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(context(), UploadService.class), service.onBind(intent));
	}

	/** Logs in on the login screen with an SMS code; returns the screen the login started. */
	protected static Intent smsLogin(String phone) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_sms_login).performClick();
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		String before = BackendServer.smsCode(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(before)));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("logged in", await(5000, () -> shadowOf(login).peekNextStartedActivity() != null));
		return nextStarted(login);
	}

	/** A new user who logs in and picks the applicant identity; returns the user id. */
	protected static String applicant(String phone) throws Exception {
		Intent next = smsLogin(phone);
		Activity entry = follow(next);
		assertTrue(entry instanceof IdentityEntryActivity);
		entry.findViewById(R.id.layout_indentity_apply).performClick();
		settle(1500);
		return DataCacheHelper.getUserid();
	}

	/** The list of a pull-to-refresh screen or page. */
	protected static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.refreshList)).getRefreshableView();
	}

	/** Taps the row of the list that shows the text. */
	protected static void clickRow(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++)
			if (visibleText(lv.getChildAt(i)).contains(text)) {
				int p = lv.getFirstVisiblePosition() + i;
				lv.performItemClick(lv.getChildAt(i), p, lv.getItemIdAtPosition(p));
				return;
			}
		fail("no row shows " + text + ": " + visibleText(lv));
	}

	/** The seed HR logs in; returns the main screen. */
	protected static NewMainActivity hr() throws Exception {
		return (NewMainActivity) follow(smsLogin(HR_PHONE));
	}
}
