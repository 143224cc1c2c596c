/*
 * Tests pairing a PC browser from the online resume. openFromResume grants the camera permission
 * and opens the PC screen, and scan opens the scanner and hands it decoded text through
 * onScanQRCodeSuccess. PC_CODE formats a JSON payload with a token and a websiteType, so each test
 * chooses the session and the side of the site the code claims. After returnResult the PC screen
 * shows its finish layout, whose button confirms the sign-in.
 */
package com.ixneza.ui.interviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.applicant.ApplicantTest;
import com.ixneza.ui.applicant.EditResumeActivity;
import com.ixneza.util.QRcode.ZbarScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The applicant pairs a PC browser by scanning its QR code, then confirms the sign-in there. */
public class PCUploadTest extends ApplicantTest {

	/**
	 * With websiteType 0 a fresh token is accepted; the cases below show that 1 is refused with a
	 * prompt to switch to the company side.
	 */
	static final String PC_CODE = "{\"type\":1,\"token\":\"%s\",\"websiteType\":%d}";

	/** From the online resume, opens the PC screen and its scanner, and lets the camera read code. */
	static ZbarScanActivity scan(PCUploadFileActivity pc, String code) throws Exception {
		pc.findViewById(R.id.scanButton).performClick();
		ZbarScanActivity scanner = (ZbarScanActivity) child(pc);
		scanner.onScanQRCodeSuccess(code);
		settle(1000);
		return scanner;
	}

	static PCUploadFileActivity openFromResume() throws Exception {
		// The camera permission is granted up front, so the scan button is expected to open the
		// scanner directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		EditResumeActivity resume = Robolectric.buildActivity(EditResumeActivity.class).setup().get();
		resume.findViewById(R.id.toPcText).performClick();
		PCUploadFileActivity pc = (PCUploadFileActivity) child(resume);
		assertEquals("扫码登录", ((TextView) pc.findViewById(R.id.title)).getText().toString());
		return pc;
	}

	@Test
	public void scannedBrowserIsSignedIn() throws Exception {
		loginApplicant();
		PCUploadFileActivity pc = openFromResume();
		ZbarScanActivity scanner = scan(pc, String.format(PC_CODE, "pc-session-1", 0));
		returnResult(pc, scanner);
		// A successful scan, once returned to the PC screen, makes the finish layout visible.
		assertEquals(View.VISIBLE, pc.findViewById(R.id.finishLayout).getVisibility());

		pc.findViewById(R.id.finishButton).performClick();
		assertTrue(await(5000, pc::isFinishing));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scannerRefusesUsedForeignAndMalformedCodes() throws Exception {
		loginApplicant();
		PCUploadFileActivity pc = openFromResume();
		// Session 2 is scanned once and returned, so scanning the same code again must be refused
		// as already scanned.
		returnResult(pc, scan(pc, String.format(PC_CODE, "pc-session-2", 0)));
		String[][] cases = {{String.format(PC_CODE, "pc-session-2", 0), "二维码已被扫描过"},
				{String.format(PC_CODE, "pc-session-3", 1), "请切换到企业端再进行扫码登录"},
				{"not a code", "二维码格式有误"}};
		for (String[] c : cases) {
			ZbarScanActivity scanner = scan(pc, c[0]);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			// For every refused code the scanner shows its toast and stays open.
			assertTrue(!scanner.isFinishing());
		}
	}
}
