/*
 * Opens About from the settings and checks the version name and the version check. Before a newer
 * version exists, the check answers that the app is up to date; after Arrange.version publishes
 * 9.0, the check shows the update dialog. It then opens the agreement, disclaimer and contact
 * pages in turn, going back to About between them. Last, the contact page's call dialog must show
 * the number that page lists.
 */
package com.ixneza.ui.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** About page from the settings: version and its check (a newer one offered), agreement, disclaimer, contact. */
public class AboutTest extends ScreenStackTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutPages() throws Exception {
		logIn("13800000191");
		NewSettingActivity settings = open(NewSettingActivity.class, new Intent());
		settings.findViewById(R.id.settingAboutTxt).performClick();
		Activity about = go(nextScreen());
		assertEquals("V1.0", text(about, R.id.versionName));
		// This check runs before any newer version is published, so the app counts as current.
		assertEquals("当前版本为最新版本！", toastOf(about, R.id.layout_check_version));
		Arrange.version(server, "9.0", 0, "更快的视频面试");
		about.findViewById(R.id.layout_check_version).performClick();
		// The check must reach the server, so the test waits up to 3000 ms for the dialog text.
		assertTrue(await(3000, () -> visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("示例应用V9.0版本正式上线")));

		about.findViewById(R.id.layout_protocol).performClick();
		Activity agreement = go(nextScreen());
		assertEquals(context().getString(R.string.agreement_content), text(agreement, R.id.disclaimerContent));
		// The back helper returns the screen now on top, so it is assigned to about again.
		about = back();
		about.findViewById(R.id.layout_declaration).performClick();
		Activity disclaimer = go(nextScreen());
		assertEquals(context().getString(R.string.disclaimer_content), text(disclaimer, R.id.disclaimerContent));
		about = back();
		about.findViewById(R.id.layout_contact).performClick();
		Activity contact = go(nextScreen());
		contact.findViewById(R.id.call_telephone).performClick();
		assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text(contact, R.id.contact_telephone)));
	}
}
