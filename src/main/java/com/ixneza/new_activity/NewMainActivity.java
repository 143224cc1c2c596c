package com.ixneza.new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.hx.im.RefreshEvent;
import com.umeng.analytics.MobclickAgent;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.setting.about.StringAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.broadcastReceiver.JPushReceiver;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.ui.fragmet.MessageFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.util.NetworkUtils;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.protocol.response.GetLogintokenResponse;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.GetsysparamResponse;
import com.ixneza.protocol.response.LoginResponse;
import com.ixneza.protocol.response.ScloginResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.protocol.response.VersionInfoGetResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.AES128;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.MyListView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends BaseActivity implements FragmentCallBack, View.OnClickListener {

    private static final String TAG = NewMainActivity.class.getSimpleName();
    private CompanyFragment companyFragment;
    private JobFragment jobFragment;
    private PeopleFragment peopleFragment;
    private LiveFragment liveFragment;
    public MessageFragment messageFragment;
    public CenterNewFragment mCenterFragment;
    /**
     * The fragment shown in id_content, or null before the first one is added.
     */
    public Fragment mCurrent = null;
    public AppService mAppService;
    private LinearLayout companyLy,workLy,peopleLy;
    private ImageView companyImg,workImg,peopleImg,liveImg,messageImg,settingImg,unreadLabel,unreadMsg;
    private TextView companyTv,workTv,peopleTv,liveTv,messageTv,settingTv;
    private boolean isRequestFinished = true;
    private static final int MSG_SET_ALIAS = 1001; // 极光推送设置别名
    private static final int MSG_XMPP_LOGIN = 1002;
    private Dialog dialog;
    /**
     * Created with the activity on the main thread, so both messages are handled there. It carries
     * the alias retry and the delayed XMPP login.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, mAliasCallback);
                    break;
                case MSG_XMPP_LOGIN:
                    // getIntent still returns the launching intent, because onNewIntent never
                    // calls setIntent.
                    boolean autologin = getIntent().getBooleanExtra("autologin", false);
                    // If the service is not bound two seconds after login, the XMPP login is
                    // skipped with no retry.
                    if(autologin &&mAppService != null){
                          mAppService.XmppLogin(XtManager.getInstance().getUserid(), "123456");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    L.i(TAG, "设置别名成功");
                    break;
                case 6002:
                    L.i(TAG, "设置别名超时");
                    //别名设置超时
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000);
                    break;
                default:
                    L.i(TAG, "设置别名出错，errcode = " + code);
                    break;
            }
        }
    };
    private LocationClient locationClient = null;
    private boolean isBack = false; // 判断是否可以退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_main);
        // A non-null state means the system is recreating this activity. It finishes at once
        // instead of rebuilding, so that instance binds no service, registers no listeners and
        // adds no fragments.
        if (savedInstanceState != null) {   //savedInstanceState 不为空，则说明启动过一次了
            finish();
        } else {
            loadLocation();  //百度地图定位
            initData();
            initView();
        }
    }

    /**
     * Refreshes the unread badge whenever a fragment passes a non-null bundle.
     */
    @Override
    public void callbackFun1(Bundle data) {
        if (data != null) {
            data.getBoolean("refresh", false);
            updateUnreadLabel();
        }

    }

    @Override
    public void callbackFun2(Bundle data) {
        switchContent(mCurrent, mCenterFragment);
    }

    @Override
    public void callbackFun3(Bundle data) {
    }

    private void initData() {
        JPushReceiver.mListeners.add(mEventHandler);
        bindService();
        setServiceListener(new ServiceListener() {
            @Override
            public void getService(AppService mService) {
                mAppService = mService;
                //注册一个监听连接状态的listener
                EMChatManager.getInstance().addConnectionListener(new MyConnectionListener());
            }

        });
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Type 88 means arrival right after registration. For the enterprise side,
            // initFragment then opens the center tab once.
            isRegisterFinish = mBundle.getInt("type", 0) == 88;
        }
        // Auto-login continues in onEventMainThread: the token response triggers login, and a
        // successful login triggers getData.
        boolean autologin = getIntent().getBooleanExtra("autologin", false);
        L.i(TAG, "onCreate  autologin = " + autologin);
        if (autologin) {
            account = PreferenceUtils.getPrefString(NewMainActivity.this, "account", "");
            password = PreferenceUtils.getPrefString(NewMainActivity.this, "password", "");
            L.i(TAG,  "onCreate  login account " + account);
            createDialog();
            HttpImpl.getInstance(NewMainActivity.this).getLogintoken(account, true);
        } else {
            // initData runs before initView, so the fragments do not exist yet. The 200 ms post
            // runs after onCreate returns and only touches fragments that exist by then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (jobFragment != null) {
                        jobFragment.updateTitle();
                    }
                    if (peopleFragment != null) {
                        peopleFragment.updateTitle();
                    }
                }
            }, 200);
        }
        HttpImpl.getInstance(NewMainActivity.this).VersionInfoGet(true);
    }

    private String password;
    private String account;
    private String userid;

    private boolean isShowResume;
    private boolean isCompanyRz;
    private boolean isEnterprisePage;
    private boolean isPublishJob;
    private boolean identity;
    private boolean isUserinfo;
    private boolean isRegisterFinish;
    private void initView() {
        companyLy = (LinearLayout)findViewById(R.id.company_ly);
        workLy = (LinearLayout)findViewById(R.id.work_Ly);
        peopleLy = (LinearLayout)findViewById(R.id.people_ly);
        companyLy.setOnClickListener(this);
        workLy.setOnClickListener(this);
        peopleLy.setOnClickListener(this);
        findViewById(R.id.live_ly).setOnClickListener(this);
        findViewById(R.id.message_ly).setOnClickListener(this);
        findViewById(R.id.setting_ly).setOnClickListener(this);

        companyImg = (ImageView)findViewById(R.id.company_btn);
        workImg = (ImageView)findViewById(R.id.work_btn);
        peopleImg = (ImageView)findViewById(R.id.people_btn);
        liveImg = (ImageView)findViewById(R.id.live_btn);
        messageImg = (ImageView)findViewById(R.id.message_btn);
        settingImg = (ImageView)findViewById(R.id.setting_btn);

        companyTv = (TextView)findViewById(R.id.companyTv);
        workTv = (TextView)findViewById(R.id.workTv);
        peopleTv = (TextView)findViewById(R.id.peopleTv);
        liveTv = (TextView)findViewById(R.id.liveTv);
        messageTv = (TextView)findViewById(R.id.messageTv);
        settingTv = (TextView)findViewById(R.id.settingTv);

        unreadLabel = (ImageView)findViewById(R.id.unread_msg_number);
        unreadLabel.setVisibility(View.GONE);
        unreadMsg = (ImageView)findViewById(R.id.unread_msgImage);
        unreadMsg.setVisibility(View.GONE);
        // Cleared at creation so the first onResume does not rebuild fragments a second time.
        PreferenceUtils.setPrefBoolean(this,"user_change",false);

        initFragment(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyBoard(getWindow().getDecorView()); // 隐藏软键盘
        if (XtManager.getInstance().isLogin()) {   // 登陆后
           getData();
        }

        // The flag is cleared before the rebuild, so each time it is set the rebuild happens once,
        // with data reload.
        if(PreferenceUtils.getPrefBoolean(this, "user_change", false)){
            PreferenceUtils.setPrefBoolean(this, "user_change", false);
            initFragment(true);
        }
    }
    /**
     * Each readiness flag cleared here becomes true again only when its matching response or
     * FailedEvent arrives. The progress dialog is hidden only when every flag for the current
     * identity is set.
     */
    private void getData(){
        userid = XtManager.getInstance().getUserid();
        if(!TextUtils.isEmpty(userid)){
            updateUnreadLabel();  //显示未读消息
            if (XtManager.getInstance().getUserInfo() == null) {
                isUserinfo = false;
                HttpImpl.getInstance(this).getUserInfo(userid, true);
            }
            // A true "poor" flag, which is also the default here, selects the job-seeker side.
            // False selects the enterprise side.
            identity = PreferenceUtils.getPrefBoolean(this, "poor", true);
            if(identity){
                isShowResume = false;
                if(XtManager.getInstance().getResume() == null){
                    HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
                }
            }else{
                isCompanyRz = false;
                isEnterprisePage = false;
                isPublishJob = false;
                // A value of -1 marks company certification info as not loaded yet.
                if (XtManager.getInstance().getCompanyRz() == -1) { //获取公司认证信息
                    HttpImpl.getInstance(this).getcompanyrz(userid, true);
                }
                if (XtManager.getInstance().getCompanyInfo() == null) { //公司首页信息
                    HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
                }
                // An empty job list counts as not loaded, so it is requested again on each resume
                // until the list is non-empty.
                if (XtManager.getInstance().getJobList() == null || XtManager.getInstance().getJobList().size() == 0) {  // 公司发布的职位列表
                    HttpImpl.getInstance(this).getPublishJobs(userid, "", true);
                }
            }
        }else{
            unreadLabel.setVisibility(View.INVISIBLE);
            unreadMsg.setVisibility(View.INVISIBLE);
        }

        if (XtManager.getInstance().getOssParamsInfo() == null) {  // 获取ossparams参数
            HttpImpl.getInstance(this).getsysparam(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int type = bundle.getInt("type", 0);
            // Overwritten by every intent that has extras, so it is true only when the latest
            // intent carried type 88.
            isRegisterFinish = type == 88;
            switch (type) {
                case 3:
                    if(liveFragment!=null){
                        liveFragment.updateView(intent);
                    }
                    break;
                case 7:
                    if (liveFragment != null) {
                        liveFragment.setFirstPage();
                    }
                    break;
                case 80:
                    changeButtonDrawable(6);
                    if (mCenterFragment == null) {
                        mCenterFragment = new CenterNewFragment();
                    }
                    switchContent(mCurrent, mCenterFragment);
                    break;
                case 86:
                    initFragment(false);
                    break;
                default:
                    break;
            }
            // Handled after the type switch, so notification 2 decides the tab even when the same
            // intent also had type 80.
            int notification = bundle.getInt("notification", -1);
            L.i(TAG, "onNewIntent notification = " + notification);
            if(notification == 2){
                changeButtonDrawable(5);
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                switchContent(mCurrent, messageFragment);
            }
        }
    }

    //根据身份（求职端/企业端）初始化首页
    private void initFragment(boolean isLoadData) {
        if (PreferenceUtils.getPrefBoolean(this, "poor", true)) {
            peopleLy.setVisibility(View.GONE);
            companyLy.setVisibility(View.VISIBLE);
            workLy.setVisibility(View.VISIBLE);

            changeButtonDrawable(2);
            if (jobFragment == null) {
                jobFragment = new JobFragment();

                // 避免重复添加fragment引起的fragment重叠
                if (mCurrent == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.id_content, jobFragment).commitAllowingStateLoss();
                    mCurrent = jobFragment;
                } else {
                    switchContent(mCurrent, jobFragment);
                }
                // A title refresh is scheduled only when jobFragment was newly created in this
                // call.
                if (isLoadData) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (jobFragment != null) {
                                jobFragment.updateTitle();
                            }
                        }
                    }, 200);
                }
            } else {
                switchContent(mCurrent, jobFragment);
            }
        } else {
            peopleLy.setVisibility(View.VISIBLE);
            companyLy.setVisibility(View.GONE);
            workLy.setVisibility(View.GONE);

            // The post-registration flag is used up here, so later rebuilds open the people tab.
            if (isRegisterFinish) {    //设置
                isRegisterFinish = false;
                changeButtonDrawable(6);
                if (mCenterFragment == null) {
                    mCenterFragment = new CenterNewFragment();
                }
                switchContent(mCurrent, mCenterFragment);
            } else {
                changeButtonDrawable(3);
                if (peopleFragment == null) {
                    peopleFragment = new PeopleFragment();
                }
                switchContent(mCurrent, peopleFragment);
            }
        }
    }

    // 切换主页面Fragment
    public void switchContent(Fragment from, Fragment to) {
        if (to != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The first fragment is added without a hide, because there is nothing to hide yet.
            if (mCurrent == null && !to.isAdded()) {
                transaction.add(R.id.id_content, to).commitAllowingStateLoss();
            } else {
                // Switching to the fragment already shown does nothing. The transaction that was
                // begun is simply never committed.
                if (mCurrent == to) {
                    return;
                }
                if (!to.isAdded()) {
                    transaction.hide(from).add(R.id.id_content, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).show(to).commitAllowingStateLoss();
                }
            }
            // commitAllowingStateLoss lets the switch run after state is saved without throwing,
            // but that change may be missing after a restore.
            mCurrent = to;
        }
    }

    // 改变button图片
    public void changeButtonDrawable(int position) {

        companyImg.setBackgroundResource(R.drawable.ic_m_company);
        workImg.setBackgroundResource(R.drawable.ic_m_work);
        peopleImg.setBackgroundResource(R.drawable.ic_m_people);
        liveImg.setBackgroundResource(R.drawable.ic_m_live);
        messageImg.setBackgroundResource(R.drawable.ic_m_message);
        settingImg.setBackgroundResource(R.drawable.ic_m_me);

        int defaultColor = getResources().getColor(R.color.bottom_bar_back);
        int clickColor = getResources().getColor(R.color.login_click);
        companyTv.setTextColor(defaultColor);
        workTv.setTextColor(defaultColor);
        peopleTv.setTextColor(defaultColor);
        liveTv.setTextColor(defaultColor);
        messageTv.setTextColor(defaultColor);
        settingTv.setTextColor(defaultColor);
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
        }
    }



    /**
     * 开始百度定位
     */
    public void loadLocation() {
        //定位初始化
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(new LocationListenner());
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            option.setScanSpan(2000);
            locationClient.setLocOption(option);
        }
        locationClient.start();
        locationClient.requestLocation();
    }
    /**
     * 百度定位监听回调
     */
    private class LocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                String city = location.getCity();
                if (!TextUtils.isEmpty(city)) {
                    XtManager.getInstance().setLocalcity(city);
                    String address = getAddress(location.getLatitude(), location.getLongitude());
                    // Keeps only the text after the first "省". For example "A省B市C区" becomes
                    // "B市C区".
                    if(!TextUtils.isEmpty(address)&& address.contains("省")){
                        address = address.substring(address.indexOf("省")+1,address.length());
                    }
                    XtManager.getInstance().setLocation(address);
                    locationClient.stop(); //关闭，减少重复定位
                    String localcity = PreferenceUtils.getPrefString(NewMainActivity.this, "city", "");
                    // The preference keeps the raw city, such as "X市", while XtManager gets it
                    // without the trailing "市", as "X". Both branches set the same name, and only
                    // the second writes the preference.
                    if (!localcity.equals("") && localcity.equals(city)) { // 有缓存的城市且定位城市与缓存的城市相同
                        String cityName = city;
                        if (!TextUtils.isEmpty(cityName) && city.endsWith("市")) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        }
                        XtManager.getInstance().setCity(cityName);
                    } else { // 无缓存的城市或定位城市与缓存的城市不相同
                        String cityName = city;
                        if (!TextUtils.isEmpty(cityName) && city.endsWith("市")) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        }
                        PreferenceUtils.setPrefString(NewMainActivity.this, "city", city);
                        XtManager.getInstance().setCity(cityName);
                    }
                }
            }
        }
    }

    /**
     * 地址反编码方法
     */
    public String getAddress(double latitude, double longitude) {
        String strAddress = "";
        Geocoder geocoder = new Geocoder(this);
        List<Address> places = null;
        try {
            places = geocoder.getFromLocation(latitude, longitude,5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (places != null && places.size() > 0) {
            strAddress = places.get(0).getAddressLine(1);
        }
        return strAddress;
    }

    /**
     * 监听手机默认按键
     * <p/>
     * 已登录时连续按下两次返回键将应用移到后台，
     * 未登录时连续按下两次返回键退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logged in, a second back press within 3 s moves the task to the background. The flag is
        // reset by a Timer thread. Logged out, a second press within 3000 ms finishes the
        // activity.
        boolean isDown = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(!TextUtils.isEmpty(XtManager.getInstance().getUserid())) { // 已登陆
                if(isBack){
                    moveTaskToBack(true);
                }else {
                    T.show(this, "再次点击退出一见招聘", 3);
                    Timer timer = new Timer();
                    TimerTask mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            isBack = false;
                        }
                    };
                    timer.schedule(mTimerTask,3000);
                    isBack = true;
                }

            }else{
                if (System.currentTimeMillis() - exitTime > 3000) {
                    T.show(this, "再次点击退出一见招聘", 0);
                    exitTime = System.currentTimeMillis();
                } else {
                    T.hideToast();
                    //获取APP时长
                    new Thread(new Runnable() {
                        public void run() {
                            if (NetworkUtils.checkNet_connect(NewMainActivity.this)) {
                                MobclickAgent.onKillProcess(NewMainActivity.this);
                            }
                        }
                    }).start();
                    finish();
                }
            }
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    private long exitTime = 0;


    @Override
    public void onClick(View v) {
        switch(v.getId()){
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
                if (peopleFragment == null) {
                    peopleFragment = new PeopleFragment();
                }
                switchContent(mCurrent, peopleFragment);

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
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                switchContent(mCurrent, messageFragment);
                break;
            case R.id.setting_ly:
                changeButtonDrawable(6);
                if (mCenterFragment == null) {
                    mCenterFragment = new CenterNewFragment();
                }
                switchContent(mCurrent, mCenterFragment);
                break;
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // The JPush listener must be removed here, paired with the add in initData, so the
        // activity is not kept reachable through that shared list.
        JPushReceiver.mListeners.remove(mEventHandler);
    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(unreadLabel != null){
                    int count = getUnreadMsgCountTotal(); // 聊天未读
                    int sysmsgCount = XtManager.getInstance().getSysmsg();  // 系统消息
                    int tmsgCount = XtManager.getInstance().getTmsg();
                    int hmsgCount = XtManager.getInstance().gethmsg();
                    int fmsgCount = XtManager.getInstance().getfmsg();
                    boolean isQiuzhi = PreferenceUtils.getPrefBoolean(getApplicationContext(), "poor", false);
                    if (isQiuzhi) {
                        count = count + sysmsgCount + hmsgCount;
                        setUnreadLabel(unreadMsg, count);
                        if(mCenterFragment != null){
                            mCenterFragment.updateMsgNum();
                        }
                    } else {
                        count = count + tmsgCount + fmsgCount;
                        setUnreadLabel(unreadMsg, count);
                    }
                }
            }
        });
    }

    /**
     * 根据未读消息数显示或隐藏未读标记
     */
    private void setUnreadLabel( View textView, int num ){
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 获取未读消息数（不含群聊和聊天室）
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getType() != EMConversation.EMConversationType.GroupChat&&conversation.getType() != EMConversation.EMConversationType.ChatRoom)
                unreadMsgCountTotal += conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal;
    }

    /**
     * A JPush message only posts a RefreshEvent, so the badge refresh runs later in
     * onEventMainThread on the main thread.
     */
    JPushReceiver.EventHandler mEventHandler = new JPushReceiver.EventHandler() {
        @Override
        public void onMsgReceived() {
            // 收到消息后的处理
            RefreshEvent mRefreshEvent = new RefreshEvent();
            postEvent(mRefreshEvent);
        }

    };

    protected void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    @Override
    public void onEventMainThread(Object response) {
        super.onEventMainThread(response);

        if (response instanceof RefreshEvent) {
            updateUnreadLabel();
        }

        if (response instanceof GetLogintokenResponse) {
            GetLogintokenResponse mGetLogintokenResponse = (GetLogintokenResponse) response;
            if (mGetLogintokenResponse.getCode() == 0) {

                String token = mGetLogintokenResponse.getTokenstr();
                // getInstance is called for its effect only. The password is encoded from account,
                // password and the server token before login.
                AES128.getInstance();
                String epwd = AES128.encodePassWord(account, password, token);
                L.i("NewLoginActivity", "login token received");
                HttpImpl.getInstance(this).login(account, epwd, true); // 登陆

            } else {  // 获取登陆Token失败
                hideProgressDialog();
                T.showShort("申请登录Token失败！");
            }
        }
        if (response instanceof LoginResponse) {
            LoginResponse mLoginResponse = (LoginResponse) response;
            // On success the login state, user id, push alias and upload address are stored before
            // getData runs, because getData reads the user id from XtManager.
            if (mLoginResponse.getCode() == 0) {      //登陆成功
                String userid = mLoginResponse.getUserid();
                XtManager.getInstance().setIsLogin(true);
                XtManager.getInstance().setUserid(userid);
                String uploadip = mLoginResponse.getUploadip();
                PreferenceUtils.setPrefString(this, "user_ID", userid);
                // 极光推送设置别名
                JPushInterface.setAlias(this, userid, mAliasCallback);

                XtManager.getInstance().setFtpip(uploadip);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The thread only queues a message. The XMPP login itself runs on the main
                        // thread two seconds later through mHandler.
                        mHandler.sendEmptyMessageDelayed(MSG_XMPP_LOGIN, 2000);
                    }
                }).start();

                //   初始加载数据
                isRequestFinished = false;
                getData();

            }else if(mLoginResponse.getCode() == -1){  //账号或者密码错误
                hideProgressDialog();
                T.showShort( this, "账号或密码错误");
            }else if(mLoginResponse.getCode() == -2){  //账号不存在
                hideProgressDialog();
                T.showShort(this, "账号不存在");
            }
        } else {
            if (response instanceof GetPublishJobsResponse) {//发布职位
                GetPublishJobsResponse mGetPublishJobsResponse = (GetPublishJobsResponse) response;
                isPublishJob = true;
                if (mGetPublishJobsResponse.getCode() == 0) {
                    if(peopleFragment != null){
                        peopleFragment.updateTitle();
                    }
                } else { // 获取公司职位失败
                    L.e(TAG, "获取公司职位失败");
                }
            }
            if (response instanceof GetCompanyrzResponse) {// 公司认证
                GetCompanyrzResponse mGetCompanyrzResponse = (GetCompanyrzResponse) response;
                isCompanyRz = true;
                if (mGetCompanyrzResponse.getCode() != 0) { // 代码错误
                    L.e(TAG, "获取公司认证信息失败");
                }
            }
            if (response instanceof GetEnterprisePageResponse) {// 公司信息
                GetEnterprisePageResponse mGetEnterprisePageResponse = (GetEnterprisePageResponse) response;
                isEnterprisePage = true;
                if (mGetEnterprisePageResponse.getCode() == 0) {
                    centerUpdateEvent v = new centerUpdateEvent(); // 刷新界面
                    postEvent(v);
                } else { // 代码错误
                    L.e(TAG, "获取公司信息失败！");
                }
            }
            if (response instanceof GetUserInfoResponse) {// 用户信息
                GetUserInfoResponse mGetUserInfoResponse = (GetUserInfoResponse) response;
                isUserinfo = true;
                if (mGetUserInfoResponse.getCode() == 0) {
                    centerUpdateEvent v = new centerUpdateEvent(); // 刷新界面
                    postEvent(v);
                    if(jobFragment != null){
                        jobFragment.updateTitle();
                    }
                } else { // 代码错误
                    L.e(TAG, "获取用户信息失败！");
                }
            }
            if (response instanceof ShowResumeResponse) {// 简历详情
                ShowResumeResponse mShowResumeResponse = (ShowResumeResponse) response;
                isShowResume = true;
                if (mShowResumeResponse.getCode() != 0) {
                    L.e(TAG, "获取简历详情失败！");
                }
            }
            if(response instanceof VersionInfoGetResponse){

                VersionInfoGetResponse mVersionInfoGetResponse = (VersionInfoGetResponse) response;
                if(mVersionInfoGetResponse.getCode() == 0){
                 String  newVersion = mVersionInfoGetResponse.getVersionno();
                    // The static download URL is replaced only when the server sends a non-empty
                    // path.
                    if (CommonUtil.checkVersion(newVersion)) {
                        // 检查是否需要提示更新
                        String downloadUrl = mVersionInfoGetResponse.getModulepath();
                        PreferenceUtils.setPrefString(this, "new_version", newVersion);
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            WebServiceUrl.DOWNLOADAPK_URL = downloadUrl;
                        }
                        // 弹出更新提示对话框
                        showDialog(newVersion,mVersionInfoGetResponse.getComments(),mVersionInfoGetResponse.getIsmust());
                    }
                }
            }

            if (response instanceof FailedEvent) {
                // The type says which request failed. Only token and login failures hide the
                // progress dialog here.
                int code = ((FailedEvent) response).getType();
                switch (code) {
                    case 156: //获取token失败
                        hideProgressDialog();
                        T.showShort("申请登录Token失败！");
                        break;
                    case 2: //登陆失败
                        hideProgressDialog();
                        T.showShort(this, "登录失败！");
                        break;
                    case 30: //发布职位
                        isPublishJob = true;
                        L.e(TAG, "获取公司职位失败");
                        break;
                    case 88: //公司认证
                        isCompanyRz = true;
                        L.e(TAG, "获取公司认证信息失败");
                        break;
                    case 111: //公司信息
                        isEnterprisePage = true;
                        L.e(TAG, "获取公司信息失败！");
                        break;
                    case 40: //简历详情
                        isShowResume = true;
                        L.e(TAG, "获取简历详情失败！");
                        break;
                    case 27: //用户信息
                        isUserinfo = true;
                        L.e(TAG, "获取用户信息失败！");
                        break;
                    case 6: //获取版本信息失败
                        T.showShort("获取版本信息失败，请检查网络！");
                        break;
                }
            }else {
                if(response instanceof GetsysparamResponse){// 获取ossparams参数
                    GetsysparamResponse mGetsysparamResponse = (GetsysparamResponse) response;
                    if (mGetsysparamResponse.getCode() == 0) {
                        XtManager.getInstance().setOssParamsInfo(mGetsysparamResponse.getOssinfo());
                    }
                }
                // On success, the server token and the scanned cstr are passed to the confirmation
                // screen.
                if(response instanceof ScloginResponse){// 扫码登陆
                    ScloginResponse scLoginResponse = (ScloginResponse)response;
                    switch (scLoginResponse.getCode()){
                        case 0:
                            String sctoken = scLoginResponse.getSctoken();//标志用户登录凭证
                            if(!TextUtils.isEmpty(sctoken)){
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("sctoken", sctoken);
                                bundle.putString("cstr", cstr);
                                intent.putExtras(bundle);
                                intent.setClass(this,LoginCodeScanActivity.class);
                                startActivity(intent);
                            }else {
                                T.showShort("登录凭证不存在");
                                // Returning here skips the readiness check below for this event.
                                return;
                            }
                            break;
                        case -1:
                            T.showShort("登录失败");
                            break;
                        case -2:
                            T.showShort("二维码已过期");
                            break;
                        case -3:
                            T.showShort("二维码已被扫码过");
                            break;
                        case -4:
                            T.showShort("二维码输入错误");
                            break;
                    }

                }

                // The job-seeker side waits for user info and resume. The enterprise side waits
                // for user info, certification, company page and job list.
                if (identity) {
                    if (isUserinfo && isShowResume) {
                        hideProgressDialog();
                    }
                } else {
                    if (isUserinfo && isCompanyRz && isEnterprisePage && isPublishJob) {
                        hideProgressDialog();
                    }
                }
            }
        }
    }

    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            // -1014 is a login conflict. mAppService is set before this listener is registered.
            if (error == -1014) { // 连接冲突
                L.i(NewMainActivity.class, "connection conflict");
                mAppService.showDialog();
            }

        }
    }

    /**
     * Set by the last scan and reused when the scan-login response arrives.
     */
    private String cstr; //扫码登陆返回cstr
    /**
     * 开始扫描登录
     */
    public void scanLogin(){
        startActivityForResult(new Intent(this, CaptureActivity.class).putExtra("type", 82),82);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result must be JSON with type, token and websiteType. A missing key throws
        // JSONException, which shows the invalid-code message.
        if(resultCode == RESULT_OK && requestCode == 82){
            Bundle bundle = data.getExtras();
            if(bundle != null){
                String jsonStr = bundle.getString("result");
                if(!TextUtils.isEmpty(jsonStr)){
                    try {
                        JSONObject scLoginJson = new JSONObject(jsonStr);
                        int type = scLoginJson.getInt("type");
                        cstr = scLoginJson.getString("token");
                        int websiteType = scLoginJson.getInt("websiteType"); // 0为求职端，1 为招聘端
                        // websiteType must match the current identity. Only type 1 with a
                        // non-empty token sends the login, and other types are ignored.
                        if (PreferenceUtils.getPrefBoolean(this, "poor", true) && websiteType == 1) {
                            T.showShort( "请切换到企业端再进行扫码登录");
                        } else if (!PreferenceUtils.getPrefBoolean(this, "poor", true) && websiteType == 0) {
                            T.showShort( "请切换到求职端再进行扫码登录");
                        }else{
                            if(type == 1){
                                if (!TextUtils.isEmpty(cstr)) {
                                    HttpImpl.getInstance(this).sclogin(userid, cstr, 0, true);
                                }else {
                                    T.showShort("数据不存在");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        T.showShort("未读到有效二维码");
                    }

                }else {
                    T.showShort("未读到有效二维码");
                }


            }


        }
    }
    /**
     * 版本更新提示对话框
     */
    private void showDialog(String newVersion, String comment, int isMust){
        View view = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if(isMust == 1) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else{
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        // 设置窗口高度为包裹内容
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int height = d.heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        TextView version = (TextView) view.findViewById(R.id.versionText);
        version.setText("一见招聘V" + newVersion + "版本正式上线，惊喜，等你发现！");
        MyListView listView = (MyListView) view.findViewById(R.id.commentList);
        ScrollView mScrollview = (ScrollView) view.findViewById(R.id.mScrollView);
        if (TextUtils.isEmpty(comment)) {
            mScrollview.setVisibility(View.GONE);
        } else {
            // The comment text is split on ";" into rows, so "a;b" shows two lines. An empty
            // comment hides the scroll area.
            String[] mDatalist = comment.split(";");
            if (mDatalist != null && mDatalist.length > 0) {
                listView.setVisibility(View.VISIBLE);
                StringAdapter mAdapter = new StringAdapter(this, mDatalist);
                listView.setAdapter(mAdapter);
            } else {
                mScrollview.setVisibility(View.GONE);
            }
        }

        TextView mOkButton = (TextView) view.findViewById(R.id.okTxt);
        TextView mCancelBtn = (TextView) view.findViewById(R.id.cancelTxt);

        if(isMust == 1){
            mCancelBtn.setVisibility(View.GONE);
            view.findViewById(R.id.splitView).setVisibility(View.GONE);
        }
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 更新最新版本
                dialog.cancel();
                // The URL is trimmed first. An empty path shows an error. Otherwise the view
                // intent starts and the activity finishes only if some app can handle it.
                Uri uri = Uri.parse(WebServiceUrl.DOWNLOADAPK_URL.trim());
                if (TextUtils.isEmpty(uri.getPath())) {
                    T.showShort( "抱歉，下载地址不正确，暂时无法更新！");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // 验证是否有匹配的Intent
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }



}
