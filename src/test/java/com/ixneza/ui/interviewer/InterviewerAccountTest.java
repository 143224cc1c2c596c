/*
 * Tests an interviewer's money and settings screens against the test server, which Arrange seeds.
 * fill types the whole withdrawal form and presses the button, so each call is one submission
 * whose toast or started screen the test reads. The balance tests credit an amount, withdraw
 * through WithdrawCashActivity and reopen InterviewBalanceActivity to check the refreshed figure
 * and record list. The privacy and invite-code tests save a choice, then verify it through
 * DataCacheHelper and a freshly started screen.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.backend.Arrange;
import com.ixneza.ui.SignedInTest;
import com.ixneza.ui.common.NewSettingActivity;

import org.junit.Test;

/** Balance and withdrawal, privacy and invite code of an interviewer. */
public class InterviewerAccountTest extends SignedInTest {

	/**
	 * All three fields are set before every click, so each call replaces the values of the
	 * previous one.
	 */
	private static void fill(android.app.Activity a, String name, String account, String money) {
		((EditText) a.findViewById(R.id.accountNameEdit)).setText(name);
		((EditText) a.findViewById(R.id.accountEdit)).setText(account);
		((EditText) a.findViewById(R.id.moneyEdit)).setText(money);
		a.findViewById(R.id.withdrawBtn).performClick();
	}

	@Test
	public void withdrawLowersTheBalanceAndListsTheRecord() throws Exception {
		String uid = signIn("13700000601", INTERVIEWER);
		// The credit is made before the balance screen opens, so its first load must already show
		// 100.00.
		Arrange.credit(server, uid, 100);
		InterviewBalanceActivity balance = start(InterviewBalanceActivity.class, new Intent());
		TextView amount = balance.findViewById(R.id.amountTxt);
		assertTrue(await(5000, () -> "100.00".equals(amount.getText().toString())));
		balance.findViewById(R.id.btn_withdraw_deposit).performClick();
		WithdrawCashActivity cash = (WithdrawCashActivity) follow(awaitNext(balance));
		// Withdrawing 30 of 100 leaves 70.00, which the reopened balance screen must show; its
		// list must then hold both the +100.00 credit and the -30.00 withdrawal.
		fill(cash, "张三", "zhangsan@pay.example", "30");
		WithdrawFinishActivity done = (WithdrawFinishActivity) follow(awaitNext(cash));
		assertTrue(visibleText(done.getWindow().getDecorView()).contains("30元"));

		InterviewBalanceActivity again = start(InterviewBalanceActivity.class, new Intent());
		TextView amount2 = again.findViewById(R.id.amountTxt);
		assertTrue(await(5000, () -> "70.00".equals(amount2.getText().toString())));
		// The short pause lets the record list fill after the amount appears.
		settle(200);
		String list = visibleText(again.findViewById(R.id.refreshList));
		assertTrue(list, list.contains("-30.00") && list.contains("+100.00"));
	}

	@Test
	public void withdrawChecksTheFormAndTheBalance() throws Exception {
		String uid = signIn("13700000602", INTERVIEWER);
		Arrange.credit(server, uid, 15);
		// The amount extra is the balance the screen shows and the cap it applies to the money
		// field.
		WithdrawCashActivity cash = start(WithdrawCashActivity.class, new Intent().putExtra("amount", "15.00"));
		fill(cash, "", "a@pay.example", "12");
		assertEquals("请填写姓名", latestToast());
		// 9.99 is below the 10 yuan minimum and is refused by the screen itself, so no finish
		// screen starts.
		fill(cash, "张三", "a@pay.example", "9.99");
		assertEquals("对不起，10元以下金额无法提现", latestToast());
		settle(500);
		assertNull(nextStarted(cash));
		// The field caps the amount at the balance shown; the server refuses more than the balance it holds.
		((EditText) cash.findViewById(R.id.moneyEdit)).setText("99");
		assertEquals("15", ((EditText) cash.findViewById(R.id.moneyEdit)).getText().toString());
		// This screen is told 50.00, so its cap lets 40 through, but the server holds only 15 and
		// answers 提现失败.
		WithdrawCashActivity stale = start(WithdrawCashActivity.class, new Intent().putExtra("amount", "50.00"));
		fill(stale, "张三", "a@pay.example", "40");
		assertTrue(await(5000, () -> "提现失败".equals(latestToast())));
		assertNull(nextStarted(stale));
	}

	@Test
	public void anonymousPrivacyIsSavedAndShownAgain() throws Exception {
		signIn("13700000603", INTERVIEWER);
		PrivacySettingInterviewerActivity privacy = start(PrivacySettingInterviewerActivity.class, new Intent());
		// A new interviewer starts out not anonymous.
		assertFalse(((RadioButton) privacy.findViewById(R.id.rb_privacy_anonymous)).isChecked());
		privacy.findViewById(R.id.rb_privacy_anonymous).performClick();
		// The click saves immediately; is_secrecy becomes 1 in the cached info once the server has
		// accepted it.
		assertTrue(await(5000, () -> DataCacheHelper.getInterviewerInfo().getIs_secrecy() == 1));
		PrivacySettingInterviewerActivity again = start(PrivacySettingInterviewerActivity.class, new Intent());
		assertTrue(((RadioButton) again.findViewById(R.id.rb_privacy_anonymous)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.rb_privacy_realname)).isChecked());
	}

	@Test
	public void inviteCodeOfAnotherInterviewerIsBound() throws Exception {
		String referrer = signIn("13700000604", INTERVIEWER);
		// Arrange returns the referrer's invite code, which the second account then enters.
		String code = Arrange.interviewer(server, referrer, "mycode");
		signIn("13700000605", INTERVIEWER);
		NewSettingActivity settings = start(NewSettingActivity.class, new Intent());
		settings.findViewById(R.id.layout_inviteCode).performClick();
		InterviewerInviteCodeActivity edit = (InterviewerInviteCodeActivity) follow(awaitNext(settings));
		((EditText) edit.findViewById(R.id.inviteCodeEdit)).setText(code);
		edit.findViewById(R.id.title_bar_right).performClick();
		assertTrue(await(5000, edit::isFinishing));
		// The code screen passes the bound code back in the "inviteCode" result extra.
		assertEquals(code, shadowOf(edit).getResultIntent().getStringExtra("inviteCode"));
		// The next session's settings show the bound code.
		signIn("13700000605", INTERVIEWER);
		// After signing in again, the interviewer info is fetched so the cache holds the bound
		// code before the settings screen reads it.
		com.ixneza.network.http.HttpImpl.getInstance(context()).getInterviewer(DataCacheHelper.getUserid(), true);
		assertTrue(await(5000, () -> code.equals(DataCacheHelper.getInterviewerInfo().getInvitecode())));
		NewSettingActivity shown = start(NewSettingActivity.class, new Intent());
		assertEquals(code, ((TextView) shown.findViewById(R.id.inviteCodeTxt)).getText().toString());
	}

	@Test
	public void inviteCodeRules() throws Exception {
		signIn("13700000606", INTERVIEWER);
		InterviewerInviteCodeActivity edit = start(InterviewerInviteCodeActivity.class, new Intent());
		EditText field = edit.findViewById(R.id.inviteCodeEdit);
		edit.findViewById(R.id.title_bar_right).performClick();
		assertEquals("请输入邀请码", latestToast());
		field.setText("12345");
		edit.findViewById(R.id.title_bar_right).performClick();
		// Five characters are refused; the code may have at most four.
		assertEquals("邀请码不能超过四位数", latestToast());
		// Entering the account's own code is refused with 没有该面试官, and the screen stays open.
		String own = Arrange.interviewer(server, DataCacheHelper.getUserid(), "mycode");
		field.setText(own);
		edit.findViewById(R.id.title_bar_right).performClick();
		assertTrue(await(5000, () -> "没有该面试官".equals(latestToast())));
		assertFalse(edit.isFinishing());
	}
}
