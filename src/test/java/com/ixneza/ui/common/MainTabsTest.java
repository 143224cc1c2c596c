/*
 * Checks, for each identity picked on the identity-entry screen, which bottom tabs the main screen
 * shows and which fragment it opens on. It also checks that a version published through
 * Arrange.version is offered in a dialog when the main screen starts. When the version is
 * mandatory, that dialog hides its cancel button and ignores the back key. Each test logs in with
 * its own phone number.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.fragmet.JobFragment;
import com.ixneza.ui.fragmet.PeopleFragment;
import com.ixneza.ui.interviewer.TalentsListFragment;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's bottom tabs and first page follow the identity. */
public class MainTabsTest extends ScreenStackTest {

	/**
	 * Picks the identity on the entry screen, then opens a new main screen and settles 1500 ms so
	 * its tabs and first fragment are in place.
	 */
	private static NewMainActivity mainAs(int identityRow) {
		open(IdentityEntryActivity.class, new Intent()).findViewById(identityRow).performClick();
		NewMainActivity main = open(NewMainActivity.class, new Intent());
		settle(1500);
		return main;
	}

	/**
	 * The ids and names arrays are parallel; only visible tabs are named, in this fixed order, so
	 * for example just work and message gives "work message".
	 */
	private static String tabs(NewMainActivity main) {
		StringBuilder b = new StringBuilder();
		int[] ids = {R.id.work_Ly, R.id.company_ly, R.id.layout_eva, R.id.people_ly, R.id.live_ly, R.id.information_ly, R.id.message_ly, R.id.setting_ly};
		String[] names = {"work", "company", "eva", "people", "live", "info", "message", "centre"};
		for (int i = 0; i < ids.length; i++) if (main.findViewById(ids[i]).getVisibility() == View.VISIBLE) b.append(names[i]).append(' ');
		return b.toString().trim();
	}

	@Test
	public void tabsPerIdentity() {
		// One logged-in user switches identity three times, and each switch opens a new main
		// screen.
		logIn("13800000121");
		NewMainActivity main = mainAs(R.id.layout_indentity_apply);
		assertEquals("work company eva message centre", tabs(main));
		assertEquals(JobFragment.class, main.mCurrent.getClass());

		main = mainAs(R.id.layout_indentity_enterprise);
		assertEquals("people live message centre", tabs(main));
		assertEquals(PeopleFragment.class, main.mCurrent.getClass());

		main = mainAs(R.id.layout_indentity_interviewer);
		assertEquals("people info message centre", tabs(main));
		assertEquals(TalentsListFragment.class, main.mCurrent.getClass());
	}

	@Test
	public void newerVersionIsOfferedAtStart() {
		// The version is published before login so that the check run at start already sees it.
		Arrange.version(server, "9.0", 0, "更快的视频面试");
		logIn("13800000122");
		mainAs(R.id.layout_indentity_apply);
		Dialog update = ShadowDialog.getLatestDialog();
		// The dialog text shows the version number as V9.0; the comments passed to Arrange are not
		// part of this text.
		assertEquals("示例应用V9.0版本正式上线，惊喜，等你发现！", ((TextView) update.findViewById(R.id.versionText)).getText().toString());
		update.findViewById(R.id.cancelTxt).performClick();
		assertFalse(update.isShowing());
	}

	@Test
	public void mandatoryVersionCannotBeSkipped() {
		Arrange.version(server, "9.1", 1, "必须更新");
		logIn("13800000123");
		mainAs(R.id.layout_indentity_apply);
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, update.findViewById(R.id.okTxt).getVisibility());
		assertEquals(View.GONE, update.findViewById(R.id.cancelTxt).getVisibility());
		// Back on a mandatory update leaves the dialog showing.
		update.onBackPressed();
		assertTrue(update.isShowing());
	}
}
