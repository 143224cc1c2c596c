/*
 * Walks a fresh login through the interviewer identity to its registration form, fills every field
 * and saves with the title-bar button. A good save leads to the main screen, whose settings tab
 * then shows the saved name. The server has the full profile when, in registration mode, choosing
 * interviewer again goes straight to the main screen. A bad name and an unknown invite code are
 * each refused with a toast, and no next screen is started.
 */
package com.ixneza.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.common.NewMainActivity;

import org.junit.Test;

/** Register as an interviewer (profile, optional invite code). */
public class InterviewRegisterTest extends ScreenStackTest {

	private static Activity interviewerForm(String phone) throws Exception {
		Activity entry = go(logIn(phone));
		entry.findViewById(R.id.layout_indentity_interviewer).performClick();
		await(3000, entry::isFinishing);
		Activity form = go(nextScreen());
		form = defaultAvatar(form, R.id.interviewHeadImg, 2);
		type(form, R.id.interviewNameEdit, "王五");
		choose(form, R.id.sexLayout);
		((TextView) form.findViewById(R.id.interviewPositionText)).setText("Java开发工程师");
		choose(form, R.id.yearLayout);
		choose(form, R.id.industryLayout);
		choose(form, R.id.cityLayout);
		return form;
	}

	@Test
	public void newInterviewerSavesProfile() throws Exception {
		Activity form = interviewerForm("13800000091");
		assertEquals("个人信息保存成功！", toastOf(form, R.id.title_bar_right));
		Activity main = go(nextScreen());
		assertEquals(NewMainActivity.class, main.getClass());
		main.findViewById(R.id.setting_ly).performClick();
		assertTrue("the centre shows the saved profile", await(3000, () -> visibleText(main.getWindow().getDecorView()).contains("王五")));

		IdentityEntryActivity again = open(IdentityEntryActivity.class, new Intent().putExtra("isRegister", true));
		again.findViewById(R.id.layout_indentity_interviewer).performClick();
		await(3000, again::isFinishing);
		assertEquals("the server has the whole interviewer profile", NewMainActivity.class.getName(), nextName());
	}

	@Test
	public void unknownInviteCodeKeepsTheScreen() throws Exception {
		Activity form = interviewerForm("13800000092");
		// A digit in the name fails the name check first, so the name is set right again before
		// the invite code can be tested.
		type(form, R.id.interviewNameEdit, "王5");
		assertEquals("请填写正确的姓名", toastOf(form, R.id.title_bar_right));
		type(form, R.id.interviewNameEdit, "王五");
		type(form, R.id.edit_invite_code, "000000");
		assertEquals("没有该面试官", toastOf(form, R.id.title_bar_right));
		// Null means the refused save started no other screen.
		assertEquals(null, nextName());
	}
}
