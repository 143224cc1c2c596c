/*
 * Drives a signed-in applicant from the main screen's centre tab to the help screen and checks the
 * feedback form. A complete entry is accepted and closes the screen. A bad email, a bad contact
 * number or blank suggestion text is each refused with its own message, and the screen stays open.
 * Each test logs in with its own phone number so their accounts stay apart.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixneza.app.R;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.register.IdentityEntryActivity;

import org.junit.Test;

/** Help and feedback from the centre. */
public class HelpTest extends ScreenStackTest {

	/**
	 * Reaches the help screen the way a user does: the applicant identity is picked first, so the
	 * main screen opened next is built for it. The pauses let the main screen and then the centre
	 * tab load before each tap.
	 */
	private static Activity helpFromCentre(String phone) throws Exception {
		logIn(phone);
		open(IdentityEntryActivity.class, new Intent()).findViewById(R.id.layout_indentity_apply).performClick();
		NewMainActivity main = open(NewMainActivity.class, new Intent());
		settle(1000);
		main.findViewById(R.id.setting_ly).performClick();
		settle(500);
		main.findViewById(R.id.rl_center_help).performClick();
		return go(nextScreen());
	}

	@Test
	public void sendFeedback() throws Exception {
		Activity help = helpFromCentre("13800000201");
		type(help, R.id.feedSuggestEdit, "希望增加夜间模式");
		type(help, R.id.feedEmailEdit, "user@mail.example");
		assertEquals("您的反馈信息已提交成功！", toastOf(help, R.id.rightBtn));
		assertTrue(help.isFinishing());
	}

	@Test
	public void feedbackChecksEmailPhoneAndText() throws Exception {
		Activity help = helpFromCentre("13800000202");
		type(help, R.id.feedEmailEdit, "user");
		type(help, R.id.feedSuggestEdit, "建议");
		assertEquals("请检查邮箱格式是否正确", toastOf(help, R.id.rightBtn));
		// Each field is cleared before the next case so only one check can fail at a time. A
		// suggestion made only of spaces counts as no suggestion.
		type(help, R.id.feedEmailEdit, "");
		type(help, R.id.feedPhoneEdit, "12ab");
		assertEquals("请检查联系方式格式是否正确", toastOf(help, R.id.rightBtn));
		type(help, R.id.feedPhoneEdit, "");
		type(help, R.id.feedSuggestEdit, "   ");
		assertEquals("请输入您的建议", toastOf(help, R.id.rightBtn));
		assertFalse(help.isFinishing());
	}
}
