/*
 * Checks the centre tab for each identity of one account. `centreAs` chooses the identity on the
 * identity screen, opens the main screen and switches to the centre tab. The applicant centre
 * shows the user name and leads to settings. The enterprise centre shows the name and leads to
 * help. The interviewer centre asks for certification and leads back to the identity screen.
 */
package com.ixneza.ui.fragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.HelpActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.NewSettingActivity;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;

/** The centre tab shows the signed-in person and leads to the role's own screens. */
public class CenterTest extends ScreenStackTest {

	private static NewMainActivity centreAs(int identityRow) {
		// The identity row is clicked before the main screen opens, so the centre is built for
		// that role.
		open(IdentityEntryActivity.class, new Intent()).findViewById(identityRow).performClick();
		NewMainActivity main = open(NewMainActivity.class, new Intent());
		settle(1000);
		main.findViewById(R.id.setting_ly).performClick();
		settle(1000);
		return main;
	}

	private static String text(NewMainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void centrePerIdentity() {
		// A phone number outside the seeded accounts, whose default name is built from its last
		// four digits.
		logIn("13800000131");
		NewMainActivity main = centreAs(R.id.layout_indentity_apply);
		assertEquals("用户0131", text(main, R.id.tv_usercenter_name));
		main.findViewById(R.id.rl_center_settings).performClick();
		assertEquals(NewSettingActivity.class.getName(), nextName());

		// Choosing another identity switches the same account, so the enterprise centre shows the
		// same name.
		main = centreAs(R.id.layout_indentity_enterprise);
		assertEquals("用户0131", text(main, R.id.centerEnterpriseNameTxt));
		main.findViewById(R.id.centerEnterpriseHelpLayout).performClick();
		assertEquals(HelpActivity.class.getName(), nextName());

		main = centreAs(R.id.layout_indentity_interviewer);
		assertTrue(visibleText(main.getWindow().getDecorView()).contains("立即认证，获取面试权限"));
		main.findViewById(R.id.rl_center_switch_identity).performClick();
		assertEquals(IdentityEntryActivity.class.getName(), nextName());
	}
}
