/*
 * Runs a user settings screen that shows the size of the current user's cache folder and clears
 * it, opens the about and password-reset screens, offers a bottom share sheet for several social
 * platforms, and logs the user out. onCreate wires each row to onClick, which dispatches on the
 * view id. It also registers the share platforms, sets their content and fills the
 * title-to-platform map before any share item can be tapped. On logout, a background thread
 * deletes image folders and calls the bound service, then posts to mHandler, which clears the
 * stored identity on the UI thread and returns to the main screen.
 */
package com.ixneza.activity;

import com.ixneza.ui.setting.RetrievePwdActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.base.BaseActivity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.service.AppService;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.xtshared.xtmsgshared.SharedGridViewAdapter;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	private View backBtn;
	private TextView title;
	private LinearLayout share;
	private GridView shared_gridview;
	private SharedGridViewAdapter m_adapter;
	private Button shared_cancelBtn;
	private View popview;
	private PopupWindow popupWindow;
	private String userid;
	private TextView mcacheSize;
	private String cachepath;
	/**
	 * Request code for the password-reset screen; onActivityResult matches it to tell that result
	 * apart from social-login callbacks.
	 */
	private static final int MODIFY_PWD = 20;
	/**
	 * One social controller holds the platform handlers and share content registered in onCreate;
	 * onActivityResult reaches it through getController to finish single sign-on.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Stays null until the service callback set in initData delivers the bound service; the logout
	 * confirmation does nothing while it is still null.
	 */
	private AppService mAppService = null;
	private XtApplication mApplicant = XtApplication.getInstance();
	ProgressDialog progressDialog = null;

	/**
	 * Created during construction on the main thread, so this no-argument Handler delivers to the
	 * main looper. That lets the logout thread hand the UI work back here. The only message it
	 * gets signals that logout finished, so the message contents are not read.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// clear user id
			XtApplication.getInstance().setUserid("");
			// An empty alias detaches this device's push alias; the callback ignores the outcome.
			JPushInterface.setAlias(UserCenterActivity.this.getApplicationContext(),
					"", mAliasCallback);
			// Auto-login is turned off and the saved user id blanked, so the next launch does not
			// sign the old user back in.
			PreferenceUtils.setPrefBoolean(UserCenterActivity.this,
					"autologin", false);
			PreferenceUtils.setPrefString(UserCenterActivity.this,
					"user_ID", "");

			doStartActivity(NewMainActivity.class);
			finish();

			// The dialog is dismissed after finish(); it was created in the logout confirmation
			// before the thread that posts this message started.
			progressDialog.dismiss();
		}
	};

	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// result is ignored
		}
	};

	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views, listeners and share platforms are set up on every creation, including when the
		// activity is recreated from saved state.
		setContentView(R.layout.activity_usercenter);
		// Read once here; initView and the clear-cache action both use it to locate the per-user
		// cache folder.
		userid = XtApplication.getInstance().getUserid();

		bindService();
		backBtn = findViewById(R.id.backButton);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				UserCenterActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.setting);

		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.clear_r).setOnClickListener(this);
		findViewById(R.id.modifypwd).setOnClickListener(this);
		share = (LinearLayout) findViewById(R.id.share);
		share.setOnClickListener(this);
		mcacheSize = (TextView) findViewById(R.id.cacheSize);
		findViewById(R.id.logout).setOnClickListener(this);

		// Registers the callback that stores the service; bindService above starts the binding
		// that delivers it.
		initData();

		configPlatforms();
		setShareContent();
		// Must run before the share sheet is used, because item clicks look platforms up in this
		// map.
		initPlatformMap();
	}

	/**
	 * Exposed so onActivityResult can find the single sign-on handler for a request code.
	 */
	public UMSocialService getController() {
		return mController;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputing on every resume keeps the cache size current after returning from other
		// screens.
		initView();
	}

	private void initData() {
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	/**
	 * Shows the total size of the user's folder. For example, a 0-byte folder displays "0.00B",
	 * and any larger size is formatted by ImageUtil. If the folder does not exist, the label keeps
	 * whatever text it already had. Errors while sizing are only printed.
	 */
	private void initView() {
		cachepath = XtApplication.getInstance().getUserDir(userid);
		File file = new File(cachepath);
		if (file.exists()) {
			try {
				long fileSize = ImageUtil.getFileSize(file);
				if (fileSize > 0) {
					String dirSize = ImageUtil.FormatFileSize(fileSize);
					mcacheSize.setText(dirSize);
				} else {
					mcacheSize.setText("0.00B");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void doStartActivity(Class<?> newClass) {
		Intent intent = new Intent(this, newClass);
		// Every screen opened through this helper gets the "loginupdate" flag set to true.
		intent.putExtra("loginupdate",true);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			doStartActivity(AboutActivity.class);
			break;
		case R.id.logout: {
			// 1 means QQ and 2 means WeChat. Any other value, including the default 0, revokes no
			// third-party authorization. This runs once the logout is confirmed.
			final int loginMode = PreferenceUtils.getPrefInt(this, "login_mode", 0 );
			L.i(getClass(), "loginMode:" + loginMode);

			// The confirm button revokes third-party auth where it applies, shows a non-cancelable
			// progress dialog and starts the background cleanup. The cancel button only closes the
			// dialog.
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认退出应用吗？", new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							if (null != mAppService) {
								if (loginMode == 1) {
									Loginout(SHARE_MEDIA.QQ);
								} else if (loginMode == 2) {
									Loginout(SHARE_MEDIA.WEIXIN);
								}
								// The progress dialog is built and shown only on first use; a
								// later confirmation reuses the existing field without calling
								// show again.
								if (null == progressDialog) {
									progressDialog = new ProgressDialog(
											UserCenterActivity.this);
									progressDialog.setCancelable(false);
									progressDialog.show();
									progressDialog.setContentView(R.layout.loginout_progress);
								}
								// File deletion and the service logout run off the UI thread. Only
								// the message sent at the end brings control back, through
								// mHandler.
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
		}
			break;
		case R.id.share: {
			// Tapping share while the sheet is already visible does nothing, so a second popup is
			// not stacked on top.
			if (null != popupWindow && popupWindow.isShowing()) {
			} else {
				showPopWindow(share);
			}
		}
			break;
		case R.id.shared_cancelBtn: {
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// The reference is dropped even if the sheet was not showing, so the next share tap
			// builds a fresh popup.
			popupWindow = null;
		}
			break;
		case R.id.modifypwd: {
			Intent intent_r = new Intent();
			intent_r.setClass(this, RetrievePwdActivity.class);
			intent_r.putExtra("title", "重置密码");
			// The result returns to onActivityResult under MODIFY_PWD.
			startActivityForResult(intent_r, MODIFY_PWD);
		}
			break;
		case R.id.clear_r:

			final QuitDialog dlg1 = new QuitDialog();
			dlg1.show(this, "确认是否清空？",
					new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							// Clears the WebView databases and the app cache directory, passing
							// the current time to the cache cleaner, before the per-user folder is
							// handled.
							deleteDatabase("webview.db");
							deleteDatabase("webviewCache.db");
							ClearUtil.clearCacheFloder(getCacheDir(),
									System.currentTimeMillis());
							File file = new File(cachepath);
							if (file.exists()) {
								ClearUtil.delAllFile(cachepath);

								// The toast appears only when a listing after deletion succeeds
								// and is empty; if files remain, nothing is reported.
								File[] files = file.listFiles();
								if (null != files && files.length == 0) {
									T.showShort(UserCenterActivity.this, "已清理");
								}
							}
							// Refreshes the size label so it reflects what was actually removed.
							initView();
						}

						@Override
						public void Cancel() {
							dlg1.dismiss();
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Blanks the stored "openid" and asks the social controller to delete the saved authorization
	 * for the given platform. Both listener callbacks are empty, so success or failure is not
	 * acted on and logout continues either way.
	 */
	public void Loginout(SHARE_MEDIA media) {
		PreferenceUtils.setPrefString(this, "openid", "");
		mController.deleteOauth(this, media,
				new SocializeListeners.SocializeClientListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, SocializeEntity entity) {
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful reset under MODIFY_PWD shows the re-login prompt, which has a single
		// button. That button blanks the saved password and opens the login screen. Every other
		// result, including a non-OK reset result, goes to the single sign-on lookup below.
		if (Activity.RESULT_OK == resultCode && MODIFY_PWD == requestCode) {
			QuitDialog dialog = new QuitDialog();
			dialog.setHideCancelBtn(true);
			dialog.show(this, "密码修改成功，请重新登录！",
					new QuitDialog.ResultLIstener() {

						@Override
						public void OK() {
							PreferenceUtils.setPrefString(
									UserCenterActivity.this,
									"password", "");
							Intent intent = new Intent(
									UserCenterActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}

						@Override
						public void Cancel() {
						}
					});
		} else {
			/** 使用SSO授权必須添加如下代碼 */
			UMSsoHandler ssoHandler = getController().getConfig()
					.getSsoHandler(requestCode);
			// A request code with no registered handler is ignored.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	// 设置分享内容
	private void setShareContent() {

		// 集成本地图片
		UMImage umimage = new UMImage(this, R.drawable.logo);

		// 设置微信分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(getResources().getString(
				R.string.shareContent_url));
		weixinContent.setTitle(getResources().getString(R.string.shareTitle));
		weixinContent.setTargetUrl(getResources().getString(R.string.shareWeb));
		weixinContent.setShareMedia(umimage);
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(getResources().getString(
				R.string.shareContent_url));
		// The Moments title uses the same string resource as its body text, unlike the other
		// platforms, which use shareTitle.
		circleMedia.setTitle(getResources().getString(
				R.string.shareContent_url));
		circleMedia.setTargetUrl(getResources().getString(R.string.shareWeb));
		circleMedia.setShareMedia(umimage);
		mController.setShareMedia(circleMedia);

		// 设置QQ分享内容，
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(getResources().getString(
				R.string.shareContent));
		qqShareContent.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqShareContent
				.setTitle(getResources().getString(R.string.shareTitle));
		qqShareContent.setShareMedia(umimage);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(getResources().getString(R.string.shareContent));
		qzone.setTargetUrl(getResources().getString(R.string.shareWeb));
		qzone.setTitle(getResources().getString(R.string.shareTitle));
		qzone.setShareImage(umimage);
		mController.setShareMedia(qzone);

		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(getResources()
				.getString(R.string.shareContent_url));
		mController.setShareMedia(sms);

	}

	// 配置分享平台参数
	private void configPlatforms() {

		// These handlers are registered before setShareContent and initPlatformMap run in
		// onCreate.
		addQQQZonePlatform();

		addSMS();

		addWXPlatform();
	}

	// 添加短信平台
	private void addSMS() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	// 添加QQ、QQ空间平台
	private void addQQQZonePlatform() {
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qZoneSsoHandler.addToSocialSDK();
	}

	// 添加微信平台
	private void addWXPlatform() {

		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID",
				"YOUR_WX_APP_SECRET");
		// The second handler is identical to the first except for the circle flag, which makes it
		// post to Moments instead of to a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Builds a new popup from the share layout each time, anchored at the bottom of the given
	 * view's window. Focus and outside touch let a tap outside close it. The transparent
	 * background is set along with those two options.
	 */
	private void showPopWindow(View vie) {
		popview = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.pop_sharedboard, null);
		bindPopView();
		popupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(vie, Gravity.BOTTOM, 0, 0);

		// Restores full opacity, undoing the dimming that bindPopView applies when the sheet
		// opens.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Binds the inflated sheet: the cancel button routes to onClick, and the activity window is
	 * dimmed to 0.7 alpha.
	 */
	private void bindPopView() {
		shared_cancelBtn = (Button) popview.findViewById(R.id.shared_cancelBtn);
		shared_gridview = (GridView) popview.findViewById(R.id.shared_gridview);
		shared_cancelBtn.setOnClickListener(this);

		WindowManager wm = this.getWindowManager();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		// Three columns per screen width; for example, a 1080-pixel display gives 360-pixel
		// columns.
		int width = wm.getDefaultDisplay().getWidth();
		int itemWidth = width / 3;
		shared_gridview.setColumnWidth(itemWidth);
		m_adapter = new SharedGridViewAdapter(this, Shared_GridInfo.list_shared_img,
				Shared_GridInfo.list_shared_title);
		shared_gridview.setAdapter(m_adapter);
		shared_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter and this lookup use the same title array, so the clicked position
				// maps to a title and then to a platform through mPlatformsMap.
				SHARE_MEDIA platform = mPlatformsMap
						.get(Shared_GridInfo.list_shared_title[position]);
				mController.postShare(UserCenterActivity.this, platform,
						mShareListener);
			}
		});
	}

	/**
	 * Keys must equal the entries of Shared_GridInfo.list_shared_title exactly. A title with no
	 * entry here yields a null platform.
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}

	/**
	 * When a share finishes, the sheet closes and the reference is cleared, the same way as the
	 * cancel button. The start callback is empty.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	};

	@Override
	protected void onDestroy() {
		// Releases the service binding that onCreate set up before the activity is torn down.
		unbindService();
		super.onDestroy();
	}
}
