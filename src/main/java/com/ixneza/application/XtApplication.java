/*
 * Sets up the process when Android starts it, then serves as a global access point for the rest of
 * the app. onCreate starts crash reporting in every process, but only the main process goes on to
 * set up the SDKs, local storage and caches in a fixed order and to send the first background
 * requests. The getters and setters below keep no user, company or resume state of their own: they
 * forward to XtManager or DataCacheHelper, so older screens and newer code read the same cache.
 * The path helpers build folders under XtManager's root directory and create them on demand.
 */
package com.ixneza.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.bugtags.library.Bugtags;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CompanyInfoResponse;
import com.ixneza.sql.DBManager;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.sql.utils.VersionCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.widget.timepicker.PickerDataHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XtApplication extends Application {
	private final static String TAG = XtApplication.class.getSimpleName();
	public static boolean isFirst_D = true;
	/**
	 * Chooses the Bugtags key and mode, installs LeakCanary, turns on OSS logging and is copied to
	 * L.isDebug; it is read only during onCreate, so changing it later affects none of those.
	 */
	public static boolean isDebug = false;
	/** The chat list shows its group button only while this is set. */
	public static boolean closeCircle = false;

	private static String DEBUG_KEY = "YOUR_BUGTAGS_DEBUG_KEY";
	private static String RELEASE_KEY = "YOUR_BUGTAGS_RELEASE_KEY";

	/**
	 * Holds 1 and an empty name until onCreate reads the installed version; processes that leave
	 * onCreate early keep these defaults.
	 */
	public int localVersion = 1;
	private String localVersionName = "";
	public boolean isVideoCalling = false;
	private static XtApplication sInstance;
	/**
	 * Loaded from the "istots" preference (true when unset) in onCreate; setToTS changes only this
	 * in-memory copy, so a new process reads the preference again.
	 */
	private boolean toTS = true;
	private PackageManager packageManager;
	/**
	 * Static and set only by initOSSConfig, so it stays null in processes that return early from
	 * onCreate.
	 */
	public static ClientConfiguration ossConfig;
	private String mainShowUrl;
	private ArrayList<ImageTextInfo> companyIntro;
	/**
	 * One instance for the whole application; every caller of getWindowParams gets and changes the
	 * same object.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs here, before onCreate, so that anything onCreate touches can load classes from the
		// secondary dex files.
		MultiDex.install(base);
	}

	private RefWatcher refWatcher;

	public static RefWatcher getRefWatcher(Context mContext) {
		// Throws ClassCastException if the application context is not this class, and returns null
		// unless isDebug was true when onCreate ran, because only that branch sets refWatcher.
		XtApplication application = (XtApplication) mContext.getApplicationContext();
		return application.refWatcher;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that code reached later in onCreate, such as XtManager.getRootDir, can call
		// getInstance.
		sInstance = this;
		ManagerActivity.getInstance();

		// Runs before the process check below, so crash reporting starts in every process of the
		// app, not only in the main one.
		if (isDebug) {
			Bugtags.start(DEBUG_KEY, this, 2);
			refWatcher = LeakCanary.install(this);
		} else {
			Bugtags.start(RELEASE_KEY, this, 0);
		}

		int pid = android.os.Process.myPid();
		packageManager = getPackageManager();
		String processAppName = getAppName(pid);
		Log.e("Application", "processAppName:" + processAppName);
		// 如果app启用了远程的service，此application:onCreate会被调用多次
		// 为了防止各SDK被重复初始化，只在主进程中继续执行
		if (processAppName == null || !processAppName.equalsIgnoreCase("com.ixneza.app")) {
			// A null name, which getAppName returns when it finds no usable match for this pid, is
			// handled like another process and skips all remaining setup.
			Log.e("Application", "enter the service process!");
			// 此application的onCreate 是被service 调用的，直接返回
			return;
		}

		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
		Config.isJumptoAppStore = true;
		UMShareAPI.get(this);
		{
			PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		}

		toTS = PreferenceUtils.getPrefBoolean(this, "istots", true);

		Netroid.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		localVersion = CommonUtil.getAppVersion(this);
		localVersionName = CommonUtil.getAppVersionName(this);

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		initEMClient();
		StreamingEnv.init(getApplicationContext());
		initOSSConfig();
		L.isDebug = isDebug;
		initPhotoError();

		Hawk.init(this).build();
		DataCacheHelper.clearAll();
		DBManager.getInstance(this);

		/**
		 * 初始化年龄、身高、星座选择器中的数据
		 */
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread and onCreate does not wait for it, so the rest of startup
				// goes on while the picker lists load.
				PickerDataHelper.getInstance().initDataList(getApplicationContext());
			}
		}).start();

		/** 检查数据库版本号是否需要初始化 **/
		int versionID = VersionCacheUtil.getInstance(this).getVersionID();
		// Only a stored 0 leads to seeding with VersionCacheUtil.VERSION_ID; any other stored
		// value is kept.
		if (versionID == 0) {
			VersionCacheUtil.getInstance(this).initVersionID(VersionCacheUtil.VERSION_ID);
		}

		// Runs on every main-process start, so whatever deleteAllShow removes does not survive a
		// restart.
		UploadCacheUtil.getInstance(this).deleteAllShow();


        /* 获取系统头像列表 */
		HttpImpl.getInstance(this).getSystemPhotoList(1, true);

		/* 获取工作列表 */
		int nVersion = VersionCacheUtil.getInstance(this).getVersionID();
		// nVersion is read again rather than reusing versionID, because on the seeding path
		// versionID still holds 0.
		HttpImpl.getInstance(this).getJoblistVersion(nVersion, true);

		/* 获取省市区列表 */
		HttpImpl.getInstance(this).getAreaList(3, true);

        /* 获取分享数据 */
		HttpImpl.getInstance(this).getWechatShare(0, true);
	}

	private void initPhotoError() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	private void initOSSConfig() {
		// 创建ClientConfiguration实例，按照自己的需求对ClientConfiguration相关参数进行设置
		ossConfig = new ClientConfiguration();
		ossConfig.setConnectionTimeout(10000); // 连接超时
		ossConfig.setSocketTimeout(10000); // socket超时
		ossConfig.setMaxConcurrentRequest(5); // 最大并发请求数
		ossConfig.setMaxErrorRetry(2); // 失败后最大重试次数

		if (isDebug) {
			//开启log
			OSSLog.enableLog();
		}

	}

	/**
	 * Returns the static ossConfig, which is null in a process where onCreate returned early.
	 */
	public ClientConfiguration getOssConfig() {
		return ossConfig;
	}

	private void initEMClient() {
		EaseUI.getInstance().init(getApplicationContext(), null);
		// EaseUI is set up before EMClient, and only EMClient receives these options; with
		// auto-login off, a chat session starts only when the app logs in explicitly, and
		// invitations are accepted without asking.
		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(true);
		options.setAutoLogin(false);
		options.setAutoTransferMessageAttachments(true);
		options.setAutoDownloadThumbnail(true);
		EMClient.getInstance().init(getApplicationContext(), options);
		EMClient.getInstance().setDebugMode(true);
	}

	/**
	 * Looks for the running process whose pid equals pID and returns its name. Null comes back
	 * when the process list is null or empty, when no entry matches, or when getApplicationInfo
	 * throws for the matching entry; that exception is swallowed and the loop goes on, but no
	 * other entry has the same pid. A name such as "com.ixneza.app:remote" is not a package name,
	 * so that lookup throws and the result is null, which onCreate handles the same as a mismatch.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		if (l != null && l.size() > 0) {
			Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
			PackageManager pm = packageManager;
			while (i.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = i.next();
				try {
					if (info.pid == pID) {
						pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
						processName = info.processName;
						return processName;
					}
				} catch (Exception e) {
					// 查询失败时继续检查下一个进程
				}
			}
			return processName;
		}
		return processName;
	}

	/**
	 * 低内存的时候执行
	 */
	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * 程序终止的时候执行
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 低内存的时候执行
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized XtApplication getInstance() {
		return sInstance;
	}

	public int getVersionCode() {
		return localVersion;
	}

	public String getVersionName() {
		return localVersionName;
	}

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	public boolean isToTS() {
		return toTS;
	}

	public void setToTS(boolean toTS) {
		this.toTS = toTS;
	}

	// 以下转到 XtManager / DataCacheHelper，供旧页面使用
	public String getUserid() {
		// Reads through XtManager, which takes the value from DataCacheHelper.
		return XtManager.getInstance().getUserid();
	}

	public void setUserid(String userid) {
		// Writes DataCacheHelper directly rather than calling XtManager.setUserid, which sets only
		// XtManager's own field and does not change what getUserid returns.
		DataCacheHelper.setUserid(userid);
	}

	public String getCity() {
		return XtManager.getInstance().getCity();
	}

	public void setCity(String city) {
		XtManager.getInstance().setCity(city);
	}

	public String getFtpip() {
		return XtManager.getInstance().getFtpip();
	}

	public void setFtpip(String ftpip) {
		XtManager.getInstance().setFtpip(ftpip);
	}

	public int getCompanyrz() {
		// -1 until XtManager.setCompanyRz stores a value.
		return XtManager.getInstance().getCompanyRz();
	}

	public GetUserInfoResponse getUserInfo() {
		return XtManager.getInstance().getUserInfo();
	}

	public int getXmsg() {
		return XtManager.getInstance().getXmsg();
	}

	public void setXmsg(int xmsg) {
		XtManager.getInstance().setXmsg(xmsg);
	}

	public int gethmsg() {
		return XtManager.getInstance().gethmsg();
	}

	public void sethmsg(int hmsg) {
		XtManager.getInstance().sethmsg(hmsg);
	}

	public boolean isLoginEMChat() {
		return XtManager.getInstance().isLoginEMChat();
	}

	public GetEnterprisePageResponse getCompanyInfo() {
		return XtManager.getInstance().getCompanyInfo();
	}

	/** Caches the company profile the old screens load, keeping the cached company id. */
	public void setCompanyInfo(CompanyInfoResponse info) {
		// Throws NullPointerException for a null info. The constructor has no parameter for the
		// long company text, so setCompanyinfo adds it once the object is built.
		GetEnterprisePageResponse page = new GetEnterprisePageResponse(info.getCompanyname(), info.getShortname(),
				info.getCompanyscale(), info.getCompanyweb(), info.getCompanybright(), info.getCompanyaddr(),
				info.getLatitude(), info.getLongitude(), info.getCompanytel(), info.getCity(), info.getCompanylogo(),
				info.getCompanylogoid(), info.getIndustry());
		page.setCompanyinfo(info.getCompanyinfo());
		page.setCompanyid(XtManager.getInstance().getCompanyid());
		DataCacheHelper.setCompanyInfo(page);
	}

	public boolean isCompleteUser() {
		return DataCacheHelper.isCompleteUser();
	}

	public void setCompleteUser(boolean complete) {
		DataCacheHelper.setCompleteUser(complete);
	}

	public boolean isCompleteCompany() {
		return DataCacheHelper.isCompleteCompany();
	}

	public void setCompleteCompany(boolean complete) {
		DataCacheHelper.setCompleteCompany(complete);
	}

	public boolean isCompleteResume() {
		return DataCacheHelper.isCompleteResume();
	}

	public void setCompleteResume(boolean complete) {
		DataCacheHelper.setCompleteResume(complete);
	}

	/** The show picture opened from the company page. */
	public void setIsMainShow(String url) {
		mainShowUrl = url;
	}

	/** The company introduction (text and pictures) last submitted. */
	public void setCompanyIntro(ArrayList<ImageTextInfo> intro) {
		companyIntro = intro;
	}

	/** Stores the job-seeking switch on the cached resume. */
	public void setIsqiuzhi(int isqiuzhi) {
		ShowResumeResponse resume = DataCacheHelper.getResume();
		// With no cached resume the value is dropped; otherwise the changed object is passed back
		// through DataCacheHelper.setResume.
		if (resume != null) {
			resume.setIsqiuzhi(isqiuzhi);
			DataCacheHelper.setResume(resume);
		}
	}

	public String getUserDir(String userid) {
		return XtManager.getInstance().getUserDir(userid);
	}

	public String getTmpImagepath() {
		return XtManager.getInstance().getTmpImagepath();
	}

	public String getUserImageDir() {
		return XtManager.getInstance().getUserImageDir();
	}

	public String getVideoImageDir() {
		return XtManager.getInstance().getVideoImageDir();
	}

	public String getCompanyDir() {
		return XtManager.getInstance().getCompanyDir();
	}

	public String getVideoDir(String userid) {
		// For example, userid "u1" gives <root>/u1/video, created along with any missing parents.
		return dir(getUserDir(userid) + File.separator + "video");
	}

	public String getVideoTempDir(String userid) {
		return dir(getUserDir(userid) + File.separator + "video" + File.separator + "temp");
	}

	public String getVideoThumbnailPath(String id) {
		// Builds the path only and does not create the file, though getVideoImageDir creates the
		// folder; for example, id "7" gives <root>/videoimage/7.jpg.
		return getVideoImageDir() + File.separator + id + ".jpg";
	}

	public String getWebDataCache(String id) {
		// For example, id "home" gives <root>/webcache/home, created if it is absent.
		return dir(XtManager.getInstance().getRootDir() + File.separator + "webcache" + File.separator + id);
	}

	/**
	 * The result of mkdirs is not checked, so the absolute path is returned even when the folder
	 * could not be created.
	 */
	private static String dir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Instance accessor for the static flag, for callers that hold the application object.
	 */
	public boolean isDebug() {
		return isDebug;
	}
}
