/*
 * Runs a ZBar camera scan screen that reports each decode back to itself through the QRCodeView
 * delegate. The camera opens in onStart, spotting starts in onResume, the camera stops in onStop
 * and the view is released in onDestroy, so a screen that returns to the front starts both again.
 * A non-empty decode is handed to the caller as RESULT_OK and closes the screen.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

/**
 * Scanner of the middle version: reads one code and hands its raw text back as the "result" extra.
 */
public class CaptureActivity extends BaseActivity implements QRCodeView.Delegate {
	private QRCodeView mQRCodeView;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_zbar_scan);
		mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
		mQRCodeView.setDelegate(this);
		findViewById(R.id.captureBackImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only a "type" extra of 81 picks the interview hint; a missing extra reads as 0 and picks
		// the login hint.
		boolean interview = getIntent().getIntExtra("type", 0) == 81;
		((TextView) findViewById(R.id.captureTxt1)).setText(interview ? R.string.scan_interview_hint : R.string.scan_login_hint1_enterprise);
		findViewById(R.id.captureTxt2).setVisibility(View.GONE);
		findViewById(R.id.captureTxt3).setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mQRCodeView.startCamera();
		mQRCodeView.showScanRect();
	}

	@Override
	protected void onResume() {
		mQRCodeView.startSpot();
		super.onResume();
	}

	@Override
	protected void onStop() {
		mQRCodeView.stopCamera();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mQRCodeView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		if (TextUtils.isEmpty(result)) {
			T.showShort(this, "二维码有误");
			// Spotting is started again so the user can retry without leaving the screen.
			mQRCodeView.startSpot();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("result", result));
		finish();
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		// The screen stays open after a camera error.
		T.showShort(this, "打开相机出错");
	}
}
