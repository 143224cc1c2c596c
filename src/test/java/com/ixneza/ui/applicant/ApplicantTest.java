package com.ixneza.ui.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixneza.AppTest;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.backend.BackendServer;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.register.IdentityEntryActivity;

/** Base of the applicant's tests: a new phone number logs in by SMS code and picks the applicant identity. */
public abstract class ApplicantTest extends AppTest {
	private static int phones;

	/** Logs a new applicant in through LoginActivity and IdentityEntryActivity; returns the user id. */
	protected static String loginApplicant() throws Exception {
		String phone = "137" + String.format("%08d", (System.nanoTime() / 1000 + ++phones) % 100000000);
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_sms_login).performClick();
		((EditText) login.findViewById(R.id.edit_account)).setText(phone);
		login.findViewById(R.id.tv_getCode).performClick();
		assertTrue("SMS code sent", await(5000, () -> BackendServer.smsCode(phone) != null));
		((EditText) login.findViewById(R.id.edit_pinCode)).setText(BackendServer.smsCode(phone));
		login.findViewById(R.id.btn_login).performClick();
		assertTrue("logged in", await(5000, () -> login.isFinishing()));
		Intent next = nextStarted(login);
		assertEquals(IdentityEntryActivity.class.getName(), next.getComponent().getClassName());
		IdentityEntryActivity identity = (IdentityEntryActivity) follow(next);
		identity.findViewById(R.id.layout_indentity_apply).performClick();
		assertTrue("identity chosen", await(5000, () -> identity.isFinishing()));
		assertEquals(0, XtManager.getInstance().getLoginIdentity(context()));
		return XtManager.getInstance().getUserid();
	}
}
