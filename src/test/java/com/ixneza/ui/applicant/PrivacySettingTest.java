/*
 * Toggles the applicant's job-seeking checkbox and waits for the success toast. It then lets the
 * screen reload and checks that the box is still ticked, so the state comes from the server's copy
 * of the resume and not only from the click.
 */
package com.ixneza.ui.applicant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.ixneza.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The job-seeking switch is saved with the resume and read back from the server. */
public class PrivacySettingTest extends ApplicantTest {

	@Test
	public void switchIsSavedAndReadBack() throws Exception {
		loginApplicant();
		PrivacySettingApplicantActivity a = start(PrivacySettingApplicantActivity.class, new Intent());
		settle(1000);
		CheckBox seeking = a.findViewById(R.id.cb_privacy_switch);
		// A newly signed-in applicant starts out not seeking.
		assertFalse(seeking.isChecked());

		seeking.performClick();
		assertTrue(await(5000, () -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		settle(1000);
		assertTrue("the reloaded resume says job-seeking", seeking.isChecked());
	}
}
