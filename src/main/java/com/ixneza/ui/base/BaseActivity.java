/*
 * Base activity for the app's screens, sharing network checks, loading dialogs, page transitions,
 * chat entry, and a login flow built on pop windows. Login runs as follows: showLoginPopWindow or
 * isLogin opens the pop window. A WeChat login goes through umAuthListener, then HttpImpl.ologin.
 * The server's answer comes back as a LoginResponse on EventBus to onEventMainThread, which stores
 * the session and may open BindPhoneActivity; its result re-runs ologin in onActivityResult.
 * EventBus registration lasts only from onResume to onPause, so events posted while the screen is
 * paused are not handled here. identityInt is refreshed on every resume and read when a login
 * succeeds.
 */
package com.ixneza.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bugtags.library.Bugtags;
import com.hyphenate.chat.EMClient;
import com.hyphenate.ui.ChatActivity;
import com.hyphenate.ui.InterviewChatActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.broadcastReceiver.NetBroadcastReceiver;
import com.ixneza.classes.OnDoubleClick;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.network.protocol.response.ResetPasswordResponse;
import com.ixneza.service.AppService;
import com.ixneza.ui.common.BindPhoneActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.SplashActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.L;
import com.ixneza.util.NetUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingDialog;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.MyAlertDialog;
import com.ixneza.widget.popwindow.FindPwdPopWindow;
import com.ixneza.widget.popwindow.LoginPopWindow;
import com.ixneza.widget.popwindow.PopStack;
import com.ixneza.widget.svprogresshud.SVProgressHUD;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @ClassName: BaseActivity
 * @Description: 这是整个应用基类，统一管理窗口
 * 
 */
public class BaseActivity extends FragmentActivity implements NetBroadcastReceiver.NetEvevt {
	public void requestSharePermission() {
		// Below Android M the method does nothing. The results arrive in the activity's permission
		// callback under request code 123.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
			ActivityCompat.requestPermissions(this, mPermissionList, 123);
		}
	}


	/**
	 * 二维码扫描标志请求
	 */
	protected static final int SCANNIN_GETREGISTER = 0;
	/**
	 * Request codes for QR scans, to be matched against requestCode in onActivityResult.
	 */
	protected static final int SCANNIN_GETJOIN = 1;

	public static NetBroadcastReceiver.NetEvevt evevt;
	public static int INTERVIEW_CHAT = 10001;
	private static int SYSTEM_ALERT = 111;

	/**
	 * Written only by inspectNet; onNetChange ignores its argument, so isNetConnect reflects the
	 * most recent inspectNet call.
	 */
	private int netMobile;

	private static String TAG = "BaseActivity";

	/**
	 * Subclasses fill this list; SectionsPagerAdapter reads it each time it is asked for a page.
	 */
	protected ArrayList<Fragment> fragmentList;

	protected AppService mService;
	protected ServiceConnection mServiceConnection;

	protected ServiceListener mServiceListener;
	protected LoadingDialog mProgressDialog;

	private QuitDialog netWorkDialog;

	protected SVProgressHUD mSVProgressHUD;
	private LoginPopWindow loginPopWindow;
	private FindPwdPopWindow findPwdPopWindow;

	/**
	 * Login identity cached in onResume and compared with the server's value when a login
	 * succeeds.
	 */
	private int identityInt;
	/**
	 * Time of the last ACTION_DOWN let through by isFastDoubleClick; starting at 0 means the first
	 * touch is never treated as fast.
	 */
	private long lastClickTime;

	public static int BIND_TELEPHONE = 1001; // 登录绑定手机号请求返回

	/**
	 * Returning "" drops the whole inserted chunk, not just the matching characters, so a pasted
	 * "ab" plus one matching symbol inserts nothing. Returning null accepts the input unchanged.
	 */
	public InputFilter emojiFilter = new InputFilter() {
		// Matches any single character in these surrogate-pair and BMP ranges; the flags do not
		// affect these ranges.
		Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				T.showShort("不支持输入表情");
				return "";
			}
			return null;
		}
	};

	/**
	 * Refreshes netMobile from NetUtil before deciding, so callers get a fresh answer instead of a
	 * stale cached one.
	 */
	public boolean inspectNet() {
		netMobile = NetUtil.getNetworkState(this);
		L.i(TAG, "inspectNet：netMobile = " + netMobile);
		return isNetConnect();
	}

	/**
	 * Orange background with white text when checked, grey background with grey text when not.
	 */
	public void setTextChecked(boolean isChecked, TextView textView) {
		if (isChecked) {
			textView.setBackgroundColor(getResources().getColor(R.color.color_ff7300));
			textView.setTextColor(getResources().getColor(R.color.white));
		} else {
			textView.setBackgroundColor(getResources().getColor(R.color.color_e5e5e5));
			textView.setTextColor(getResources().getColor(R.color.color_999999));
		}
	}

	/**
	 * 网络类型
	 */
	public boolean isNetConnect() {
		// Only states 1 and 2 count as connected. For example 2 gives true, while 0 or an
		// unexpected -1 gives false.
		if (netMobile == 1) {
			return true;
		} else if (netMobile == 2) {
			return true;
		} else if (netMobile == 0) {
			return false;
		} else {
			return false;
		}

	}

	/**
	 * Left empty, so subclasses that need network change events must override it.
	 */
	@Override
	public void onNetChange(int netMobile) {

	}

	/**
	 * 播放视频
	 */
	public void jumpToVideoTextureActivity(Activity activity, String path) {
		// The intent is built from the given activity but started through this activity's
		// startActivity, so this activity's transition animation is the one applied.
		Intent intent = new Intent(activity, PLVideoTextureActivity.class);
		intent.putExtra("videoPath", path);
		intent.putExtra("mediaCodec", 2);
		intent.putExtra("liveStreaming", 0);
		startActivity(intent);
	}

	/**
	 * 设置textview值
	 *
	 * @param view
	 * @param content
	 */
	public void setViewText(TextView view, String content) {
		if (view == null) return;
		String text;
		// The literal text "null" is treated like an empty value and clears the view.
		if (TextUtils.isEmpty(content) || content.equals("null")) {
			text = "";
		} else {
			text = content;
		}
		view.setText(text);
	}

	/**
	 * Unlike the TextView overload, empty or "null" content leaves the existing text in place.
	 * Otherwise the cursor moves to the end of the new text.
	 */
	public void setViewText(EditText view, String content) {
		if (view == null) return;
		if (!TextUtils.isEmpty(content) && !content.equals("null")) {
			view.setText(content);
			view.setSelection(view.getText().length());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the launch only brought an existing task to the front, this instance closes right
		// away and subclass code after super.onCreate still runs unless it checks isFinishing.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
	}

	public void closeActivity() {
		// Goes through the overridden startActivity, then finishes this screen, which plays the
		// right-push animation.
		Intent intents = new Intent(this, NewMainActivity.class);
		startActivity(intents);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clears only the translucent-status bit and leaves the other window flags unchanged.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void setServiceListener(ServiceListener listener) {
		mServiceListener = listener;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs on every resume, so the soft keyboard never stays open when returning to a screen.
		hideKeyBoard(getWindow().getDecorView());
		identityInt = XtManager.getInstance().getLoginIdentity(this);
		Bugtags.onResume(this);
		// The guard prevents a double registration, which EventBus rejects when onResume runs
		// again without a matching onPause.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Bugtags.onPause(this);
		// Paired with the registration in onResume; from here until the next resume, posted events
		// are not delivered to this screen.
		EventBus.getDefault().unregister(this);
	}

	// 返回键关闭弹窗并结束当前窗口
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes both pop windows and finishes the screen, whatever dialogs or
		// fragments are showing. No other key is intercepted.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideLoginPopWindow();
			hideFindPwdPopWindow();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean isHaveInternet() {
		boolean flag = false;
		try {
			// Any failure while querying the connectivity service is caught, and the method then
			// reports no connection.
			ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 当前网络是连接的
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public void createDialog(String message) {

		// BaseActivity is always an Activity, so this reduces to not finishing.
		if (!(this instanceof Activity) || !isFinishing()) {
			// Only one dialog exists at a time; while one is held, a second call does nothing and
			// does not change the message. hideProgressDialog must clear it first.
			if (mProgressDialog == null) {
				mProgressDialog = new LoadingDialog(this);
				mProgressDialog.setLoadingText(message);
				mProgressDialog.show();
			}

		}
	}

	/**
	 * 打开进度框
	 */
	public void showDialog(String message) {
		// One HUD is created lazily and then reused, so each call just updates the status text on
		// the same instance.
		if (mSVProgressHUD == null) {
			mSVProgressHUD = new SVProgressHUD(this);
			mSVProgressHUD.showWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.Black);
		} else {
			mSVProgressHUD.showWithStatus(message, SVProgressHUD.SVProgressHUDMaskType.Black);
		}
	}

	public void hideDialog() {
		if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
			mSVProgressHUD.dismissImmediately();
		}
	}

	/**
	 * 打开菊花
	 */
	public void createDialog() {

		// Same single-instance rule as createDialog(String): a second call before
		// hideProgressDialog has no effect.
		if (!(this instanceof Activity) || !isFinishing()) {
			if (mProgressDialog == null) {
				mProgressDialog = new LoadingDialog(this);
				mProgressDialog.show();
				// 当用户按手机上的回退键关闭进度框的时候，将所有的任务取消
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							// Cancels every pending Netroid request. Returning false lets the
							// dialog still handle the back key itself.
							Netroid.cancelAll();
						}
						return false;
					}
				});
			}
		}
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Cleared even if the dialog was never shown, so the next createDialog call always builds
		// a fresh one.
		mProgressDialog = null;
	}

	public void bindService() {

		// The connection is created once and reused for later binds, so unbindService can always
		// pass the same object.
		if (mServiceConnection == null) {
			mServiceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					// Only a local binder from AppService is expected here; the listener set
					// before binding is told once the service is available.
					mService = ((AppService.LocalBinder) binder).getService();
					if (mServiceListener != null) {
						mServiceListener.getService(mService);
					}
				}

				public void onServiceDisconnected(ComponentName name) {
					mService = null;
				}
			};
		}
		// BIND_AUTO_CREATE starts AppService if it is not running; the flag BIND_DEBUG_UNBIND only
		// adds debugging information for unbind calls.
		bindService(new Intent(this, AppService.class), mServiceConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
	}

	public void unbindService() {

		if (mServiceConnection != null) {
			// The listener is dropped first so no later connection callback reaches a screen that
			// is going away.
			mServiceListener = null;
			unbindService(mServiceConnection);
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Expects fragmentList to be set whenever getCount is above zero.
			Fragment fragment = fragmentList.get(position);
			return fragment;
		}

		@Override
		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	public void setStackFromBottom(View titlebar, ListView listView) {
		// Gestures on the title bar go to OnDoubleClick, which is given the list view.
		final GestureDetector mGestureDetector = new GestureDetector(this, new OnDoubleClick(listView));

		titlebar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				// Every touch on the title bar is consumed, so click listeners on the title bar
				// itself never fire.
				return true;
			}
		});

	}

	/**
	 * 进入面试聊天
	 *
	 * @param activity
	 * @param userid      面试者ID
	 * @param toInfo      聊天对象信息
	 * @param recordid    面试记录ID(面试记录信息)
	 * @param isSendInvite 是否发送面试邀请
	 * @param status       聊天生命状态
	 * @param isoutdate    是否过期
	 * @param content      职位
	 */
	public void toInterviewChat(Activity activity, String userid, String toInfo, String recordid, boolean isSendInvite, int status, int isoutdate, String content) {
		// Stops here when not logged in; isLogin has already opened the login pop window.
		if (!isLogin()) return;
		if (!XtManager.getInstance().isLoginEMChat()) {
			if (!EMClient.getInstance().isLoggedInBefore()) {
				try {
					// The cast throws if the caller is not a BaseActivity; the catch swallows
					// that, and the chat login is skipped.
					if (((BaseActivity) activity).mService != null)
						((BaseActivity) activity).mService.XmppLogin(XtManager.getInstance().getUserid(), "123456");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		String fromInfo = "";
		int identity = XtManager.getInstance().getLoginIdentity(activity);
		// Identity 2 speaks as the interviewer, using the anonymous name when is_secrecy is 1. Any
		// other identity uses the basic user profile.
		if (identity == 2) {
			InterviewData interviewInfo = DataCacheHelper.getInterviewerInfo();
			if (interviewInfo == null) {
				T.showShort("请先完善面试管消息");
				return;
			}
			int isinterviewer = 1;

			String interviewName;
			if (interviewInfo.getIs_secrecy() == 1) {
				interviewName = interviewInfo.getAnonymity();
			} else {
				interviewName = interviewInfo.getName();
			}

			// With name "A", no photo and sex 1, this gives
			// {"name":"A","imgurl":"","sex":1,"isinterviewer":"1"}; isinterviewer is a quoted
			// string while sex is a bare number.
			fromInfo = "{\"name\":\"" + interviewName + "\",\"imgurl\":\"" + (TextUtils.isEmpty(interviewInfo.getPhotopath()) ? "" : interviewInfo.getPhotopath()) + "\",\"sex\":" + interviewInfo.getSex() + ",\"isinterviewer\":\"" + isinterviewer + "\"}";
		} else {
			GetUserInfoResponse userInfo = DataCacheHelper.getUserInfo();
			if (userInfo == null) {
				T.showShort("请先完善基本信息");
				return;
			}
			int isinterviewer = 0;
			fromInfo = "{\"name\":\"" + userInfo.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(userInfo.getImgurl()) ? "" : userInfo.getImgurl()) + "\",\"sex\":" + userInfo.getSex() + ",\"isinterviewer\":\"" + isinterviewer + "\"}";
		}
		Intent intent = new Intent(this, InterviewChatActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("recordid", recordid);
		mBundle.putString("frominfo", fromInfo);
		mBundle.putString("toinfo", toInfo);
		mBundle.putString("userId", userid);
		mBundle.putString("content", content);
		mBundle.putInt("status", status);
		mBundle.putInt("isoutdate", isoutdate);
		mBundle.putBoolean("sendinvite", isSendInvite);
		intent.putExtras(mBundle);
		// Started for a result under INTERVIEW_CHAT so the caller can react when the chat closes.
		startActivityForResult(intent, INTERVIEW_CHAT);
	}

	/**
	 * 进入聊天
	 *
	 * @param activity
	 * @param userid
	 * @param name
	 * @param imgurl
	 * @param mode
	 */
	public void toChatActivity(Activity activity, String userid, String name, String imgurl, int sex, int mode, boolean isRequestImg) {
		if (!isLogin()) return;
		// Unlike toInterviewChat, this logs in again if either check fails and uses this
		// activity's service, not the one passed in.
		if (!XtManager.getInstance().isLoginEMChat() || !EMClient.getInstance().isLoggedInBefore()) {
			if (mService != null) {
				mService.XmppLogin(XtManager.getInstance().getUserid(), "123456");
			}
		}

		GetUserInfoResponse info = DataCacheHelper.getUserInfo();
		// The profile-complete flag is checked before the cached profile, so an incomplete profile
		// gets the first message even when the cache is empty.
		if (!XtManager.getInstance().isCompleteUser()) {
			T.showShort("请先完善基本信息！");
			return;
		} else if (info == null) {
			T.showShort("您的资料不全，请先完善！");
			return;
		}
		Intent intent = new Intent(this, ChatActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("userId", userid);
		mBundle.putInt("mode", mode);
		mBundle.putBoolean("isRequestImg", isRequestImg);
		String fromInfo = "{\"name\":\"" + info.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl()) + "\",\"sex\":" + info.getSex() + "}";
		mBundle.putString("frominfo", fromInfo);
		// The peer values are inserted as given, so a null imgurl becomes the text null in the
		// JSON.
		String toInfo = "{\"name\":\"" + name + "\",\"imgurl\":\"" + imgurl + "\",\"sex\":" + sex + "}";
		mBundle.putString("toinfo", toInfo);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	public void toChatActivity(Activity activity, String userid, String name, String imgurl, int sex) {
		// Defaults to mode 0 with no image request.
		toChatActivity(activity, userid, name, imgurl, sex, 0, false);
	}

	public void showLoginDlg(Activity activity) {
		showLoginPopWindow(activity);
	}

	/**
	 * Every task started through putAsyncTask is kept here until onDestroy cancels it; the list is
	 * never pruned, even for finished tasks.
	 */
	private final ArrayList<AsyncTask<Void, Void, Boolean>> asyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();

	public void putAsyncTask(AsyncTask<Void, Void, Boolean> task) {
		asyncTasks.add(task);
		// Runs immediately on the default executor after being tracked.
		task.execute();
	}

	/**
	 * 进入单聊
	 *
	 * @param activity
	 * @param userid  聊天对方的id
	 * @param content
	 * @param toInfo
	 */
	public void toSingleChat(Activity activity, String userid, String content, String toInfo) {
		if (!isLogin()) return;
		if (!XtManager.getInstance().isLoginEMChat()) {
			if (!EMClient.getInstance().isLoggedInBefore()) {
				try {
					if (((BaseActivity) activity).mService != null)
						((BaseActivity) activity).mService.XmppLogin(XtManager.getInstance().getUserid(), "123456");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		GetUserInfoResponse info = DataCacheHelper.getUserInfo();
		if (!XtManager.getInstance().isCompleteUser()) {
			T.showShort("请先完善基本信息！");
			return;
		} else if (info == null) {
			T.showShort("您的资料不全，请先完善！");
			return;
		}
		// The intent uses the passed activity, but this activity starts it and plays its own
		// transition.
		Intent intent = new Intent(activity, ChatActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("userId", userid);
		mBundle.putString("content", content);
		String fromInfo = "{\"name\":\"" + info.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl()) + "\",\"sex\":" + info.getSex() + "}";
		mBundle.putString("frominfo", fromInfo);
		// toInfo is forwarded as already-built text, unlike toChatActivity, which assembles it.
		mBundle.putString("toinfo", toInfo);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The splash screen gets its own transition; every other screen slides in from the left.
		if (this instanceof SplashActivity) {
			overridePendingTransition(R.anim.little_out, R.anim.little_in);
		} else {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Always the left-push animation, including from the splash screen.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Applies the right-push animation when leaving the screen, except on the splash screen.
		if (!(this instanceof SplashActivity)) {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Splash and login screens close with the system default animation; all others slide out
		// to the right.
		if (!(this instanceof SplashActivity)) {
			if (!(this instanceof LoginActivity)) {
				L.i("Base", "right in right out");
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}

		}
	}

	// 隐藏虚拟键盘
	public void hideKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips the call when the input method reports it is not active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	// 显示虚拟键盘
	public void showKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	private static final int MSG_SET_ALIAS = 1001;
	// Handler的消息循环
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
				break;
			}
		}
	};
	final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				L.d("设置别名成功");
				break;
			// Code 6002 schedules another attempt one second later with the same alias; since each
			// retry uses the same callback, it keeps retrying as long as 6002 comes back.
			case 6002:
				L.e("设置别名失败");
				// 延迟 1 秒来调用 Handler 设置别名
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 1);
				break;
			default:
				break;
			}
		}
	};

	public void setAlias(String userid) {
		// Always an Activity, so the alias is set only while the screen is not finishing.
		if (!(this instanceof Activity) || !isFinishing()) {
			JPushInterface.setAlias(this, userid, mAliasCallback);
		}
	}

	public void showNetworkDialog() {
		L.i(TAG, "netWorkDialog = " + netWorkDialog);

		// At most one network dialog exists at a time. Both buttons clear the field so a later
		// call can show it again.
		if (netWorkDialog == null) {
			netWorkDialog = new QuitDialog();
			netWorkDialog.show(BaseActivity.this, getResources().getString(R.string.dlg_network_warning1), getResources().getString(R.string.dlg_network_warning2), "设置", "取消", true, new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					netWorkDialog.dismiss();
					netWorkDialog = null;

					Intent intent = new Intent();
					// Opens the system Wi-Fi settings screen by its explicit component name.
					intent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
					startActivity(intent);
				}

				@Override
				public void Cancel() {
					netWorkDialog.dismiss();
					netWorkDialog = null;
				}
			});

		}
	}

	/**
	 * Called from onDestroy so the dialog does not outlive its window.
	 */
	private void dimissNetDialog() {
		if (netWorkDialog != null && netWorkDialog.isShowing()) {
			netWorkDialog.dismiss();
		}
		netWorkDialog = null;
	}

	public void showLoginPopWindow(Activity activity) {
		// A new pop window is built on every call and pushed on PopStack; the field keeps only the
		// latest, and earlier ones are not dismissed here.
		loginPopWindow = new LoginPopWindow(activity);
		PopStack.getInstance();
		PopStack.push(loginPopWindow);
		loginPopWindow.setLoginChangeListener(new LoginPopWindow.loginChangeListener() {
			@Override
			public void isSmsLogin(boolean isSmsLogin) {
				// Records whether the user is on SMS login, which changes the messages for codes
				// -1 and -2 in onEventMainThread.
				isSMSLogin = isSmsLogin;
				L.i(TAG, "showLoginPopWindow isSMSLogin = " + isSMSLogin);
			}
		});
		loginPopWindow.setRegisterListener(new LoginPopWindow.setRegisterListener() {
			@Override
			public void findPasswrod() {
				if (loginPopWindow != null) {
					// The login view is only hidden, not dismissed, so a successful password reset
					// can show it again.
					loginPopWindow.hidePopView();
				}
				showFindPwdPopWindow(activity);
			}

			@Override
			public void wechatLogin() {
				// A WeChat login counts as SMS mode for error messages.
				isSMSLogin = true;
				ShareManager.UmengLogin(BaseActivity.this, umAuthListener);
			}
		});
	}

	public void hideLoginPopWindow() {
		if (loginPopWindow != null) {
			loginPopWindow.dismiss();
			loginPopWindow = null;
		}
	}

	public boolean isSMSLogin = true;

	/**
	 * The Umeng authorization result is delivered only because onActivityResult forwards every
	 * result to UMShareAPI.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			T.showShort("授权成功");
			// 授权数据含令牌，只记录字段名
			L.i(TAG, "data:" + data.keySet());

			// Kept in fields because a later bind-phone step needs them: login code 1 passes them
			// to BindPhoneActivity, and a successful bind re-runs ologin with unionid.
			oName = data.get("name");
			unionid = data.get("unionid");
			L.i(TAG, "name = " + oName + "unionid:" + unionid);
			HttpImpl.getInstance(BaseActivity.this).ologin(unionid, true);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			T.showShort("授权失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			T.showShort("关闭授权");
		}
	};

	public String oName;
	public String unionid;

	public void showFindPwdPopWindow(Activity activity) {
		// Like the login window, a fresh instance is pushed on every call.
		findPwdPopWindow = new FindPwdPopWindow(activity);
		PopStack.getInstance();
		PopStack.push(findPwdPopWindow);
	}

	public void hideFindPwdPopWindow() {
		if (findPwdPopWindow != null) {
			findPwdPopWindow.dismiss();
			findPwdPopWindow = null;
		}
	}

	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public void hidePopWindow() {
		if (loginPopWindow != null) {
			// Account and password are read before hideLoginPopWindow drops the reference; a
			// successful login then passes them to setLoginParams.
			account = loginPopWindow.getAccount();
			password = loginPopWindow.getPassword();
			loginPopWindow.loginBtn.setEnabled(true);
			hideLoginPopWindow();
		}
	}

	public void onEventMainThread(Object object) {
		if (object instanceof LoginResponse) {
			// Login results are left to the main and login screens, which handle them themselves.
			if (this instanceof NewMainActivity) return;
			if (this instanceof LoginActivity) return;
			LoginResponse loginResponse = (LoginResponse) object;
			String userid;
			switch (loginResponse.getCode()) {
			case -6:
				T.showShort("注册失败！");
				break;
			case -5:
				T.showShort("验证码错误");
				break;
			case -4:
				T.showShort("账户已停用");
				break;
			case -3:
				T.showShort("获取用户信息失败");
				break;
			case -2:
				if (isSMSLogin) {
					T.showShort("获取用户信息失败");
				} else {
					T.showShort("账号不存在");
				}

				break;
			case -1:
				if (isSMSLogin) {
					T.showShort("登录失败");
				} else {
					T.showShort("账号或密码错误");
				}

				break;
			// Order matters: hidePopWindow must capture the credentials before setLoginParams
			// stores them.
			case 0:
				hidePopWindow();
				T.showShort("登录成功！");
				userid = loginResponse.getUserid();
				DataCacheHelper.setUserid(userid);
				XtManager.getInstance().setSMSlogin(this, isSMSLogin);
				XtManager.getInstance().setLoginParams(this, loginResponse, account, password);
				L.i(TAG, "identityInt = " + identityInt + " , loginIdentity = " + loginResponse.getLoginidentity());
				// If the identity chosen locally differs from the server's, the local one is sent
				// to the server. Otherwise identity 2 fetches the interviewer data, and the local
				// value is then saved either way.
				if (identityInt != loginResponse.getLoginidentity()) {
					HttpImpl.getInstance(this).setLoginIdentity(userid, identityInt, true);
				} else {
					if (identityInt == 2) {
						HttpImpl.getInstance(this).getInterviewer(userid, true);
					}
				}
				XtManager.getInstance().setLoginIdentity(this, identityInt);
				setAlias(userid);
				if (mService != null) {
					mService.XmppLogin(userid, "123456");
				}
				HttpImpl.getInstance(this).getUserInfo(userid, true);
				if (this instanceof JobDetailsActivity) {

					HttpImpl.getInstance(this).getresumeintegrity(userid, true);
				}
				// This event also comes back into this method while registered, but it matches no
				// branch here.
				centerUpdateEvent mRefreshEvent = new centerUpdateEvent();
				EventBus.getDefault().post(mRefreshEvent);
				break;
			// The server asks for a phone binding. The result returns under BIND_TELEPHONE, and
			// onActivityResult then retries the login.
			case 1:// 绑定手机号
				hidePopWindow();
				Intent intent = new Intent(this, BindPhoneActivity.class);
				intent.putExtra("name", oName);
				intent.putExtra("openid", unionid);
				startActivityForResult(intent, BIND_TELEPHONE);
				break;
			}
		}
		if (object instanceof ResetPasswordResponse) {
			ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) object;
			switch (resetPasswordResponse.getCode()) {
			case -3:
				T.showShort("账号不存在！");
				break;
			case -2:
				T.showShort("验证码失效");
				break;
			case -1:
				T.showShort("密码重置失败");
				break;
			case 0:
				if (findPwdPopWindow != null) {
					findPwdPopWindow.obtinCode.setEnabled(true);
					findPwdPopWindow.okBtn.setEnabled(true);
					// Saves the phone number under "account" before the reset window is dismissed.
					PreferenceUtils.setPrefString(this, "account", findPwdPopWindow.getPhone());
					findPwdPopWindow.dismiss();
				}
				if (loginPopWindow != null) {
					// Shows again the login view that findPasswrod hid.
					loginPopWindow.showPopView();
				}
				T.showShort("密码设置成功");
				break;
			}
		}
		if (object instanceof FailedEvent) {
			int type = ((FailedEvent) object).getType();
			switch (type) {
			// Type 2 is treated as a login failure and type 4 as a password-reset failure. Both
			// re-enable their buttons so the user can retry; other types are ignored.
			case 2:
				T.showShort("登录失败！");
				if (loginPopWindow != null) {
					loginPopWindow.loginBtn.setEnabled(true);
					loginPopWindow.dismiss();
				}
				break;
			case 4:
				if (findPwdPopWindow != null) {
					findPwdPopWindow.obtinCode.setEnabled(true);
					findPwdPopWindow.okBtn.setEnabled(true);
					findPwdPopWindow.dismiss();
				}
				T.showShort("重置密码失败");
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, before the bind check, so Umeng authorization callbacks are not
		// lost.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == BIND_TELEPHONE) {
				// Retries the login with the unionid saved from the earlier WeChat authorization.
				HttpImpl.getInstance(this).ologin(unionid, true);
			}

		}
	}

	/**
	 * 启动窗口
	 *
	 * @param activity
	 * @param newClass
	 */
	public void doStartActivity(Activity activity, Class<?> newClass) {
		Intent intent = new Intent(activity, newClass);
		startActivity(intent);
	}

	public MyAlertDialog showAlertDialog(String title, String onPositiveTitle, View.OnClickListener onPositiveListener) {
		// The negative button's listener is empty, so pressing it runs no extra action.
		MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder().setTitle(title).setPositiveButton(onPositiveTitle, onPositiveListener).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		}).show();
		return myAlertDialog;
	}

	public MyAlertDialog showAlertDialog(String title, String msg, String onPositiveTitle, View.OnClickListener onPositiveListener) {
		// Unlike the title-only version, this dialog cannot be cancelled from outside, so one of
		// the two buttons must close it.
		MyAlertDialog myAlertDialog = new MyAlertDialog(this).builder().setTitle(title).setMsg(msg).setCancelable(false).setPositiveButton(onPositiveTitle, onPositiveListener).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		}).show();
		return myAlertDialog;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Bugtags.onDispatchTouchEvent(this, ev);
		// Only ACTION_DOWN is filtered; later MOVE and UP events of a swallowed gesture still
		// reach the views.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 是否频繁点击判断
	 *
	 * @return true -频繁点击
	 * false -非频繁点击
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// 200 ms window: last down at 1000 and a new one at 1150 gives 150, so it is blocked and
		// lastClickTime stays 1000; a down at 1250 gives 250 and passes. A negative gap after a
		// clock change is not treated as fast.
		if (0 <= timeD && timeD <= 200) {
			return true;
		}
		lastClickTime = time;
		return false;
	}


	public boolean isLogin() {
		if (!DataCacheHelper.isLogin()) {// 没有登录
			// Opens the login pop window as a side effect, so callers only need to return.
			showLoginPopWindow(this);
			return false;
		}
		return true;
	}

	/**
	 * 检测用户信息是否完善
	 *
	 * @return
	 */
	public boolean checkUserInfo() {
		// These checks build on each other: checkResumeInfo and checkEnterpriseInfo call
		// checkUserInfo, which calls isLogin. The first failing step shows its own prompt, and
		// later steps do not run.
		if (isLogin()) {// 已经登录
			if (!XtManager.getInstance().isCompleteUser()) {
				T.showShort("请先完善基本信息！");
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测简历信息是否完善
	 *
	 * @return
	 */
	public boolean checkResumeInfo() {
		if (checkUserInfo()) {
			if (!DataCacheHelper.isCompleteResume()) {
				T.showShort("您的简历还未完善，请先完善简历");
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测企业信息是否完善
	 *
	 * @return
	 */
	public boolean checkEnterpriseInfo() {
		if (checkUserInfo()) {
			if (!XtManager.getInstance().isCompleteCompany()) {
				T.showShort("请先完善企业信息！");
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.i(TAG, "onDestroy");
		dimissNetDialog();
		// cancel(true) may interrupt a task that is still running; tasks that have already
		// finished are unaffected.
		for (AsyncTask<Void, Void, Boolean> task : asyncTasks) {
			task.cancel(true);
		}
	}

}
