/*
 * Runs a camera QR scanner whose decoded text is parsed as JSON and routed by its integer "type"
 * field. Interview and position codes hand a job id back to the caller, HR chat codes open a chat,
 * and web-login codes send their token to the server, then wait for a ScloginResponse event. The
 * launching intent's "type" extra picks the hint texts and, when it is 82, limits accepted codes
 * to web login. The camera starts in onStart and stops in onStop, while decoding is restarted with
 * startSpot after each rejected or answered code.
 */
package com.ixneza.util.QRcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.ScloginResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.LoginCodeScanActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 		zbar 实现二维码扫描
 *
 */
public final class ZbarScanActivity extends BaseActivity implements QRCodeView.Delegate {
	private static final String TAG = ZbarScanActivity.class.getSimpleName();
	private QRCodeView mQRCodeView;
	/**
	 * Read from the intent's "type" extra in onCreate, defaulting to 0; it selects the hint texts
	 * and whether login-only mode is on.
	 */
	int scanType;
	
	/**
	 * 扫描面试邀请码
	 */
	private final int SCAN_TYPE_INTERVIEW_CODE = 0;
	
	/**
	 * 扫描网页登录二维码
	 */
	private final int SCAN_TYPE_WEB_LOGIN = 1;
	
	/**
	 * 扫描职位详情二维码
	 */
	private final int SCAN_TYPE_POSITION_DETAIL = 2;
	
	/**
	 * 扫描hr聊天二维码
	 */
	private final int SCAN_TYPE_HR_CHAT = 3;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		L.i(TAG, "onCreate");
		// Paired with unbindService in onDestroy.
		bindService(); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_zbar_scan );
		mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
		// Decoded text and camera failures come back through onScanQRCodeSuccess and
		// onScanQRCodeOpenCameraError.
		mQRCodeView.setDelegate(this);
		
		findViewById(R.id.captureBackImage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tv_scan_title = findViewById(R.id.tv_scan_title);
		TextView captureTxt1 = findViewById(R.id.captureTxt1);
		TextView captureTxt2 = findViewById(R.id.captureTxt2);
		TextView captureTxt3 = findViewById(R.id.captureTxt3);
		scanType = getIntent().getIntExtra("type", 0);
		// Set before any scan result can arrive, so it overrides the field's false default. When
		// true, any code other than web login shows a toast and closes the screen.
		isOnlyEnterpriseLogin = scanType == 82;
		// Identity 0 selects the applicant wording for the second hint; any other value selects
		// the enterprise wording.
		int identityInt = XtManager.getInstance().getLoginIdentity(this);
		switch (scanType) {
			case 82 :   // 仅限网页登录
				captureTxt1.setText(getResources().getString(R.string.scan_login_hint1_enterprise));
				if (identityInt == 0) {
					captureTxt2.setText(getResources().getString(R.string.scan_login_hint2_applicant));
				} else {
					captureTxt2.setText(getResources().getString(R.string.scan_login_hint2_enterprise));
				}
				captureTxt3.setText(getResources().getString(R.string.scan_login_hint3_enterprise));
				captureTxt2.setVisibility(View.VISIBLE);
				captureTxt3.setVisibility(View.VISIBLE);
				break;
			case 81 :  // 面试口令
				captureTxt1.setText(getResources().getString(R.string.scan_interview_hint));
				captureTxt2.setVisibility(View.GONE);
				captureTxt3.setVisibility(View.GONE);
				break;
			case 74: // 网页版上传附件简历
				tv_scan_title.setText("附件简历");
				captureTxt1.setText("在电脑浏览器打开");
				captureTxt2.setText(getResources().getString(R.string.scan_login_hint2_applicant));
				captureTxt2.setTextColor(getResources().getColor(R.color.color_ff7300));
				captureTxt3.setText("扫描页面中的二维码登录网页版上传简历");
				captureTxt2.setVisibility(View.VISIBLE);
				captureTxt3.setVisibility(View.VISIBLE);
				break;
			// Any type other than 82, 81 or 74, including the default 0, shows the general scan
			// hints.
			default: // 通用扫码
				captureTxt1.setText(getResources().getString(R.string.scan_login_hint1));
				if (identityInt == 0) {
					captureTxt2.setText(getResources().getString(R.string.scan_login_hint2_applicant));
				} else {
					captureTxt2.setText(getResources().getString(R.string.scan_login_hint2_enterprise));
				}
				captureTxt3.setText(getResources().getString(R.string.scan_login_hint3));
				captureTxt2.setVisibility(View.VISIBLE);
				captureTxt3.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		L.i(TAG, "onStart");
		// The camera preview starts here; decoding is driven by startSpot in onResume, which runs
		// after onStart.
		mQRCodeView.startCamera();
		mQRCodeView.showScanRect();
	}

	
	@Override
	protected void onStop() {
		L.i(TAG, "onStop");
		mQRCodeView.stopCamera();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		L.i(TAG, "onDestroy");
		unbindService();
		mQRCodeView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		L.i(TAG, "onResume");
		mQRCodeView.startSpot();
		super.onResume();
	}
	
	private boolean isOnlyEnterpriseLogin = false;
	
	@Override
	public void onScanQRCodeOpenCameraError() {
		Log.e(TAG, "打开相机出错");
	}
	
	@Override
	public void onScanQRCodeSuccess(String result) {
		Log.i(TAG, "result:" + result);
		// Empty text, text that is not a JSON object, and an object without an int "type" all show
		// a toast and restart spotting so the user can scan again. A JSONException thrown by a
		// handler for a missing key lands in the same catch.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultJson = new JSONObject(result);
				int resultType = resultJson.getInt("type");
				Log.i(TAG, "resultType:" + resultType);
				if (isOnlyEnterpriseLogin) {
					if (resultType == SCAN_TYPE_WEB_LOGIN) {
						handleLogin(resultJson);
					} else {
						T.showShort(getApplicationContext(), "请切换求职身份扫描二维码");
						finish();
					}
				} else {
					// Example: {"type":2,"jobinfoid":"7"} goes to handlePositionDetail and returns
					// jobinfoid "7" to the caller. An unlisted type such as 9 is ignored.
					switch (resultType) {
					case SCAN_TYPE_INTERVIEW_CODE:
						handleInterviewCode(resultJson);
						break;
					case SCAN_TYPE_WEB_LOGIN:
						Log.i(TAG, "SCAN_TYPE_WEB_LOGIN:" + SCAN_TYPE_WEB_LOGIN);
						handleLogin(resultJson);
						break;
					case SCAN_TYPE_POSITION_DETAIL:
						handlePositionDetail(resultJson);
						break;
					case SCAN_TYPE_HR_CHAT:
						handleHRChat(resultJson);
					default:
						break;
					}
				}
			} catch (JSONException e) {
				L.e(TAG, "result = " + result);
				e.printStackTrace();
				T.showShort(ZbarScanActivity.this, "二维码格式有误");
				mQRCodeView.startSpot();
			}
		} else {
			L.e(TAG, "result = " + result);
			T.showShort(ZbarScanActivity.this, "二维码有误");
			mQRCodeView.startSpot();
		}
	}
	
	/**
	 * Both "id" and "content" must be present or getString throws. Only the id is returned, as the
	 * jobinfoid extra with requestCode 40, through setResult before finishing.
	 */
	private void handleInterviewCode(JSONObject resultJson) throws JSONException {
	    String jobinfoid = resultJson.getString("id");
	    String code = resultJson.getString("content");
	    Intent intent = new Intent(ZbarScanActivity.this, JobDetailsActivity.class);
	    intent.putExtra("jobinfoid", jobinfoid);
	    intent.putExtra("requestCode", 40);
	    setResult(RESULT_OK, intent);
	    finish();
	}
	
	/**
	 * Token from the last web-login code, kept so onEventMainThread can return it together with
	 * the server's sctoken.
	 */
	String cstr;
	/**
	 * A websiteType that clashes with the signed-in identity is rejected with a toast and scanning
	 * resumes: identity 0 with site 1, or identity 1 with site 0. Otherwise a non-empty token is
	 * sent with sclogin, and its answer arrives later as a ScloginResponse.
	 */
	private void handleLogin(JSONObject resultJson) throws JSONException {
	    String userid = XtManager.getInstance().getUserid();
	    cstr = resultJson.getString("token");
	    int websiteType = resultJson.getInt("websiteType");
	    
	    int identityInt = XtManager.getInstance().getLoginIdentity(this);
	    if (identityInt == 0 && websiteType == 1) {
	        T.showShort("请切换到企业端再进行扫码登录");
	        mQRCodeView.startSpot();
	    } else if (identityInt == 1 && websiteType == 0) {
	        T.showShort("请切换到求职端再进行扫码登录");
	        mQRCodeView.startSpot();
	    } else if (!TextUtils.isEmpty(cstr)) {
	        HttpImpl.getInstance(this).sclogin(userid, cstr, 0, true);
	    } else {
	        T.showShort("数据不存在");
	        mQRCodeView.startSpot();
	    }
	}

	/**
	 * Returns the same result as handleInterviewCode, except that the id is read from the
	 * "jobinfoid" key.
	 */
	private void handlePositionDetail(JSONObject resultJson) throws JSONException {
	    String jobinfoid = resultJson.getString("jobinfoid");
	    Intent intent = new Intent(ZbarScanActivity.this, JobDetailsActivity.class);
	    intent.putExtra("jobinfoid", jobinfoid);
	    intent.putExtra("requestCode", 40);
	    setResult(RESULT_OK, intent);
	    finish();
	}

	private void handleHRChat(JSONObject resultJson) throws JSONException {
	    String goalUserid = resultJson.getString("userid");
	    String goalName = resultJson.getString("name");
	    String goalImgurl = resultJson.getString("imgurl");
	    // A profile request is made only when the code carries no avatar URL but has a user id;
	    // the chat opens straight away either way, with the values from the code.
	    if (TextUtils.isEmpty(goalImgurl)) {
	        if (!TextUtils.isEmpty(goalUserid)) {
	            // 获取用户头像等信息
	            HttpImpl.getInstance(this).getUserInfo(goalUserid, true);
	        }
	    }
	    toChatActivity(this, goalUserid, goalName, goalImgurl, 0, 0, true);
	    finish();
	}
	
	@Override
	public void onEventMainThread(Object o) {
		super.onEventMainThread(o);
		if (o instanceof ScloginResponse) {
			mQRCodeView.startSpot();
			ScloginResponse response = (ScloginResponse)o;
			// 0	成功
			// -1	登录失败
			// -2	二维码过期
			// -3	二维码被扫描过
			// -4	二维码输入错误
			switch (response.getCode()) {
			case -4:
				T.showShort("二维码输入错误");
				break;
			case -3:
				T.showShort("二维码已被扫描过");
				break;
			case -2:
				T.showShort("二维码已过期");
				break;
			case -1:
				T.showShort("登录失败");
				break;
			case 0:
				// On success the server token and the scanned cstr are returned to the caller in
				// one bundle. An empty sctoken shows a toast and keeps the screen open.
				String sctoken = response.getSctoken();
				if (!TextUtils.isEmpty(sctoken)) {
					L.i(TAG, "sctoken = " + sctoken);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("sctoken", sctoken);
					bundle.putString("cstr", cstr);
					intent.putExtras(bundle);
					intent.setClass(ZbarScanActivity.this, LoginCodeScanActivity.class);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					T.showShort("登录凭证不存在");
				}
				break;
			}
		}
	}
}
