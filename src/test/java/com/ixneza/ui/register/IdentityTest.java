/*
 * Checks where each choice on the identity screen leads and how the chosen identity is kept. The
 * first test clears the local identity to -1 and logs in again, so the main screen and the value 0
 * can only come back from the server. The second test opens the screen with isRegister to reach
 * each identity's registration page. It then opens it without isRegister to switch identities,
 * which finishes the screen with RESULT_OK and stores 1.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewMainActivity;

import org.junit.Test;

/** Choose an identity after sign-up, or switch it later. */
public class IdentityTest extends ScreenStackTest {

	@Test
	public void newUserChoosesApplicantAndTheServerKeepsIt() throws Exception {
		Activity entry = go(logIn("13800000061"));
		entry.findViewById(R.id.layout_indentity_apply).performClick();
		await(3000, entry::isFinishing);
		assertEquals(RegisterInfoActivity.class.getName(), nextName());

		XtManager.getInstance().setLoginIdentity(context(), -1);
		assertEquals(NewMainActivity.class.getName(), logIn("13800000061").getComponent().getClassName());
		// 0 is the value the applicant choice is kept as; the switch test below marks only the
		// applicant row as current for the same value.
		assertEquals(0, XtManager.getInstance().getLoginIdentity(context()));
	}

	@Test
	public void eachIdentityHasItsOwnProfileScreenAndSwitchingReturns() throws Exception {
		logIn("13800000062");
		Intent reg = new Intent().putExtra("isRegister", true);
		IdentityEntryActivity entry = open(IdentityEntryActivity.class, reg);
		entry.findViewById(R.id.layout_indentity_enterprise).performClick();
		await(3000, entry::isFinishing);
		assertEquals(RegisterEnterpriseActivity.class.getName(), nextName());

		IdentityEntryActivity entry2 = open(IdentityEntryActivity.class, reg);
		entry2.findViewById(R.id.layout_indentity_interviewer).performClick();
		await(3000, entry2::isFinishing);
		assertEquals(InterviewRegisterActivity.class.getName(), nextName());

		XtManager.getInstance().setLoginIdentity(context(), 0);
		IdentityEntryActivity change = open(IdentityEntryActivity.class, new Intent());
		// With 0 stored, only the applicant row is marked current and the other two are GONE.
		assertEquals(View.VISIBLE, change.findViewById(R.id.layout_current_apply).getVisibility());
		assertEquals(View.GONE, change.findViewById(R.id.layout_current_enterprise).getVisibility());
		assertEquals(View.GONE, change.findViewById(R.id.layout_current_interviewer).getVisibility());
		change.findViewById(R.id.layout_indentity_enterprise).performClick();
		// Switching finishes the screen at once, with no await, unlike the registration path
		// above, which has to be waited for.
		assertTrue(change.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		assertEquals(1, XtManager.getInstance().getLoginIdentity(context()));
	}
}
