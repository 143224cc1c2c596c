package com.ixneza.ui.common;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ManagerActivity;
import com.ixneza.application.XtManager;
import com.ixneza.broadcastReceiver.JPushReceiver;
import com.ixneza.event.RefreshEvent;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.listener.ServiceListener;
import com.ixneza.manager.ConversationManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetAdvertinfoResponse;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetInterviewerJobsResponse;
import com.ixneza.network.protocol.response.GetInterviewerResponse;
import com.ixneza.network.protocol.response.GetLogintokenResponse;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.GetResumeIntegrityResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetUserIntentionResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.network.protocol.response.SetLoginIdentityResponse;
import com.ixneza.network.protocol.response.VersionInfoGetResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.service.AppService;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.fragmet.CenterNewFragment;
import com.ixneza.ui.fragmet.CompanyFragment;
import com.ixneza.ui.fragmet.EvalutionFragment;
import com.ixneza.ui.fragmet.JobFragment;
import com.ixneza.ui.fragmet.LiveFragment;
import com.ixneza.ui.fragmet.MessageFragment;
import com.ixneza.ui.fragmet.PeopleFragment;
import com.ixneza.ui.interviewer.InformationListFragment;
import com.ixneza.ui.interviewer.InterviewMessageFragment;
import com.ixneza.ui.interviewer.TalentsListFragment;
import com.ixneza.ui.register.FragmentCallBack;
import com.ixneza.util.AES128;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.QRcode.ZbarScanActivity;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.VersionDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面Activity
 *
 */
public class NewMainActivity extends BaseActivity implements FragmentCallBack,View.OnClickListener{
	private static final String TAG = NewMainActivity.class.getSimpleName();

	private static final int MSG_XMPP_LOGIN = 1002;
	public CenterNewFragment mCenterFragment;
	public MessageFragment messageFragment;
	public InterviewMessageFragment interviewMessageFragment;
	private JobFragment jobFragment;
	private PeopleFragment peopleFragment;
	public Fragment mCurrent = null;
	public static AppService mAppService;
	private CompanyFragment companyFragment;
	
	private LiveFragment liveFragment;

	private LinearLayout companyLy, workLy,peopleLy,liveLy,evaLy;
	private LinearLayout infoLy;
	private ImageView companyImg, workImg, peopleImg,liveImg,messageImg,settingImg, infoImg,unreadLabel,unreadMsg;
	private TextView companyTv, workTv, peopleTv,liveTv,messageTv,settingTv,evaTv,infoTv;
	private int identityInt;// 0为个人，1为企业，2为面试官
	private EvalutionFragment evalutionFragment;
	private InformationListFragment infoListFragment;
	public TalentsListFragment talentsFragment;
	static boolean autologin;
	public static boolean isInterviewUpdate;
	private boolean isRegisterFinish;
	private String mAccount,mPassowrd;
	MyConnectionListener mEMConnectionListener;
	private String userid;
	AdManager adManager;
	private boolean isUserinfo,isShowResume,isCompanyRz,isEnterprisePage,isPublishJob,isUserIntention,isInterviewInfo;
	private static final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_XMPP_LOGIN:
					if (autologin && mAppService != null) {
						mAppService.XmppLogin(XtManager.getInstance().getUserid(), "123456");
					}
					break;
			}
		}
	};

	JPushReceiver.EventHandler mEventHandler = new MyJpushEventHandler(this);
	private boolean isRequestFinished = true;
	private LocationClient locationClient = null;

	private static class MyJpushEventHandler extends JPushReceiver.EventHandler {
		private WeakReference<Context> reference;

		public MyJpushEventHandler(Context context) {
			reference = new WeakReference<Context>(context);
		}

		@Override
		public void onMsgReceived() {
			NewMainActivity activity = (NewMainActivity) reference.get();
			if (activity == null) {
				return;
			}

			RefreshEvent mRefreshEvent = new RefreshEvent();
			activity.postEvent(mRefreshEvent);
		}
	}

	private class MyConnectionListener implements EMConnectionListener {
		@Override
		public void onConnected() {
		}
		@Override
		public void onDisconnected(int error) {
			if (error != 207) {
				if (error == 206) {
					// 显示帐号在其他设备登陆dialog
					L.i(NewMainActivity.class,"user login another device");
					mService.showDialog();
				} else if (NetUtils.hasNetwork(NewMainActivity.this)) {
				}
			}

		}
	}

	LocationListenner mLocationListenner = new LocationListenner();

	// 实现Fragment回调接口
	@Override
	public void callbackFun1(Bundle bundle) {
		if (bundle != null) {
			int count = bundle.getInt("unreadMsgCount", 0);
			if (unreadLabel != null) {
				setUnreadLabel(unreadMsg, count);
			}
		}
	}

	@Override
	public void callbackFun2(Bundle bundle) {
		switchContent(mCurrent, mCenterFragment);
	}

	@Override
	public void callbackFun3(Bundle bundle) {
	}
	private static int OVERLAY_PERMISSION_REQ_CODE=111;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_main);
		if (savedInstanceState != null) {
			finish();
		} else {
			if (Build.VERSION.SDK_INT>=23) {
				if (!Settings.canDrawOverlays(getApplicationContext())) {
					showDialog();
				}
			}
			loadLocation();
			initData();
			initView();
		}
	}

	private void showDialog(){
		final QuitDialog dialog = new QuitDialog();
		dialog.setHideCancelBtn(true);
		dialog.show(NewMainActivity.this, "请打开悬浮窗权限", new QuitDialog.ResultLIstener() {
			@Override
			public void OK() {
				Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
				startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
				dialog.dismiss();
			}

			@Override
			public void Cancel() {
				dialog.dismiss();
			}
		});

	}

	private void initData() {
		JPushReceiver.mListeners.add(mEventHandler);
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		// 注册环信相关的网络通路监听
		mEMConnectionListener = new MyConnectionListener();
		EMClient.getInstance().addConnectionListener(mEMConnectionListener);
		
		HttpImpl.getInstance(NewMainActivity.this).VersionInfoGet(true);

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			isRegisterFinish = mBundle.getInt("type", 0) == 88;
		}
		autologin = getIntent().getBooleanExtra("autologin", false);
		L.i(TAG, "onCreate  autologin = "+autologin);
		if (autologin) {
			boolean isSMSLogin = XtManager.getInstance().isSmsLogin(this);
			mAccount = PreferenceUtils.getPrefString(this, "account","");
			mPassowrd = PreferenceUtils.getPrefString(this, "password", "");
			L.i(TAG, "isSMSLogin = "+isSMSLogin+", account "+mAccount);
			if (isSMSLogin) {
				String loginToken = XtManager.getInstance().getLoginAccessToken(this);
				HttpImpl.getInstance(NewMainActivity.this).smsLogin(mAccount, "", loginToken, true);
			}else {

				HttpImpl.getInstance(NewMainActivity.this).login(mAccount, mPassowrd, true);
			}
		}
	}

	private void initView() {
		companyLy = (LinearLayout) findViewById(R.id.company_ly);
		workLy = (LinearLayout) findViewById(R.id.work_Ly);
		peopleLy = (LinearLayout) findViewById(R.id.people_ly);
		liveLy = (LinearLayout) findViewById(R.id.live_ly);
		evaLy = (LinearLayout) findViewById(R.id.layout_eva);
		infoLy = (LinearLayout) findViewById(R.id.information_ly);
		companyLy.setOnClickListener(this);
		workLy.setOnClickListener(this);
		peopleLy.setOnClickListener(this);
		evaLy.setOnClickListener(this);
		infoLy.setOnClickListener(this);
		findViewById(R.id.live_ly).setOnClickListener(this);
		findViewById(R.id.message_ly).setOnClickListener(this);
		findViewById(R.id.setting_ly).setOnClickListener(this);

		companyImg = (ImageView) findViewById(R.id.company_btn);
		workImg = (ImageView) findViewById(R.id.work_btn);
		peopleImg = (ImageView) findViewById(R.id.people_btn);
		liveImg = (ImageView) findViewById(R.id.live_btn);
		messageImg = (ImageView) findViewById(R.id.message_btn);
		settingImg = (ImageView) findViewById(R.id.setting_btn);
		infoImg = (ImageView) findViewById(R.id.info_img);

		evaTv = (TextView) findViewById(R.id.tv_eva);
		companyTv = (TextView) findViewById(R.id.companyTv);
		workTv = (TextView) findViewById(R.id.workTv);
		peopleTv = (TextView) findViewById(R.id.peopleTv);
		liveTv = (TextView) findViewById(R.id.liveTv);
		messageTv = (TextView) findViewById(R.id.messageTv);
		settingTv = (TextView) findViewById(R.id.settingTv);
		infoTv = (TextView) findViewById(R.id.informationTv);
		unreadLabel = (ImageView) findViewById(R.id.unread_msg_number);
		unreadLabel.setVisibility(View.GONE);
		unreadMsg = (ImageView) findViewById(R.id.unread_msgImage);
		unreadMsg.setVisibility(View.GONE);
		
		
		L.i(TAG, "onCreate initFragment....");
		initFragment(false);
	}


	@Override
	protected void onResume() {
		super.onResume();
		hideKeyBoard(getWindow().getDecorView());
		identityInt = XtManager.getInstance().getLoginIdentity(NewMainActivity.this);
		getData();
		boolean isIdentityChange = XtManager.getInstance().isIdentityChange();
		L.i(TAG, "onResume isIdentityChange = " + isIdentityChange);
		if (isIdentityChange) {
			XtManager.getInstance().setIdentityChange(false);
			L.i(TAG,"onResume initFragment  ");
			initFragment(isIdentityChange);
		}
		// 环信IM
		if (DataCacheHelper.isLogin() && !EMClient.getInstance().isLoggedInBefore()) {
			if (mService != null) {
				mService.XmppLogin(userid, "123456");
			}
		}
	}

	private void getData() {
		adManager = AdManager.getInstance(getApplicationContext());
		adManager.fetchAd();
		userid = DataCacheHelper.getUserid();
		L.i(TAG, "getData =======   userid: " + userid);
		if (!TextUtils.isEmpty(userid)) {
			if (DataCacheHelper.getResume() == null) {
				HttpImpl.getInstance(NewMainActivity.this).showResumeInfo(userid, userid, true);
			}
			isUserinfo = false;
			//获取个人信息
			HttpImpl.getInstance(NewMainActivity.this).getUserInfo(userid, true);
			
			if (DataCacheHelper.getInterviewerInfo() == null||isInterviewUpdate) {
				HttpImpl.getInstance(NewMainActivity.this).getInterviewer(userid, true);			
				if (isInterviewUpdate) isInterviewUpdate = false;
			}
			
			if (!DataCacheHelper.isCompleteResume()) {
				isShowResume = false;
				HttpImpl.getInstance(NewMainActivity.this).getresumeintegrity(userid, true);
			}

			if (identityInt == 0) {
				//个人
				if (DataCacheHelper.getUserIntentionList() == null) {
					isUserIntention = false;
					HttpImpl.getInstance(this).getUserIntention(userid,true);
				}
			}
			else if (identityInt == 1) {
				//企业
				isCompanyRz = false;
				isEnterprisePage = false;
				isPublishJob = false;
				//获取企业信息
				if (XtManager.getInstance().getCompanyRz() == -1 ||
					XtManager.getInstance().isCompanyRzUpdate()) {	
					HttpImpl.getInstance(NewMainActivity.this).getcompanyrz(userid, true);
				}
				if (XtManager.getInstance().getCompanyInfo() == null) {
					HttpImpl.getInstance(NewMainActivity.this).getenterprisepage(userid, userid, "", true);
				}
				if (XtManager.getInstance().getJobList() == null) {
					HttpImpl.getInstance(NewMainActivity.this).getPublishJobs(userid, "", true);
				}
			}
			else {
				//面试官
				InterviewData interviewInfo = DataCacheHelper.getInterviewerInfo();
				if (interviewInfo == null) {
					isInterviewInfo = false;
				}
				if (interviewInfo != null && 
					DataCacheHelper.getInterviewerInterntionList() != null) {
					HttpImpl.getInstance(this).getInterviewerIntention(interviewInfo.getId(),true);
				}
				if (DataCacheHelper.getInterviewJoblist() == null) {
					HttpImpl.getInstance(NewMainActivity.this).getInterviewerJobs(userid,true);
				}
			}
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
			unreadMsg.setVisibility(View.INVISIBLE);
		}

		// 阿里云OSS
		if (DataCacheHelper.getOssParamsInfo() == null) {
			HttpImpl.getInstance(NewMainActivity.this).getsysparam(true);
		}
		
		if (DataCacheHelper.getSystemPhotoList() == null) {
			HttpImpl.getInstance(NewMainActivity.this).getSystemPhotoList(1,true);
		}
		if (DataCacheHelper.getShareWechat() == null) {
			//0获取微信分享
			HttpImpl.getInstance(NewMainActivity.this).getWechatShare(0,true);
		}
		HttpImpl.getInstance(NewMainActivity.this).getAreaList(3,true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int type = bundle.getInt("type", 0);
			isRegisterFinish = type == 88;
			switch (type) {
				case 80:
					changeButtonDrawable(6);
					setUnreadLabel(unreadMsg, 0);
					if (mCenterFragment == null) {
						mCenterFragment = new CenterNewFragment();
					}
					switchContent(mCurrent, mCenterFragment);
					break;
				case 202:
					changeButtonDrawable(6);
					if (mCenterFragment == null) {
						mCenterFragment = new CenterNewFragment();
					}
					switchContent(mCurrent, mCenterFragment);
					break;
				case 3:
					if (identityInt==0) {
						if (evalutionFragment == null) {
							evalutionFragment = new EvalutionFragment();
						}
						switchContent(mCurrent, evalutionFragment);
					} else {
						if (liveFragment != null) {
							liveFragment.updateView(intent);
						}
					}
					break;
				case 7:
					if (liveFragment != null) {
						liveFragment.setFirstPage();
					}
					break;
				case 86:
					initFragment(false);
					break;
				case 97:
					changeButtonDrawable(3);
					if (talentsFragment == null) {
						talentsFragment = new TalentsListFragment();
					}
					switchContent(mCurrent, talentsFragment);
					break;
				default:
					break;
			}
			int notification = bundle.getInt("notification", -1);
			L.i(TAG, "onNewIntent notification = " + notification);
			if (notification == 2) {
				changeButtonDrawable(5);
				if (identityInt == 2) {
					if (interviewMessageFragment == null) {
						interviewMessageFragment = new InterviewMessageFragment();
					}
					switchContent(mCurrent, interviewMessageFragment);
				}
				else {
					if (messageFragment == null) {
						messageFragment = new MessageFragment();
					}
					switchContent(mCurrent, messageFragment);
				}
			}
		}

	}

	// 返回到个人中心
	public void toCenterFragment() {
		changeButtonDrawable(6);
		setUnreadLabel(unreadMsg, 0);
		if (mCenterFragment == null) {
			mCenterFragment = new CenterNewFragment();
		}
		switchContent(mCurrent, mCenterFragment);
	}

	// 加载fragment
	private void initFragment(boolean isLoadData) {
		// 0为个人，1为企业，2为面试官
		identityInt = XtManager.getInstance().getLoginIdentity(NewMainActivity.this);
		L.i(TAG, "initFragment identityInt = "+identityInt);
		if (identityInt == 2) {
			// 为面试官
			XtManager.getInstance().setSkip(true);
		} else {
			XtManager.getInstance().setSkip(false);
		} 
		
		infoLy.setVisibility(View.GONE);
		if (identityInt == 0) {
			liveLy.setVisibility(View.GONE);
			peopleLy.setVisibility(View.INVISIBLE);
			evaLy.setVisibility(View.VISIBLE);
			companyLy.setVisibility(View.VISIBLE);
			workLy.setVisibility(View.VISIBLE);
			changeButtonDrawable(2);
			if (jobFragment == null) {
				jobFragment = new JobFragment();
				if (mCurrent == null) {
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.id_content, jobFragment)
							.commitAllowingStateLoss();
					mCurrent = jobFragment;
				} else {
					switchContent(mCurrent, jobFragment);
				}
				
				if (isLoadData) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (jobFragment != null) jobFragment.updateTitle();
						}
					}, 200);
				}
			} else {
				switchContent(mCurrent, jobFragment);
			}
		} else if (identityInt == 1) {
			
			evaLy.setVisibility(View.GONE);
			peopleLy.setVisibility(View.VISIBLE);
			liveLy.setVisibility(View.VISIBLE);
			companyLy.setVisibility(View.GONE);
			workLy.setVisibility(View.GONE);
			if (isRegisterFinish) {
				isRegisterFinish = false;
				changeButtonDrawable(6);
				if (mCenterFragment == null) {
					mCenterFragment = new CenterNewFragment();
				}
				switchContent(mCurrent, mCenterFragment);
			}
			else {
				changeButtonDrawable(3);
				if (peopleFragment == null) {
					peopleFragment = new PeopleFragment();
				}
				switchContent(mCurrent, peopleFragment);
			}
		}else {

			evaLy.setVisibility(View.GONE);
			peopleLy.setVisibility(View.VISIBLE);
			companyLy.setVisibility(View.GONE);
			workLy.setVisibility(View.GONE);
			liveLy.setVisibility(View.GONE);
			infoLy.setVisibility(View.VISIBLE);
			
			if (isRegisterFinish) {
				isRegisterFinish = false;
				changeButtonDrawable(6);
				if (mCenterFragment == null) {
					mCenterFragment = new CenterNewFragment();
				}
				switchContent(mCurrent, mCenterFragment);
			}
			else {
				changeButtonDrawable(3);
				if (talentsFragment == null) {
					talentsFragment = new TalentsListFragment();
				}
				switchContent(mCurrent, talentsFragment);
			}
		}
	}

	// 切换fragment
	public void switchContent(Fragment from, Fragment to) {
		if (to != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (mCurrent == null && !to.isAdded()) {
				transaction.add(R.id.id_content, to).commitAllowingStateLoss();
			} else {
				if (mCurrent == to) {
					return;
				}
				if (!to.isAdded()) {
					transaction.hide(from).add(R.id.id_content, to)
							.commitAllowingStateLoss();
				} else {
					transaction.hide(from).show(to).commitAllowingStateLoss();
				}
			}
			mCurrent = to;
		}
	}

	// 设置按键图片
	public void changeButtonDrawable(int position) {
		companyImg.setBackgroundResource(R.drawable.ic_m_company);
		workImg.setBackgroundResource(R.drawable.ic_m_work);
		peopleImg.setBackgroundResource(R.drawable.ic_m_people);
		liveImg.setBackgroundResource(R.drawable.ic_m_live);
		messageImg.setBackgroundResource(R.drawable.ic_m_message);
		settingImg.setBackgroundResource(R.drawable.ic_m_me);
		infoImg.setBackgroundResource(R.drawable.ic_zixun_normal);

		int defaultColor = getResources().getColor(R.color.bottom_bar_back);
		int clickColor = getResources().getColor(R.color.login_click);
		companyTv.setTextColor(defaultColor);
		workTv.setTextColor(defaultColor);
		peopleTv.setTextColor(defaultColor);
		liveTv.setTextColor(defaultColor);
		messageTv.setTextColor(defaultColor);
		settingTv.setTextColor(defaultColor);
		evaTv.setTextColor(defaultColor);
		infoTv.setTextColor(defaultColor);
		switch (position) {
		case 1:
			companyImg.setBackgroundResource(R.drawable.ic_m_company_c);
			companyTv.setTextColor(clickColor);
			break;
		case 2:
			workImg.setBackgroundResource(R.drawable.ic_m_work_c);
			workTv.setTextColor(clickColor);
			break;
		case 3:
			peopleImg.setBackgroundResource(R.drawable.ic_m_people_c);
			peopleTv.setTextColor(clickColor);
			break;
		case 4:
			liveImg.setBackgroundResource(R.drawable.ic_m_live_c);
			liveTv.setTextColor(clickColor);
			break;
		case 5:
			messageImg.setBackgroundResource(R.drawable.ic_m_message_c);
			messageTv.setTextColor(clickColor);
			break;
		case 6:
			settingImg.setBackgroundResource(R.drawable.ic_m_me_c);
			settingTv.setTextColor(clickColor);
			break;
		case 7:
			evaTv.setTextColor(clickColor);
			break;
		case 8:
			infoTv.setTextColor(clickColor);
			infoImg.setBackgroundResource(R.drawable.ic_zixun_click);
			break;
		}
	}

	public void loadLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(mLocationListenner);
			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setOpenGps(true);// 能打开GPS
			option.setCoorType("bd09ll");// 设置坐标类型
			option.setScanSpan(2000);
			locationClient.setLocOption(option);
		}
		locationClient.start();// 开始定位
		locationClient.requestLocation();// 发起定位
	}

	public String getAddress(final double latitude, final double longitude) {
		String strAddress = "";
		Geocoder geocoder = new Geocoder(this);
		List<Address> places = null;
		try {
			places = geocoder.getFromLocation(latitude, longitude, 5);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (places != null && places.size() > 0) {
			strAddress = places.get(0).getAddressLine(1);
		}
		return strAddress;
	}

	private class LocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				final String city = location.getCity();
				if (!TextUtils.isEmpty(city)) {
					XtManager.getInstance().setLocalcity(city);
					String address = getAddress(location.getLatitude(),
							location.getLongitude());
					if (!TextUtils.isEmpty(address) && address.contains("省")) {
						address = address.substring(address.indexOf("省") + 1,
								address.length());
					}
					XtManager.getInstance().setLocation(address);
					locationClient.stop();
					String localcity = PreferenceUtils.getPrefString(
							NewMainActivity.this, "city", "");
					if (!localcity.equals("") && localcity.equals(city)) {
						String c = city;
						if (!TextUtils.isEmpty(c) && city.endsWith("市")) {
							c = c.substring(0, c.length() - 1);
						}
						XtManager.getInstance().setCity(c);
					} else {
						String c = city;
						if (!TextUtils.isEmpty(c) && city.endsWith("市")) {
							c = c.substring(0, c.length() - 1);
						}
						PreferenceUtils.setPrefString(NewMainActivity.this,
								"city", city);
						XtManager.getInstance().setCity(c);
					}
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
				if (isBack) {
					moveTaskToBack(true);
				} else {
					T.showShort("再次点击退出一见招聘");
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							isBack = false;
						}
					}, 3000);
					isBack = true;
				}
			} else {

				if ((System.currentTimeMillis() - exitTime) > 3000) {
					T.showShort("再次点击退出一见招聘");
					exitTime = System.currentTimeMillis();
				} else {
					T.hideToast();
					new Thread(new Runnable() {
						public void run() {
							ManagerActivity.getInstance().exit(NewMainActivity.this);
						}
					}).start();
					finish();
				}
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private boolean isBack = false;
	private long exitTime = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.company_ly:
				changeButtonDrawable(1);
				if (companyFragment == null) {
					companyFragment = new CompanyFragment();
				}
				switchContent(mCurrent, companyFragment);
				break;
			case R.id.work_Ly:
				changeButtonDrawable(2);
				if (jobFragment == null) {
					jobFragment = new JobFragment();
				}
				switchContent(mCurrent, jobFragment);
	
				break;
			case R.id.people_ly:
				changeButtonDrawable(3);
				if (identityInt == 1) {
					if (peopleFragment == null) {
						peopleFragment = new PeopleFragment();
					}
					switchContent(mCurrent, peopleFragment);
				}else if (identityInt == 2){
					if (talentsFragment == null) {
						talentsFragment = new TalentsListFragment();
					}
					switchContent(mCurrent, talentsFragment);
				}
				
				break;
			case R.id.information_ly:
				changeButtonDrawable(8);
				if (infoListFragment == null) {
					infoListFragment = new InformationListFragment();
				}
				switchContent(mCurrent, infoListFragment);
				break;
			case R.id.live_ly:
				changeButtonDrawable(4);
				if (liveFragment == null) {
					liveFragment = new LiveFragment();
				}
				switchContent(mCurrent, liveFragment);
	
				break;
			case R.id.message_ly:
				changeButtonDrawable(5);
				if (identityInt == 2) {
					if (interviewMessageFragment == null) {
						interviewMessageFragment = new InterviewMessageFragment();
					}
					switchContent(mCurrent, interviewMessageFragment);
				}else{
					if (messageFragment == null) {
						messageFragment = new MessageFragment();
					}
					switchContent(mCurrent, messageFragment);
				}
				
				break;
			case R.id.setting_ly:
				changeButtonDrawable(6);
				if (mCenterFragment == null) {
					mCenterFragment = new CenterNewFragment();
				}
				switchContent(mCurrent, mCenterFragment);
				break;
			case R.id.layout_eva:
				changeButtonDrawable(7);
				if (evalutionFragment == null) {
					evalutionFragment = new EvalutionFragment();
				}
				switchContent(mCurrent, evalutionFragment);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		EMClient.getInstance().removeConnectionListener(mEMConnectionListener);
		JPushReceiver.mListeners.remove(mEventHandler);
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(mLocationListenner);
		}
	}

	public void updateUnreadLabel() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (unreadLabel != null) {
					int count = getUnreadMsgCountTotal(identityInt);
					L.e(TAG, "identityInt = "+identityInt+" , count = " + count);
					ConversationManager.loadConversationsWithRecentChat(false,identityInt);
					if (identityInt == 0) {
						int applyMsg = XtManager.getInstance().getApply_noread_msg();
						L.e(TAG, "applyMsg = "+applyMsg);
						setUnreadLabel(unreadMsg, applyMsg+count);
					}
					else if(identityInt ==1){
						// 刷新bottom bar消息未读数
						int epMsg = XtManager.getInstance().getEnterprise_noread_msg();
						L.e(TAG, "epMsg = "+epMsg);
						setUnreadLabel(unreadMsg, epMsg+count);
					}
					else {
						int inteMsg = XtManager.getInstance().getInterview_noread_msg();
						L.e(TAG, "inteMsg = "+inteMsg);
						setUnreadLabel(unreadMsg, inteMsg+count);
					}
	
				}
			}
		});
	}

	private void setUnreadLabel(View textView, int num) {
		if (num > 0) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	public int getUnreadMsgCountTotal(int identityInt) {
		int singleChatMsgCountTotal = 0;
		int interviewUnReadMsg = 0;
		int unreadMsgCountTotal = 0;
		boolean isInterview = false;
		for (EMConversation conversation : EMClient.getInstance()
				.chatManager().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.GroupChat || 
						conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
				continue;
			}
			isInterview = false;
			for (EMMessage message : conversation.getAllMessages() ) {
				if (!TextUtils.isEmpty(message.getStringAttribute(
						"recordid", ""))) {
					isInterview = true;
				}
			}
			if (isInterview) {
				interviewUnReadMsg += conversation.getUnreadMsgCount();
			}
			else {
				singleChatMsgCountTotal += conversation.getUnreadMsgCount();
			}
			unreadMsgCountTotal += conversation.getUnreadMsgCount();
		}
		if (identityInt == 2) {
			//面试
			L.i(TAG, "interviewUnReadMsg = "+interviewUnReadMsg);
			unreadMsgCountTotal = interviewUnReadMsg;
		}
		else if (identityInt == 0){
			//个人
			L.i(TAG, "unreadMsgCountTotal = "+interviewUnReadMsg);
		}else {
			//公司
			unreadMsgCountTotal = singleChatMsgCountTotal;
		}
		return unreadMsgCountTotal;
	}

	protected void postEvent(Object object) {
		EventBus.getDefault().post(object);
	}

	private void saveUserIdentity(int loginidentity) {
		userid = DataCacheHelper.getUserid();
		// 0为个人，1为企业，2为面试官
		int localIdentity = XtManager.getInstance().getLoginIdentity(this);
		L.i(TAG, "identityInt ="+identityInt+",localIdentity = "+localIdentity);
		if (identityInt != loginidentity) {
			HttpImpl.getInstance(NewMainActivity.this).setLoginIdentity(userid, identityInt,true);
		}
		if (identityInt != localIdentity) {
			// 本地身份改变重新设置
			XtManager.getInstance().setLoginIdentity(NewMainActivity.this, identityInt);
		}
		getData();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof RefreshEvent) {
			updateUnreadLabel();
		}
		if (event instanceof SetLoginIdentityResponse) {
			SetLoginIdentityResponse response = (SetLoginIdentityResponse) event;
			if (response.getCode() == 0) {
				boolean isPoplogin = XtManager.getInstance().isPopLogin();
				L.i(TAG, "isPoplogin ="+isPoplogin);
				if (!isPoplogin) {
					initFragment(true);
				}
			}
		}

		if (event instanceof GetInterviewerResponse) {
			GetInterviewerResponse response = (GetInterviewerResponse) event;
			isInterviewInfo = true;
			if (response.getCode() == 0) {
				centerUpdateEvent v = new centerUpdateEvent();
				postEvent(v);
				HttpImpl.getInstance(NewMainActivity.this)
					.getInterviewerIntention(response.getData().getId(),true);
			} else {
				L.e(TAG, "获取用户信息失败！");
			}
		}

		if (event instanceof GetLogintokenResponse) {
			GetLogintokenResponse response = (GetLogintokenResponse) event;
			if (response.getCode() == 0) {
				String token = response.getTokenstr();
				String epwd = AES128.getInstance().encodePassWord(mAccount, mPassowrd, token);
				L.i("NewLoginActivity", "login token received");
				HttpImpl.getInstance(NewMainActivity.this).login(mAccount, epwd,true);
			} else {
				hideProgressDialog();
				T.showShort("申请登录Token失败！");
			}
		}


		if (event instanceof LoginResponse) {
			LoginResponse response = (LoginResponse) event;
			switch (response.getCode()) {
				case -1:
					if (isSMSLogin) {
						//已处理自动登录错误信息
						if (!autologin)
							T.showShort("登录失败，参数错误");
					} else {
						T.showShort("账号或密码错误");
					}
					break;
				case -2:
					if (isSMSLogin) {
						T.showShort("获取用户信息失败");
					} else {
						T.showShort("账号不存在");
					}
					break;
				case -4:
					T.showShort("账户已停用");
					break;
				case -3:
					T.showShort("获取用户信息失败");
					break;
				case -6:
					T.showShort("注册失败！");
					break;
				case -5:
					T.showShort("验证码错误");
					break;
				case 0:
					hidePopWindow();
					if (!TextUtils.isEmpty(getAccount())) {
						mAccount = getAccount();
					}
					if (!TextUtils.isEmpty(getPassword())) {
						mPassowrd = getPassword();
					}
					boolean isPoplogin = XtManager.getInstance().isPopLogin();
					if (isPoplogin) {
						identityInt = PreferenceUtils.getPrefInt(this, "identity_type", 0);
						L.i(TAG, "identityInt ="+identityInt+",account = "+mAccount);
					}

					String userid = response.getUserid();
					DataCacheHelper.setUserid(userid);
					XtManager.getInstance().setSMSlogin(this, isSMSLogin);
					// 保存多些必要信息到本地
					XtManager.getInstance().setLoginParams(this,response, mAccount,mPassowrd);
					// 保存用户类型
					saveUserIdentity(response.getLoginidentity());
					setAlias(userid);

					// 延时发起Xmpp登录
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessageDelayed(MSG_XMPP_LOGIN,2000);
						}
					}).start();
					isRequestFinished = false;
					break;
				case 1:
					hidePopWindow();
					// 第三方登录没有绑定过
					Intent intent = new Intent(this, BindPhoneActivity.class);
					intent.putExtra("name", oName);
					intent.putExtra("openid", unionid);
					startActivityForResult(intent, BIND_TELEPHONE);
					break;
			}

			if (response.getCode() < 0 && autologin) {
				PreferenceUtils.setPrefBoolean(this, "autologin", false);
			}
		}

		if (event instanceof GetInterviewerJobsResponse) {
			GetInterviewerJobsResponse response = (GetInterviewerJobsResponse) event;
			if (response.getCode() == 0) {
				if (talentsFragment != null) {
					talentsFragment.updateTitle();
				}
			}
		}
		
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse response = (GetPublishJobsResponse) event;
			isPublishJob = true;
			if (response.getCode() == 0) {
				if (peopleFragment != null) {
					peopleFragment.updateTitle();
				}
			}
			else {
				L.e(TAG, "获取公司职位失败");
			}
		}

		if (event instanceof GetCompanyrzResponse) {
			GetCompanyrzResponse response = (GetCompanyrzResponse) event;
			isCompanyRz = true;
			if (response.getCode() != 0) {
				L.e(TAG, "获取公司认证信息失败");
			}
		}

		if (event instanceof GetEnterprisePageResponse) {
			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			isEnterprisePage = true;
			if (response.getCode() == 0) {
				centerUpdateEvent v = new centerUpdateEvent();
				postEvent(v);
			} else {
				L.e(TAG, "获取公司信息失败！");
			}
		}

		if (event instanceof GetUserInfoResponse) {
			GetUserInfoResponse response = (GetUserInfoResponse) event;
			isUserinfo = true;
			if (response.getCode() == 0) {
				if (jobFragment != null) {
					jobFragment.updateTitle();
				}
				centerUpdateEvent v = new centerUpdateEvent();
				postEvent(v);
			} else {
				L.e(TAG, "获取用户信息失败！");
			}
		}

		if (event instanceof GetResumeIntegrityResponse) {
			GetResumeIntegrityResponse response = (GetResumeIntegrityResponse) event;
			isShowResume = true;
			if (response.getCode() == 0) {
				centerUpdateEvent v = new centerUpdateEvent();
				postEvent(v);
				DataCacheHelper.setResumeIntegrity(response.getIntegrity());
			} else {
				L.e(TAG, "获取简历完善度失败！");
			}
		}
		if (event instanceof GetUserIntentionResponse) {
			GetUserIntentionResponse response = (GetUserIntentionResponse) event;
			isUserIntention = true;
		}
		if (event instanceof VersionInfoGetResponse) {
			VersionInfoGetResponse response = (VersionInfoGetResponse) event;
			if (response.getCode() == 0) {
				String newVersion = response.getVersionno();
				// 版本号
				if (CommonUtil.checkVersion(newVersion)) {
					// 版本号大于当前安装的版本号
					String downloadUrl = response.getModulepath();
					PreferenceUtils.setPrefString(this, "new_version", newVersion);
					if (!TextUtils.isEmpty(downloadUrl)) {
						WebServiceUrl.DOWNLOADAPK_URL = downloadUrl;
					}
					showVersionDialog(response);

				}
			}
		}

		if(event instanceof GetAdvertinfoResponse){
			GetAdvertinfoResponse response = (GetAdvertinfoResponse)event;
			if(response.getCode()==0){
				if(response.getList() !=null){
					adManager.addAdData(response.getList());
				}
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
				case 156:
					hideProgressDialog();
					T.showShort("申请登录Token失败！");
					break;
				case 2:
					hideProgressDialog();
					T.showShort(this, "登录失败！");
					if (autologin) {
						PreferenceUtils.setPrefBoolean(this, "autologin", false);
					}
					break;
				case 88:
					isCompanyRz = true;
					L.e(TAG, "获取公司认证信息失败");
					break;
				case 111:
					isEnterprisePage = true;
					L.e(TAG, "获取公司信息失败！");
					break;
				case 30:
					isPublishJob = true;
					L.e(TAG, "获取公司职位失败");
					break;
				case 27:
					isUserinfo = true;
					L.e(TAG, "获取用户信息失败！");
					break;
				case 170:
					isShowResume = true;
					L.e(TAG, "获取简历完善度失败！");
					break;
				case 6:
					T.showShort("获取版本信息失败，请检查网络！");
					break;
				case 207:
					isUserIntention = true;
					break;
				case 187:
					isInterviewInfo = true;
					break;
			}
		} else {
			if (identityInt == 0) {
				if (isUserinfo && isShowResume && isUserIntention) {
					hideProgressDialog();
				}
			} else if (identityInt == 1){
				if (isUserinfo && isCompanyRz && isEnterprisePage && isPublishJob) {
					hideProgressDialog();
				}
			}else {
				if (isInterviewInfo) {
					hideProgressDialog();
				}
			}
		}
	}

	public void scanApplicantLogin() {
		startActivityForResult(new Intent(NewMainActivity.this,ZbarScanActivity.class).putExtra("type", 95), 95);
	}

	public void scanEnterpriseLogin() {
		startActivityForResult(new Intent(NewMainActivity.this,ZbarScanActivity.class).putExtra("type", 82), 82);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//权限大于6。0的
		if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
			AppOpsManager appOpsMgr = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), getPackageName());
			L.d(TAG, "android:system_alert_window: mode=" + mode);
			if (mode == AppOpsManager.MODE_ERRORED) {
				T.showShort("权限授予失败，无法开启悬浮窗");
			}

		}

		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {

				case 95:
				case 82:
				int goalRequestCode = data.getIntExtra("requestCode", -1);
				if (goalRequestCode == -1) {
					startActivity(data);
					return;
				}
				startActivityForResult(data, goalRequestCode);
				break;
			}
		}
	}

	private void showVersionDialog(final VersionInfoGetResponse response) {
		VersionDialog mDialog = new VersionDialog();
		mDialog.show(this ,response, new VersionDialog.ResultListener() {

			@Override
			public void OK() {
				Uri uri = Uri.parse(WebServiceUrl.DOWNLOADAPK_URL.trim());
				if (TextUtils.isEmpty(uri.getPath())) {
					T.showShort("抱歉，下载地址不正确，暂时无法更新！");
					return;
				}
				if (!CommonUtil.hasBrowser(NewMainActivity.this)) {
					T.showShort("请先给手机安装浏览器再进行更新");
					return;
				}

				try {
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
						finish();
					}
				} catch (ActivityNotFoundException e) {
					e.getMessage();
					T.showShort("更新出错");
				}
			}

			public void Cancel() {

			}
		});

	}

}
