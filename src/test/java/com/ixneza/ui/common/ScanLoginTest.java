/*
 * Opens the QR scanner from the applicant's centre tab and feeds codes straight into the scanner
 * view. A valid code for this side finishes the scanner and leads to a confirm screen whose button
 * logs the PC in. A code meant for the other side, text that is not the expected JSON, and a token
 * that was already scanned are each refused with their own message.
 */
package com.ixneza.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ixneza.app.R;
import com.ixneza.ui.ScreenStackTest;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.util.QRcode.ZbarScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

/** Scan the PC site's QR code from the centre and confirm the login. */
public class ScanLoginTest extends ScreenStackTest {

	private static ZbarScanActivity scannerFromCentre(String phone) throws Exception {
		logIn(phone);
		open(IdentityEntryActivity.class, new Intent()).findViewById(R.id.layout_indentity_apply).performClick();
		NewMainActivity main = open(NewMainActivity.class, new Intent());
		settle(1000);
		main.findViewById(R.id.setting_ly).performClick();
		settle(500);
		main.findViewById(R.id.rl_center_scan).performClick();
		return (ZbarScanActivity) go(nextScreen());
	}

	/**
	 * Earlier toasts are cleared first so a stale message cannot end the wait. The wait ends when
	 * the scanner finishes or shows a message, so after a successful scan the result is null.
	 */
	private static String scan(ZbarScanActivity scanner, String code) {
		ShadowToast.reset();
		((ZBarView) scanner.findViewById(R.id.zbarview)).reportCode(code);
		await(3000, () -> scanner.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void scanAndConfirmPcLogin() throws Exception {
		ZbarScanActivity scanner = scannerFromCentre("13800000141");
		scan(scanner, "{\"type\":1,\"token\":\"pc-141\",\"websiteType\":0}");
		back();
		Activity confirm = go(nextScreen());
		assertEquals(LoginCodeScanActivity.class, confirm.getClass());
		assertEquals("登录成功", toastOf(confirm, R.id.scanConfirmLoginBtn));
	}

	@Test
	public void wrongSideBadCodeAndUsedCodeAreRefused() throws Exception {
		ZbarScanActivity scanner = scannerFromCentre("13800000142");
		assertEquals("请切换到企业端再进行扫码登录", scan(scanner, "{\"type\":1,\"token\":\"pc-142\",\"websiteType\":1}"));
		assertEquals("二维码格式有误", scan(scanner, "not a code"));
		// The first good scan uses the token up and finishes this scanner, so a new one is opened;
		// scanning the same token again is then refused.
		scan(scanner, "{\"type\":1,\"token\":\"pc-142\",\"websiteType\":0}");
		scanner = open(ZbarScanActivity.class, new Intent().putExtra("type", 95));
		assertEquals("二维码已被扫描过", scan(scanner, "{\"type\":1,\"token\":\"pc-142\",\"websiteType\":0}"));
	}
}
