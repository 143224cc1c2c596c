/*
 * Runs the host side of an enterprise live broadcast. It sets up the front-camera preview and the
 * push profile, and shows a create-live fragment until a stream exists. It then swaps in the live
 * fragment, starts pushing, joins the chat room and polls the server for the visitor count, the
 * question being answered and the audience list. Network results come back as events in
 * onEventMainThread, which fill the lists and the fragment. Chat-room member callbacks and polling
 * both write the shared visitor counter, and every counter change reaches the screen through
 * mHandler. initLiveView must run before getData and startLive, because both use mProfile and
 * mCameraStreamingManager. Leaving goes through backToActivity or quit, which stop streaming,
 * leave the room and finish.
 */
package com.ixneza.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.hx.im.RefreshEvent;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.ixneza.adpter_new.LiveQuestionRecordAdapter;
import com.ixneza.adpter_new.LiveroomAudienceAdapter;
import com.ixneza.app.R;
import com.ixneza.application.QueueManager;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.event.CloseLiveEvent;
import com.ixneza.event.EMConnectionEvent;
import com.ixneza.event.NetConnectionEvent;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.EnterpriseLiveCreateListener;
import com.ixneza.listener.EnterpriseLiveInterface;
import com.ixneza.live.CameraPreviewFrameView;
import com.ixneza.ui.live.Fragment.EnterpriseCreateLiveFragment;
import com.ixneza.ui.live.Fragment.EnterpriseLiveFragment;
import com.ixneza.ui.live.widget.LiveSharePopwindow;
import com.ixneza.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.protocol.response.CheckLiveStatusResponse;
import com.ixneza.protocol.response.CloseStreamResponse;
import com.ixneza.network.protocol.response.GetCompanyIdResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.protocol.response.GetLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.LiveQuestionResponse;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.network.protocol.response.RequestStreamIdResponse;
import com.ixneza.classes.livequestionItem;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two fragments call back into this activity through EnterpriseLiveInterface (live controls)
 * and EnterpriseLiveCreateListener (create or continue). Streaming state and stream status arrive
 * through the SDK listener interfaces registered in initLiveView.
 */
public class EnterpriseliveActivity extends StreamingBaseActivity implements View.OnClickListener, StreamStatusCallback, EnterpriseLiveInterface , EnterpriseLiveCreateListener{

    private static String TAG = EnterpriseliveActivity.class.getSimpleName();
    /**
     * Message codes dispatched by mHandler; senders use sendEmptyMessage or a Message whose what
     * field carries the code.
     */
    private static final int SET_AUDIENCE_NUM_HANDLE = 1001;
    private static final int SHOW_IMAGE_COVER_HANDLE = 1002;
    private static final int SHOW_LIVE_DISCONNECT = 1003;//视频中断
    private static final int SHOW_LIVE_RECOONECT = 1004;  //视频重连
    private static final int REFRESH_CHAT_UI_HANDLE = 1005;
    private EnterpriseCreateLiveFragment createLiveFragment;
    private EnterpriseLiveFragment liveFragment;
    private StreamingProfile mProfile;

    /**
     * Runnable that changeCamera posts with a short delay; it is removed before each repost.
     */
    private Switcher mSwitcher = new Switcher();
    private Context mContext;
    /**
     * Acquired anew in every onResume and released in onPause, so it only holds while the activity
     * is in the foreground.
     */
    PowerManager.WakeLock wakeLock;

    private String userid;
    private String videoimg;
    private String liveTitle;
    private String companyId;
    /**
     * Passed to requestStreamId when a new live room is created.
     */
    private String vid;
    /**
     * Required by backToActivity: without it, confirming the exit closes nothing and the screen
     * stays open.
     */
    private String streamId;
    private String roomid;
    /**
     * JSON text that startLive parses into a StreamingProfile.Stream; an empty value stops
     * startLive with a toast.
     */
    private String streamInfo;
    /**
     * Set when a join succeeds or when a chat connection event starts a join. Cleared on join
     * failure or a lost connection. quit leaves the room only while it is true.
     */
    private boolean isJoinRoom = false;
    private String shareUrl;//分享路径
    /**
     * Set by createLiveRoom or continueLive; backToActivity subtracts it from the exit time to get
     * the broadcast length in seconds.
     */
    private long liveStartTime;//直播开始时间
    /**
     * Keys the question queries, the visitor-count polling and the share link, and is passed on to
     * the finish screen.
     */
    private String recordId;//记录的id

    //提问记录相关
    private ArrayList<livequestionItem> mQuestionDataList = new ArrayList<livequestionItem>();//提问数据
    private LiveQuestionRecordAdapter questionRecordAdapter;//提问记录适配器
    private ListView questiionListview;
    private TextView questionNumber;//提问记录总数
    private PullToRefreshListView questionRecordListView;
    /**
     * Paging cursor from the last question response; an empty string asks for the first page.
     */
    private String questionMarktime = "";//分页查询的时间戳
    private boolean questionHasMoreData = false;
    /**
     * True only while a scroll-load request is pending, so that the response appends instead of
     * replacing the list.
     */
    private boolean answerIsLoadMore = false;

    //观众相关
    private ArrayList<LiveroomAudienceItem> audienceList = new ArrayList<>();
    private LiveroomAudienceAdapter audienceAdapter;
    private ListView audienceListView;
    private TextView audienceNumber;//观众总数
    private PullToRefreshListView audienceRefreshView;
    /**
     * Paging cursor from the last audience response; empty requests the first page.
     */
    private String audienceMarktime = "";//分页查询的时间戳
    private boolean audienceHasMoreData = false;
    private boolean audienceIsLoadMore = false;

    /**
     * Page size for question requests; AUDIENCE_REQUEST_NUM is the page size for audience
     * requests.
     */
    private int REQUEST_NUM = 10;//每次请求获取的数量
    private int AUDIENCE_REQUEST_NUM = 20;//每次请求获取的数量

    //popuWindows
    private PopupWindow questionPopupWindow;
    private View questionPopview;
    private PopupWindow audiencePopupWindow;
    private View audiencePopview;

    //分享相关
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    private ShareManager shareManager;
    private LiveSharePopwindow sharePopwindow;

	/*
     * Handler and Runnable
	 */

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_AUDIENCE_NUM_HANDLE:
                    // The senders of this code only start after startLive has created liveFragment
                    // and the audience popup view that holds audienceNumber.
                    liveFragment.setVisitSnum(getVisitNum());
                    audienceNumber.setText(getVisitNum() + "人正在看直播");
                    L.i(TAG, "visitSnum:" + getVisitNum());
                    break;
                case SHOW_LIVE_DISCONNECT:
                    T.showShort(getApplicationContext(), "您的网络已中断,重新连接中...");
                    liveFragment.setLiveImg(false);
                    break;
                case SHOW_LIVE_RECOONECT:
                    // Reached from an IOERROR streaming state, so the retry is scheduled from the
                    // main thread.
                    startReconnection();
                    break;
                case REFRESH_CHAT_UI_HANDLE:
                    // Sent for chat refresh events that carry no event type.
                    if (liveFragment!=null){
                        liveFragment.refreshUI();
                    }
                    break;
            }
        }
    };

    /**
     * Lets the STREAMING state run its one-time work (reset the retry counter, show the live
     * indicator) once per change into streaming; SHUTDOWN clears it.
     */
    boolean liveStatus = false;        //当前是否正在推流
    /**
     * At most this many delayed restart attempts are made before the exit dialog is offered;
     * reconnectionTime is reset to 0 each time streaming resumes.
     */
    private final int RECONNECTION_MAX_TIME = 3;//重连次数
    private int reconnectionTime = 0;//当前重连次数
    /**
     * Visitor-count polling period in milliseconds, that is 60 seconds.
     */
    private final int postTime = 60 * 1000;
    private TimerTask visitTimerTask;
    /**
     * Each Timer runs its tasks on its own background thread; start and stop replace or cancel
     * only the task.
     */
    private Timer visitTimer = new Timer();
    private TimerTask audienceTimerTask;
    private Timer audienceTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_live);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;

        initLiveView();
        getData();
    }

    /**
     * Binds the service, makes an early start attempt on the stream manager, shows the create
     * fragment and copies the launch extras. If the status carries a streaminfo, setCreateLive(1)
     * puts the fragment in its "continue" mode; a null streaminfo gives 0, the "create" mode. With
     * no extras at all, the screen shows a toast and closes.
     */
    private void getData() {
        bindService();
        // startStreaming is kept off the main thread, as in startLive and the reconnect runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCameraStreamingManager != null) {
                    mCameraStreamingManager.startStreaming();
                }
            }
        }).start();

        createLiveFragment = EnterpriseCreateLiveFragment.getInstance();
        createLiveFragment.show(getSupportFragmentManager(), "EnterpriseCreateLiveFragment");
        createLiveFragment.setListener(this);

        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyId = bundle.getString("companyid");
            vid = bundle.getString("vid");
            liveTitle = bundle.getString("title");
            videoimg = bundle.getString("videoimg");
            CheckLiveStatusResponse statusResponse = (CheckLiveStatusResponse) bundle.getSerializable("status");
            streamId = statusResponse.getStreamid();
            roomid = statusResponse.getRoomid();
            streamInfo = statusResponse.getStreaminfo();
            recordId = statusResponse.getMid();
            // The cover image from the status response replaces the one read from the extras just
            // above.
            videoimg = statusResponse.getVideoimg();
            if (streamInfo != null) { //直播开始按钮消失
                createLiveFragment.setCreateLive(1);
            } else {
                createLiveFragment.setCreateLive(0);
            }
        } else {
            T.showShort("直播数据不正确");
            finish();
        }
    }

    /**
     * Loads the first question page, asks 100 ms later for the question currently being answered,
     * and starts the 60-second visitor-count polling. Both responses land in onEventMainThread.
     */
    private void requestData() {
        requestGetLiveQuestion("");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpImpl.getInstance(mContext).getliveaquestion(userid, recordId, true);
            }
        }, 100);

        startVisitTimer();
    }

    /**
     * Shared by continueLive and by a successful stream request; it does nothing but show a toast
     * unless streamInfo is set. The popups must exist before requestData, because the question and
     * audience responses write into their views. The stream config is then parsed and pushed into
     * the profile, and only after that is streaming started again.
     */
    private void startLive() {
        if (!TextUtils.isEmpty(streamInfo)) {
            L.d(TAG, "" + streamInfo);

            if (createLiveFragment != null) {
                createLiveFragment.dismiss();
            }
            liveFragment = EnterpriseLiveFragment.getInstance();
            liveFragment.show(getSupportFragmentManager(), "EnterpriseLiveFragment");
            liveFragment.setLiveInterface(this);
            initPopupView();
            initShare();
            requestData();
            try {
                // mJSONObject comes from the base class; the stream built from it is set on
                // mProfile, and the profile is handed back to the manager so that the next
                // startStreaming pushes to this stream.
                mJSONObject = new JSONObject(streamInfo);
                StreamingProfile.Stream stream = new StreamingProfile.Stream(mJSONObject);
                mProfile.setStream(stream);
                mCameraStreamingManager.setStreamingProfile(mProfile);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraStreamingManager != null) {
                            mCameraStreamingManager.startStreaming();
                        }
                    }
                }).start();

                // Polls the answered question and the audience list every 5 seconds for the rest
                // of the broadcast.
                startAudienceTimer();

                // The chat room is joined only when the chat login is active and a room id exists;
                // otherwise the broadcast runs without chat membership callbacks.
                if (XtManager.getInstance().isLoginEMChat()) {
                    L.i(TAG, "roomid = " + roomid);
                    if (!TextUtils.isEmpty(roomid)) {
                        onChatroomViewCreation();
                    } else {
                        T.showShort("该直播间不存在");
                    }
                } else {
                    T.showShort("您还未登录聊天系统，请重新登录账号");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                T.showShort("直播数据不正确");
            }
        } else {
            T.showShort("直播数据不正确");
        }
    }

    //初始化相机预览界面
    private void initLiveView() {
        AspectFrameLayout afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        CameraPreviewFrameView cameraPreviewFrameView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewFrameView.setListener(this);
        mProfile = new StreamingProfile();

        mProfile.setVideoQuality(12)
                .setEncodingSizeLevel(2)
                .setAudioQuality(11)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setDnsManager(getMyDnsManager())
                .setAdaptiveBitrateEnable(true)
                .setFpsControllerEnable(true)
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(10))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setFocusMode("continuous-video")
                .setRecordingHint(false)
                .setFrontCameraPreviewMirror(true)
                .setFrontCameraMirror(true)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

        mCameraStreamingManager = new MediaStreamingManager(this, afl, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        mCameraStreamingManager.prepare(setting, mMicrophoneStreamingSetting, mProfile);
        mCameraStreamingManager.setStreamingStateListener(this);
        mCameraStreamingManager.setStreamingPreviewCallback(this);
        mCameraStreamingManager.setStreamingSessionListener(this);//直播状态监听
        mCameraStreamingManager.setStreamStatusCallback(this);//获取实时视频帧率和码率
    }

    /**
     * Inflates the two popup content views once; showQuestionRecord and showAudiencePop wrap these
     * same views in a new PopupWindow each time they are opened. The question view hides its send
     * and close controls, because the host only reads and picks questions here.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 提问记录
        questionPopview = inflater.inflate(R.layout.popwindow_question_record, null);
        questionPopview.findViewById(R.id.sendQuestionLy).setVisibility(View.GONE);
        questionPopview.findViewById(R.id.closeDialog).setVisibility(View.GONE);
        questionNumber = (TextView) questionPopview.findViewById(R.id.questionNumber);
        questionRecordListView = (PullToRefreshListView) questionPopview.findViewById(R.id.questionRecordListView);

        // 设置数据
        questiionListview = questionRecordListView.getRefreshableView();
        questionRecordAdapter = new LiveQuestionRecordAdapter(this, mQuestionDataList);
        questiionListview.setAdapter(questionRecordAdapter);
        questionRecordListView.setPullRefreshEnabled(true);
        questionRecordListView.setPullLoadEnabled(false);
        questionRecordListView.setScrollLoadEnabled(true);
        questionRecordListView.getFooterLoadingLayout().setShowFooterText(false);
        // Pull-down clears the load-more flag and asks for the first page; scroll-load sets the
        // flag and passes the saved cursor, so the response branch knows whether to clear the list
        // or append to it.
        questionRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                answerIsLoadMore = false;
                requestGetLiveQuestion("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                answerIsLoadMore = true;
                requestGetLiveQuestion(questionMarktime);
            }
        });
        // A long press marks that question as the one being answered; the success response then
        // reloads the list and the answering question. Rows with an empty id send nothing, and the
        // press is always consumed.
        questiionListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.onPullDownRefreshComplete();
                if (!TextUtils.isEmpty(mQuestionDataList.get(position).getId())) {
                    HttpImpl.getInstance(mContext).answerlivequestion(userid,
                            mQuestionDataList.get(position).getId(), true);
                }
                return true;
            }
        });


        // The audience popup follows the same paging pattern, keyed by roomid and using
        // AUDIENCE_REQUEST_NUM and audienceMarktime.
        audiencePopview = inflater.inflate(R.layout.popwindow_audience, null);
        audienceNumber = (TextView) audiencePopview.findViewById(R.id.audienceNumber);
        audienceRefreshView = (PullToRefreshListView) audiencePopview.findViewById(R.id.audienceRefreshView);

        audienceListView = audienceRefreshView.getRefreshableView();
        audienceAdapter = new LiveroomAudienceAdapter(this, audienceList);
        audienceListView.setAdapter(audienceAdapter);
        audienceRefreshView.setPullRefreshEnabled(true);
        audienceRefreshView.setPullLoadEnabled(false);
        audienceRefreshView.setScrollLoadEnabled(true);
        audienceRefreshView.getFooterLoadingLayout().setShowFooterText(false);
        audienceRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                audienceIsLoadMore = false;
                HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                audienceIsLoadMore = true;
                HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, audienceMarktime, true);
            }
        });
    }

    /**
     * Picks the share page from the server address and port saved in preferences, falling back to
     * the WebServiceUrl defaults. The recordId is appended as the m parameter. The share title
     * includes the company name when the company info is loaded.
     */
    private void initShare() {
        String configAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        String config_port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        if(configAddress.contains("beta.jobshare.example") && config_port.contains("80")){
            shareUrl = "http://beta.jobshare.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
        }else if(configAddress.contains("203.0.113.229") && config_port.contains("7342")){
            shareUrl = "http://203.0.113.61:8384/mobile/share-video.html?m=" + recordId + "&_wv=3";
        }else {
            shareUrl = "http://www.jobshare.example/mobile/share-video.html?m=" + recordId + "&_wv=3";
        }
        L.i(TAG, "shareUrl : " + shareUrl);
        GetUserInfoResponse response = XtManager.getInstance().getUserInfo();
        if (response != null) {
            response.getName();
        }
        GetEnterprisePageResponse enterpriseInfo = XtManager.getInstance().getCompanyInfo();
        shareManager = new ShareManager(this);
        if (enterpriseInfo != null) {
            shareManager.initUMWeb("悦才招聘丨" + enterpriseInfo.getCompanyname() + "正在职播,快来围观！", shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        } else {
            shareManager.initUMWeb("悦才招聘丨正在职播,快来围观！", shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        }


        // The share popup's item position is used as the index into this list, so the order here
        // decides which platform each item shares to.
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());

        sharePopwindow = new LiveSharePopwindow(this);
        sharePopwindow.setShareOnClickListener(new LiveSharePopwindow.ShareOnClikListener() {
            @Override
            public void onShareItemClick(int position) {
                try {
                    // Share failures are only printed, so a tap that fails leaves the popup and
                    // the stream unchanged.
                    shareManager.share(platforms.get(position).mPlatform);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always requests from offset 0 with REQUEST_NUM items; the marktime cursor alone selects the
     * page, and an empty cursor gives the first one.
     */
    private void requestGetLiveQuestion(String marktime) {
        HttpImpl.getInstance(mContext).getlivequestion(userid, recordId, 0, REQUEST_NUM, marktime, true);
    }


    @Override
    protected void onResume() {
        // Returning from a share target dismisses the share popup. A bright wake lock is then
        // taken for the foreground period, and the fragment's animation is resumed.
        super.onResume();

        if (sharePopwindow != null && sharePopwindow.isShowing()) {
            sharePopwindow.dismiss();
        }

        PowerManager manager = ((PowerManager) this.getSystemService(Context.POWER_SERVICE));
        wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();

        if (liveFragment != null) {
            liveFragment.resumeAnimParse();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        stopVisitTimer();
        stopAudienceTimer();
        UMShareAPI.get(this).release();
        if (emChatRoomChangeListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(emChatRoomChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Asks for confirmation before ending. On OK, the length is (now − liveStartTime) / 1000; for
     * example, a start at 1,000,000 ms and an end at 1,125,500 ms give 125 seconds. Only when a
     * streamId exists does it close the stream, open the finish screen with the length, count,
     * record, cover and title, set RESULT_OK and quit.
     */
    private void backToActivity() {
        final QuitDialog dlg = new QuitDialog();
        dlg.show(this, "返回将结束直播，您确认退出吗？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                dlg.dismiss();
                long liveEndTime = new Date().getTime();
                int liveTime = (int) ((liveEndTime - liveStartTime) / 1000);
                L.i(TAG, "liveStartTime:" + liveStartTime + ", liveEndTime:" + liveEndTime + ", liveTime:" + liveTime);
                if(!TextUtils.isEmpty(streamId)){
                    L.i(TAG, "111");
                    HttpImpl.getInstance(EnterpriseliveActivity.this).closeStream(XtManager.getInstance().getUserid(), streamId, 0, true);
                    Intent intent = new Intent(EnterpriseliveActivity.this, EnterpriseLiveFinishActivity.class);
                    intent.putExtra("videotrack", liveTime);
                    intent.putExtra("audiencenum", getVisitNum());
                    intent.putExtra("recordid", recordId);
                    intent.putExtra("videoimg", videoimg);
                    intent.putExtra("liveTitle", liveTitle);
                    startActivity(intent);
                    L.i(TAG, "222");
                    setResult(RESULT_OK);
                    quit();
                }
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToActivity();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // On success the cursor is saved, the list is replaced or extended, and more data is
        // assumed while the loaded count is below the server total. With a total of 25 and pages
        // of 10, the first two pages leave 10 and 20, both below 25, so there is more; the third
        // brings 25 and stops. An empty page leaves the list and the flag alone but still updates
        // the total header.
        if (event instanceof GetLiveQuestionResponse) {
            GetLiveQuestionResponse response = (GetLiveQuestionResponse) event;
            if (response.getCode() == 0) {
                questionMarktime = response.getMarktime();
                ArrayList<livequestionItem> list = response.getList();
                if (!answerIsLoadMore) {
                    mQuestionDataList.clear();
                }
                answerIsLoadMore = false;
                if (list != null && list.size() > 0) {
                    for (livequestionItem item : list) {
                        mQuestionDataList.add(item);
                    }
                    if (mQuestionDataList.size() >= response.getNum()) {
                        questionHasMoreData = false;
                    } else {
                        questionHasMoreData = true;
                    }
                    questionRecordAdapter.updateList(mQuestionDataList);
                }
                questionNumber.setText("提问记录( " + response.getNum() + " )");
                questionRecordListView.onPullDownRefreshComplete();
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.setHasMoreData(questionHasMoreData);
            } else {
                questionRecordListView.onPullDownRefreshComplete();
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.setHasMoreData(questionHasMoreData);
                L.i(TAG, "获取直播提问失败");
            }
        }

        if (event instanceof GetLiveAQuestionResponse) {
            GetLiveAQuestionResponse response = (GetLiveAQuestionResponse) event;
            if (response.getCode() == 0) {
                // Shows the asker's name and the question text in the live fragment as the one
                // being answered.
                liveFragment.setAnsweringQuestion(response.getName(), response.getContent());
            }
        }

        if (event instanceof LiveQuestionResponse) {
            LiveQuestionResponse response = (LiveQuestionResponse) event;
            if (response.getCode() == 0) {
                T.showShort("提问成功");
                requestGetLiveQuestion("");
                // The selection uses the row count from before the reload returns, so it points at
                // the last row already shown.
                questiionListview.setSelection(questionRecordAdapter.getCount() - 1);
            } else {
                T.showShort("直播提问失败");
            }
        }

        if (event instanceof AnswerLiveQuestionResponse) {
            AnswerLiveQuestionResponse response = (AnswerLiveQuestionResponse) event;
            if (response.getCode() == 0) {
                requestGetLiveQuestion("");
                // Asks for the newly answered question 100 ms after the list reload, the same
                // order requestData uses.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpImpl.getInstance(mContext).getliveaquestion(userid, recordId, true);
                    }
                }, 100);
            } else {
                T.showShort("选择回答问题失败，请重试");
            }
        }

        // Only messages addressed to this room count, and only once the live fragment exists. Type
        // "0" refreshes the room, "2" resumes the fragment animation, other non-empty types are
        // ignored, and no type refreshes the chat UI through mHandler.
        if (event instanceof RefreshEvent) {
            EMMessage message = ((RefreshEvent) event).message;
            if (message != null) {
                if (!TextUtils.isEmpty(message.getTo()) && liveFragment != null && message.getTo().equals(roomid)) {
                    String eventType = ((RefreshEvent) event).eventType;
                    if (!TextUtils.isEmpty(eventType)) {
                        if (eventType.equals("0")) {
                            liveFragment.inRoomRefresh();
                        } else if (eventType.equals("2")){
                            liveFragment.resumeAnimParse();
                        }
                    } else {
                        mHandler.sendEmptyMessage(REFRESH_CHAT_UI_HANDLE);
                    }
                }
            }
        }

        if (event instanceof GetLiveVisitSnumResponse) {
            GetLiveVisitSnumResponse response = (GetLiveVisitSnumResponse) event;
            if (response.getCode() == 0) {
                // The server count overwrites the counter on a background thread; setVisitNum then
                // posts the UI update back through mHandler.
                final int num = response.getSnum();
                L.i(TAG, "GetLiveVisitSnumResponse visitSnum:" + num);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setVisitNum(num);
                    }
                }).start();
            } else {
                T.showShort("获取直播人数失败");
            }
        }

        // Paging as for questions, but the fragment's audience strip is refreshed only from a
        // first-page result, so scroll-loaded pages appear only in the popup. The refresh
        // indicators are closed whatever the result code.
        if (event instanceof GetLiveroomAudienceResponse) {
            GetLiveroomAudienceResponse response = (GetLiveroomAudienceResponse) event;
            if (response.getCode() == 0) {
                audienceMarktime = response.getMarktime();
                ArrayList<LiveroomAudienceItem> list = response.getList();
                if (!audienceIsLoadMore) {
                    audienceList.clear();
                }
                if (list != null && list.size() > 0) {
                    for (LiveroomAudienceItem item : list) {
                        audienceList.add(item);
                    }
                    if (audienceList.size() >= response.getNum()) {
                        audienceHasMoreData = false;
                    } else {
                        audienceHasMoreData = true;
                    }

                    audienceAdapter.updateList(audienceList);
                }
                if (!audienceIsLoadMore) {
                    liveFragment.setAudienceView(audienceList);
                }
                audienceIsLoadMore = false;
            }
            audienceRefreshView.onPullDownRefreshComplete();
            audienceRefreshView.onPullUpRefreshComplete();
            audienceRefreshView.setHasMoreData(audienceHasMoreData);
        }

        if (event instanceof GetCompanyIdResponse) {
            GetCompanyIdResponse response = (GetCompanyIdResponse) event;
            if (response.getCode() == 0) {
                companyId = response.getCompanyid();
                // Stores the company id in XtManager as well as in this screen.
                XtManager.getInstance().setCompanyid(companyId);
            } else {
                hideProgressDialog();
                T.showShort("获取公司Id失败！无法进行企业直播");
            }
        }

        // The progress dialog is hidden and the create button disabled first. On code 0 the new
        // stream, room, config and record replace the launch values and startLive runs. Each
        // listed negative code has its own toast.
        if (event instanceof RequestStreamIdResponse) {
            hideProgressDialog();
            createLiveFragment.setLiveBtnEnble(false);
            RequestStreamIdResponse mRequestStreamIdResponse = (RequestStreamIdResponse) event;
            if (mRequestStreamIdResponse.getCode() == 0) {
                T.showShort("申请直播间成功！");
                streamId = mRequestStreamIdResponse.getStreamid();
                roomid = mRequestStreamIdResponse.getRoomid();
                streamInfo = mRequestStreamIdResponse.getStreaminfo();
                recordId = mRequestStreamIdResponse.getMid();
                startLive();
            } else if (mRequestStreamIdResponse.getCode() == -2) {
                T.showShort("无直播权限");
            } else if (mRequestStreamIdResponse.getCode() == -3) {
                T.showShort("企业直播超出数量");
            } else if (mRequestStreamIdResponse.getCode() == -4) {
                T.showShort("企业直播被禁播");
            } else {
                T.showShort("申请直播间失败！");
            }
        }

        if (event instanceof CloseStreamResponse) {
            CloseStreamResponse response = (CloseStreamResponse) event;
            if (response.getCode() == 0) {
            }
        }

        // A restored network connection triggers a restart attempt, which counts toward the retry
        // limit.
        if (event instanceof NetConnectionEvent) {
            NetConnectionEvent e = (NetConnectionEvent) event;
            if (e.isConnection()) {
                startReconnection();
            }
        }

        // isJoinRoom keeps one successful connection from joining the room twice. A lost
        // connection clears the flag, so the next success event joins again.
        if (event instanceof EMConnectionEvent) {
            EMConnectionEvent e = (EMConnectionEvent) event;
            if (e.isConnectionSucceed() && !isJoinRoom && liveFragment != null) {
                isJoinRoom = true;
                L.i(TAG, "roomid = " + roomid);
                if (!TextUtils.isEmpty(roomid)) {
                    onChatroomViewCreation();
                } else {
                    T.showShort("该直播间不存在");
                }
            } else if (!e.isConnectionSucceed()) {
                isJoinRoom = false;
            }
        }

        if (event instanceof CloseLiveEvent) {
            // Ends the broadcast the same way as the unreachable-server dialog, without sending
            // closeStream.
            quit();
        }

        // The type number selects which request failed. The branches close the question or
        // audience refresh indicators with the last known more-data flag, re-enable the create
        // button, hide the progress dialog, or show a toast. One type re-requests the first
        // audience page.
        if (event instanceof FailedEvent) {
            switch (((FailedEvent) event).getType()) {
                case 120:
                    L.i(TAG, "获取直播提问失败");
                    questionRecordListView.onPullDownRefreshComplete();
                    questionRecordListView.onPullUpRefreshComplete();
                    questionRecordListView.setHasMoreData(questionHasMoreData);
                    break;
                case 118:
                    T.showShort("直播提问失败");
                    break;
                case 131:
                    hideProgressDialog();
                    T.showShort("申请直播间异常！");
                    createLiveFragment.setLiveBtnEnble(true);
                    break;
                case 144:
                    hideProgressDialog();
                    T.showShort("关闭直播失败！");
                    L.e("关闭直播失败");
                    break;
                case 129:
                    T.showShort("获取直播人数失败");
                    break;
                case 139:
                    audienceRefreshView.onPullDownRefreshComplete();
                    audienceRefreshView.onPullUpRefreshComplete();
                    audienceRefreshView.setHasMoreData(audienceHasMoreData);
                    break;
                case 138:
                    L.i("LEAVE_LIVE_VISITS 失败");
                    break;
                case 119:
                    T.showShort("选择回答问题失败，请重试");
                    break;
                case 137:
                    HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                    L.i("JOIN_LIVE_VISITS 失败");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }



    /**
     * UI work from these states goes through mHandler or runOnUiThread, not to the views directly.
     * SHUTDOWN marks the stream stopped and shows the interruption notice. IOERROR schedules a
     * restart. STREAMING, the first time after a stop, resets the retry counter and turns the live
     * indicator on.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        super.onStateChanged(streamingState, extra);
        switch (streamingState) {
            case SHUTDOWN:
                liveStatus = false;
                mHandler.sendEmptyMessage(SHOW_LIVE_DISCONNECT);
                break;
            case AUDIO_RECORDING_FAIL:
                break;
            case IOERROR:
                mHandler.sendEmptyMessage(SHOW_LIVE_RECOONECT);
                break;
            case STREAMING:
                if (!liveStatus) {
                    liveStatus = true;
                    reconnectionTime = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            liveFragment.setLiveImg(true);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Holds the latest restart runnable; each attempt replaces it, and it is posted on the
     * window's decor view.
     */
    private Runnable mVideoReconnect;

    /**
     * Each call below the limit schedules one startStreaming 3 seconds later and increments the
     * counter. For example, three IOERRORs with no STREAMING in between schedule attempts 0, 1 and
     * 2; the fourth resets the counter to 0 and offers the exit dialog. Choosing exit quits
     * without closing the stream on the server.
     */
    private void startReconnection() {
        if (reconnectionTime < RECONNECTION_MAX_TIME) {
            mVideoReconnect = new Runnable() {
                @Override
                public void run() {
                    if (mCameraStreamingManager != null) {
                        mCameraStreamingManager.startStreaming();
                    }
                }
            };

            this.getWindow().getDecorView().postDelayed(mVideoReconnect, 3000);
            L.e(TAG, "正在重连，reconnectionTime = " + reconnectionTime);
            reconnectionTime++;
        } else {
            L.e(TAG, "重连次数已到上限");
            reconnectionTime = 0;
            final QuitDialog dig = new QuitDialog();
            dig.show(this, "无法连接服务器,是否退出直播间?", "退出", "继续", new QuitDialog.ResultLIstener() {
                @Override
                public void OK() {
                    T.showShort("无网络的情况下，无法关闭直播间");
                    setResult(RESULT_OK);
                    quit();
                }

                @Override
                public void Cancel() {
                    dig.dismiss();
                }
            });
        }
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so each start cancels the old task and
     * schedules a fresh one: first run after 1 second, then every postTime.
     */
    private void startVisitTimer() {
        L.i(TAG, "启动轮询");
        if (visitTimer != null) {
            if (visitTimerTask != null) {
                visitTimerTask.cancel();
            }
            visitTimerTask = new visitTimerTask();
            visitTimer.schedule(visitTimerTask, 1000, postTime);
        }
    }

    private void stopVisitTimer() {
        L.i(TAG, "关闭轮询");
        if (visitTimerTask != null) {
            visitTimerTask.cancel();
        }
    }

    /**
     * Runs on the visitor timer's thread and only sends the request; the count is applied in the
     * GetLiveVisitSnumResponse branch.
     */
    class visitTimerTask extends TimerTask {
        @Override
        public void run() {
            HttpImpl.getInstance(mContext).getlivevisitsnum(userid, recordId, true);
        }

    }

    /**
     * Same replace-and-schedule pattern as the visitor timer: first run after 1 second, then every
     * 5 seconds.
     */
    private void startAudienceTimer() {
        L.i(TAG, "启动获取观众人数轮询");
        if (audienceTimer != null) {
            if (audienceTimerTask != null) {
                audienceTimerTask.cancel();
            }
            audienceTimerTask = new AudienceTimerTask();
            audienceTimer.schedule(audienceTimerTask, 1000, 1000 * 5);
        }
    }

    private void stopAudienceTimer() {
        L.i(TAG, "关闭获取观众人数轮询");
        if (audienceTimerTask != null) {
            audienceTimerTask.cancel();
        }
    }

    /**
     * Each run asks for the question being answered. It then posts to the main thread, 100 ms
     * later, a first-page audience request, skipped while the audience popup is open, so a list
     * the host has scrolled through is not replaced under them.
     */
    class AudienceTimerTask extends TimerTask {
        @Override
        public void run() {
            HttpImpl.getInstance(mContext).getliveaquestion(userid, recordId, true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!(audiencePopupWindow!=null && audiencePopupWindow.isShowing())) {
                        audienceIsLoadMore = false;
                        HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                    }
                }
            }, 100);
        }
    }

    /**
     * Stops streaming first. The chat room is left only when the chat login is active, a room id
     * exists and the join succeeded. In that case the listener is detached and nulled, queued
     * command messages are cleared, the service's join time is reset to 0 and the server is told
     * of the exit. The screen finishes in every case.
     */
    public void quit() {
        stopStreaming();
        if (XtManager.getInstance().isLoginEMChat()) {
            if (!TextUtils.isEmpty(roomid) && isJoinRoom) {
                EMChatManager.getInstance().removeChatRoomChangeListener(emChatRoomChangeListener);
                emChatRoomChangeListener = null;
                EMChatManager.getInstance().leaveChatRoom(roomid);
                QueueManager.getInstance().clearCmdMessage();
                mService.joinRoomTime = 0;
                HttpImpl.getInstance(mContext).leaveLiveVisits(userid, roomid, true);
                L.i(TAG, "退出直播间");
            }
        }
        finish();
    }

	/*
     * 聊天相关
   	 */

    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(final String s, final String s1) {
            L.i(TAG, "s:" + s + " s1:" + s1);
        }

        @Override
        public void onMemberJoined(String s, final String s1) {
            L.i(TAG, "s:" + s + " s1:" + s1);
            incrementVisitNum(s1);
        }

        @Override
        public void onMemberExited(String s, String s1, final String s2) {
            L.i(TAG, "s:" + s + " s1:" + s1 + " s2:" + s2);
            decrementVisitNum(s2);
        }

        @Override
        public void onMemberKicked(String s, String s1, final String s2) {

        }

    };

    /**
     * Callbacks arrive off the main thread, so toasts and fragment updates are wrapped in
     * runOnUiThread. The change listener is registered before the join request, and a failed join
     * removes it again.
     */
    public void onChatroomViewCreation() {
        EMChatManager.getInstance().addChatRoomChangeListener(emChatRoomChangeListener);
        EMChatManager.getInstance().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom value) {
                isJoinRoom = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "加入直播间");
                        T.showShort("加入直播间成功");

                        liveFragment.setRoomid(roomid);
                    }
                });
                audienceIsLoadMore = false;
                // The join time is kept on the bound service and cleared again by quit; queued
                // command messages are dropped at the moment of joining.
                mService.joinRoomTime = new Date().getTime();
                QueueManager.getInstance().clearCmdMessage();
                // Loads the first audience page right after joining, so the list matches the new
                // membership.
                HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.d(TAG, "join room failure : " + error + errorMsg);
                isJoinRoom = false;
                if (emChatRoomChangeListener != null) {
                    EMChatManager.getInstance().removeChatRoomChangeListener(emChatRoomChangeListener);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort("加入聊天室失败,请重新开启直播");
                        L.i(TAG, "加入聊天室失败");
                    }
                });
            }
        });
    }

    /**
     * Static, so every instance of this screen shares one count. It is written from timer, SDK and
     * background threads, and the atomic operations keep concurrent changes from being lost.
     */
    public final static AtomicInteger visitSnum = new AtomicInteger(0);

    public int getVisitNum() {
        return visitSnum.get();
    }

    /**
     * Replaces the counter with the server's total; member events then adjust it up or down until
     * the next poll.
     */
    public void setVisitNum(int num) {
        visitSnum.getAndSet(num);
        Message msg = new Message();
        msg.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(msg);
    }

    /**
     * Remembers the last joined username, so the same user reported twice in a row adds only once.
     * Joins A, A add 1; A, B, A add 3. An empty name never updates it and always counts.
     */
    private String joinId = "";

    public synchronized void incrementVisitNum(String username) {
        if (!TextUtils.isEmpty(joinId) && !TextUtils.isEmpty(username) && username.equals(joinId)) {
            return;
        }
        if (!TextUtils.isEmpty(username)) {
            joinId = username;
        }
        visitSnum.incrementAndGet();
        Message msg = new Message();
        msg.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(msg);
    }

    /**
     * Same rule for exits: back-to-back exits by one user subtract only once.
     */
    private String exitId = "";
    public synchronized void decrementVisitNum(String username) {
        if (!TextUtils.isEmpty(exitId) && !TextUtils.isEmpty(username) && username.equals(exitId)) {
            return;
        }
        if (!TextUtils.isEmpty(username)) {
            exitId = username;
        }
        visitSnum.decrementAndGet();
        Message msg = new Message();
        msg.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(msg);
    }

    @Override
    public void changeCamera() {
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }

    @Override
    public void showQuitDialog(String context, boolean isShowCancel) {
        backToActivity();
    }

    @Override
    public void showQuestionRecord(View view) {
        requestGetLiveQuestion("");
        if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
            questionPopupWindow.dismiss();
            questionPopupWindow = null;
        }
        questionPopupWindow = new PopupWindow(questionPopview);
        questionPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        questionPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        questionPopupWindow.setFocusable(true);
        questionPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        questionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        questionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        questionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        questionPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        questionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveFragment.setButtonLayoutShow(true);
            }
        });
    }

    @Override
    public void showAudiencePop(View view) {
        if (audiencePopupWindow != null && audiencePopupWindow.isShowing()) {
            audiencePopupWindow.dismiss();
            audiencePopupWindow = null;
        }
        audiencePopupWindow = new PopupWindow(audiencePopview);
        audiencePopupWindow.setWidth(LayoutParams.MATCH_PARENT);
        audiencePopupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        audiencePopupWindow.setFocusable(true);
        audiencePopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        audiencePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        audiencePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        audiencePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        audiencePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        audiencePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveFragment.setButtonLayoutShow(true);
            }
        });
    }

    @Override
    public void showSharePop(final View view) {
        if (sharePopwindow != null && !sharePopwindow.isShowing()) {
            sharePopwindow.showPopupWindow(view);
            sharePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    liveFragment.setButtonLayoutShow(true);
                }
            });
            liveFragment.setButtonLayoutShow(false);
        }
    }

    @Override
    public void onBackPress() {
        finish();
    }

    @Override
    public void createLiveRoom() {
        liveStartTime = new Date().getTime();
        createDialog();
        HttpImpl.getInstance(getApplicationContext()).requestStreamId(userid, vid, companyId, 1, liveTitle, "", 0, true);
        createLiveFragment.setLiveBtnEnble(false);
    }

    @Override
    public void continueLive() {
        liveStartTime = new Date().getTime();
        startLive();
    }
}
