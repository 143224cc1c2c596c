/*
 * Runs the settings screen: voice and vibrate switches saved as preferences, the size and clearing
 * of the current user's cache folder, password change, sharing, an About link and logout. onCreate
 * binds the app service, and the listener registered in initData stores it once it connects.
 * Logout uses that service on a worker thread, which then posts to mHandler so the main thread can
 * clear the session and return to NewMainActivity. onActivityResult handles either the
 * password-change result or a social-SDK sign-in callback, both through the shared mController.
 */
package com.ixneza.activity;

import com.ixneza.ui.setting.RetrievePwdActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.base.BaseActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ShareManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.service.AppService;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.SharePopwindow;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "SettingActivity";
	private TextView title;
	private CheckBox vibrateBox, voiceBox;
	private boolean vibrateStatus, voiceStatus;
	private TextView mcacheSize;
	private String cachepath, userid;
	/**
	 * One social-service controller is shared by share posting, OAuth revocation in Loginout and
	 * the sign-in callback routing in onActivityResult.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private View share;
	private ShareManager shareManager;
	private SharePopwindow sharePopwindow;
	private AppService mAppService = null;
	private XtApplication mApplicant = XtApplication.getInstance();
	ProgressDialog progressDialog = null;
	/**
	 * Request code for the password activity, checked in onActivityResult so its result is not
	 * passed to the sign-in handler lookup.
	 */
	private final static int MODIFY_PWD = 20;
	/**
	 * Any message finishes logout on the main thread; the message content is ignored, and the only
	 * sender is the logout worker thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			XtApplication.getInstance().setUserid("");
			PreferenceUtils.setPrefBoolean(SettingActivity.this, "autologin", false);
			PreferenceUtils.setPrefBoolean(SettingActivity.this, "user_change", false);
			doStartActivity(NewMainActivity.class);
			SettingActivity.this.finish();
			// progressDialog is always assigned in the logout confirmation before the worker
			// thread that posts here is started, so it is non-null here.
			progressDialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and listeners are set up on every creation, including when restored from saved
		// state.
		{
			setContentView(R.layout.activity_usercenter);
			// The user id is read once here, and refreshCacheSize builds the cache path from it on
			// every refresh.
			userid = XtApplication.getInstance().getUserid();
			// mAppService stays null until the listener set in initData receives the connected
			// service, and logout does nothing until then.
			bindService();
			findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			title = (TextView) findViewById(R.id.title);
			title.setText(R.string.setting);
			voiceBox = (CheckBox) findViewById(R.id.voiceBtn);
			// Both switches default to on when no value has been stored yet.
			voiceStatus = PreferenceUtils.getPrefBoolean(this, "voice_status", true);
			L.i(TAG, "voiceStatus  =" + voiceStatus);
			voiceBox.setChecked(voiceStatus);
			voiceBox.setOnClickListener(this);

			vibrateBox = (CheckBox) findViewById(R.id.vibrateBtn);
			vibrateStatus = PreferenceUtils.getPrefBoolean(this, "vibrate_status", true);
			vibrateBox.setChecked(vibrateStatus);
			vibrateBox.setOnClickListener(this);
			findViewById(R.id.about).setOnClickListener(this);
			findViewById(R.id.clear_r).setOnClickListener(this);
			findViewById(R.id.modifypwd).setOnClickListener(this);
			share = findViewById(R.id.share);
			share.setOnClickListener(this);
			mcacheSize = (TextView) findViewById(R.id.cacheSize);
			findViewById(R.id.logout).setOnClickListener(this);
			initData();
			initSharePopwindow();
		}
	}

	private void initSharePopwindow() {
		shareManager = ShareManager.getInstance(this);
		this.shareManager.initShareManager(mController);
		// The share popup looks platforms up by title in this map, so it must be filled before an
		// item can be tapped.
		mPlatformsMap = this.shareManager.getPlatformsMap();
		sharePopwindow = new SharePopwindow(SettingActivity.this);
		sharePopwindow.setShareOnClickListener(new SharePopwindow.ShareOnClikListener() {
			@Override
			public void onShareItemClick(int position) {
				// The position indexes Shared_GridInfo.list_shared_title, and that title is the
				// key into mPlatformsMap; a title with no entry gives a null platform.
				SHARE_MEDIA platform = mPlatformsMap.get(Shared_GridInfo.list_shared_title[position]);
				mController.postShare(SettingActivity.this, platform, mShareListener);
			}
		});

	}

	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			// The popup is closed whenever a share completes, whatever the status code.
			if (sharePopwindow != null && sharePopwindow.isShowing() == true) {
				sharePopwindow.dismiss();
			}
		}
	};

	public UMSocialService getController() {
		return mController;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, so the cache size shown updates after returning from other
		// screens; this also sets cachepath before any click can use it.
		refreshCacheSize();
	}

	private void initData() {
		setServiceListener(new ServiceListener() {

			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	private void refreshCacheSize() {
		cachepath = XtApplication.getInstance().getUserDir(userid);
		File file = new File(cachepath);
		// If the folder is missing, or sizing throws, the label keeps its previous text.
		if (file.exists()) {
			long size = 0;
			try {
				size = ImageUtil.getFileSize(file);
				if (size > 0) {
					mcacheSize.setText(ImageUtil.FormatFileSize(size));
				} else {
					// A size of 0 shows this fixed text instead of passing 0 to the formatter.
					mcacheSize.setText("0.00B");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void doStartActivity(Class<?> newClass) {
		Intent intent = new Intent(this, newClass);
		// Every screen started through this helper, About and NewMainActivity included, gets
		// loginupdate=true.
		intent.putExtra("loginupdate", true);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent_r;
		switch (v.getId()) {
		case R.id.voiceBtn:
			// The state is flipped from the field and written back to the box, so the box, the
			// field and the stored preference stay equal.
			voiceStatus = !voiceStatus;
			voiceBox.setChecked(voiceStatus);
			PreferenceUtils.setPrefBoolean(this, "voice_status", voiceStatus);
			break;
		case R.id.vibrateBtn:
			vibrateStatus = !vibrateStatus;
			vibrateBox.setChecked(vibrateStatus);
			PreferenceUtils.setPrefBoolean(this, "vibrate_status", vibrateStatus);
			break;
		case R.id.clear_r:
			final QuitDialog dlg1 = new QuitDialog();
			dlg1.show(this, "确认是否清空？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					// Clearing removes two WebView databases, the app cache folder and the files
					// under the user folder. The toast appears only if the folder lists as empty
					// afterwards, and the size is then recalculated.
					SettingActivity.this.deleteDatabase("webview.db");
					SettingActivity.this.deleteDatabase("webviewCache.db");
					ClearUtil.clearCacheFloder(SettingActivity.this.getCacheDir(), System.currentTimeMillis());
					File file = new File(cachepath);
					if (file.exists()) {
						ClearUtil.delAllFile(cachepath);
						File[] files = file.listFiles();
						if (files != null && files.length == 0) {
							T.showShort(SettingActivity.this, "已清理");
						}

					}
					refreshCacheSize();
				}

				@Override
				public void Cancel() {
					dlg1.dismiss();
				}
			});

			break;
		case R.id.modifypwd:
			intent_r = new Intent();
			intent_r.setClass(SettingActivity.this, RetrievePwdActivity.class);
			intent_r.putExtra("title", "重置密码");
			startActivityForResult(intent_r, MODIFY_PWD);
			break;
		case R.id.share:
			// The popup is shown only when it is not already visible, so repeated taps do not open
			// it twice.
			if (sharePopwindow != null && sharePopwindow.isShowing() == false) {
				sharePopwindow.showPopupWindow(share);
			}
			break;
		case R.id.about:
			doStartActivity(AboutActivity.class);
			break;
		case R.id.logout:
			// The login mode defaults to 0. Mode 1 revokes QQ OAuth and mode 2 revokes WEIXIN
			// OAuth; any other value skips revocation.
			final int loginMode = PreferenceUtils.getPrefInt(this, "login_mode", 0);
			L.i(this.getClass(), "loginMode:" + loginMode);
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认退出应用吗？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					if (mAppService != null) {
						if (loginMode == 1) {
							Loginout(SHARE_MEDIA.QQ);
						} else if (loginMode == 2) {
							Loginout(SHARE_MEDIA.WEIXIN);
						}
						if (progressDialog == null) {
							progressDialog = new ProgressDialog(SettingActivity.this);
							progressDialog.setCancelable(false);
							progressDialog.show();
							progressDialog.setContentView(R.layout.loginout_progress);
						}
						// File deletion and the service logout run off the main thread, and the
						// message to mHandler brings the UI work back to the main thread.
						new Thread() {
							@Override
							public void run() {
								super.run();
								ClearUtil.delAllFile(mApplicant.getUserImageDir());
								ClearUtil.delAllFile(mApplicant.getVideoImageDir());
								ClearUtil.delAllFile(mApplicant.getTmpImagepath());
								mAppService.ologout(true);
								mHandler.sendMessage(mHandler.obtainMessage());
							}
						}.start();
					}
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});

			break;
		default:
			break;
		}
	}

	public void Loginout(SHARE_MEDIA plateform) {
		// The stored openid is cleared first, and the empty callbacks mean the result of the
		// revocation is never checked.
		PreferenceUtils.setPrefString(this, "openid", "");
		mController.deleteOauth(this, plateform, new SocializeListeners.SocializeClientListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int arg0, SocializeEntity arg1) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the password screen shows the success dialog; every other result
		// goes to the sign-in handler lookup below.
		if (resultCode == RESULT_OK && requestCode == MODIFY_PWD) {
			QuitDialog dialog = new QuitDialog();
			// With Cancel hidden, the only way out is OK, which clears the saved password and
			// opens LoginActivity while this screen stays open.
			dialog.setHideCancelBtn(true);
			dialog.show(this, "密码修改成功，请重新登录！", new QuitDialog.ResultLIstener() {

				@Override
				public void OK() {
					PreferenceUtils.setPrefString(SettingActivity.this,
							"password", "");
					Intent intent = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}

				@Override
				public void Cancel() {

				}
			});
		} else {
			// A null handler means the request code belongs to no sign-in flow, so the result is
			// dropped.
			UMSsoHandler ssoHandler = getController().getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The service is unbound and the popup is dismissed and released so neither outlives the
		// activity.
		unbindService();
		super.onDestroy();
		if (sharePopwindow != null && sharePopwindow.isShowing() == true) {
			sharePopwindow.dismiss();
		}
		sharePopwindow = null;
	}
}
