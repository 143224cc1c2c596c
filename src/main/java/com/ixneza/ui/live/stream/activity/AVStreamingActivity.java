/*
 * Runs the broadcaster's side of a live stream. A camera preview with a beauty filter is pushed
 * out through the streaming manager, while a live-layer fragment and two popups show chat,
 * questions and the audience. The live button either asks the server for a new stream or reuses
 * the status passed in the intent; both paths end in continueLiveStream, which parses the stream
 * JSON, starts pushing, shows the fragment, starts the polling timers and joins the chat room.
 * Server replies and failures arrive through onEventMainThread and update the paging lists, their
 * markers and the static visitor counter, which mHandler draws on the UI thread. Quitting first
 * needs stopStreamingInternal to succeed; only then are the server close request, the finish
 * screen and leaving the chat room run.
 */
package com.ixneza.ui.live.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.av.common.PLFourCC;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.QueueManager;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.classes.livequestionItem;
import com.ixneza.event.CloseLiveEvent;
import com.ixneza.event.EMConnectionEvent;
import com.ixneza.event.RefreshEvent;
import com.ixneza.listener.EnterpriseLiveInterface;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.network.protocol.response.CheckLiveStatusResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.network.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.LiveQuestionResponse;
import com.ixneza.network.protocol.response.RequestStreamIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.live.Fragment.EnterpriseLiveFragment;
import com.ixneza.ui.live.LiveQuestionRecordAdapter;
import com.ixneza.ui.live.LiveroomAudienceAdapter;
import com.ixneza.ui.live.activity.EnterpriseLiveFinishActivity;
import com.ixneza.ui.live.stream.gles.FBO;
import com.ixneza.ui.live.stream.ui.CameraPreviewFrameView;
import com.ixneza.ui.live.widget.LiveSharePopwindow;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own preview-frame, surface-texture and live-layer callback, so the streaming manager
 * and EnterpriseLiveFragment both call straight back into this activity.
 */
public class AVStreamingActivity extends StreamingBaseActivity implements StreamingPreviewCallback, SurfaceTextureCallback, EnterpriseLiveInterface {
    private static final String TAG = "AVStreamingActivity";
    /**
     * Message codes for mHandler. SET_AUDIENCE_NUM_HANDLE is sent after every change to visitSnum,
     * so the counter is always redrawn on the UI thread whichever thread changed it.
     */
    private static final int SET_AUDIENCE_NUM_HANDLE = 1001;
    private static final int SHOW_IMAGE_COVER_HANDLE = 1002;
    private static final int SHOW_LIVE_DISCONNECT = 1003;
    private static final int REFRESH_CHAT_UI_HANDLE = 1005;

    private EnterpriseLiveFragment liveFragment;
    private View mCameraSwitchBtn;
    /**
     * Advanced modulo the device camera count by Switcher and compared with the CAMERA_FACING_ID
     * ordinals. initView starts it at 1.
     */
    private int mCurrentCamFacingIndex;
    private MediaStreamingManager mMediaStreamingManager;
    private CameraStreamingSetting mCameraStreamingSetting;

    private View mPreviewView;

    /**
     * When true at SHUTDOWN, streaming is restarted once and the flag is cleared, so a single
     * shutdown triggers only one restart.
     */
    private boolean mOrientationChanged = false;

    /**
     * Draws every camera frame off-screen: onSurfaceCreated, onSurfaceChanged and
     * onSurfaceDestroyed drive its lifecycle, and onDrawFrame returns its output texture.
     */
    private FBO mFBO = new FBO();
    /**
     * A single reusable Runnable. It is posted with a 100 ms delay after any pending copy is
     * removed, so rapid taps on the switch button collapse into one camera switch.
     */
    private Switcher mSwitcher = new Switcher();

    private String userid;
    private String companyid;
    private String roomid;//聊天室环信Id
    /**
     * Chooses the live button's path: false requests a new stream from the server, true reuses the
     * status passed in the intent.
     */
    private boolean existstream;
    /**
     * Comes either from the intent extras or from a successful RequestStreamIdResponse. Polling
     * tasks, sharing and quit all dereference it, so it must be set before continueLiveStream
     * runs.
     */
    private CheckLiveStatusResponse liveStreamInfo;
    private TextView liveBtnTxt;

    private PopupWindow questionPopupWindow, audiencePopupWindow;
    private LayoutInflater mInflater;
    private View questionPopview, audiencePopview;
    private TextView questionNumber, audienceNumber;
    private ListView questiionListview, audienceListView;
    private PullToRefreshListView questionRecordListView, audienceRefreshView;
    private LiveQuestionRecordAdapter questionRecordAdapter;

    /**
     * Question paging state. questionMarktime is the cursor returned by the last reply, and
     * answerIsLoadMore decides whether the next reply appends to the list or replaces it.
     */
    private ArrayList<livequestionItem> mQuestionDataList = new ArrayList<livequestionItem>();
    private String questionMarktime = "";
    private boolean questionHasMoreData = false;
    private boolean answerIsLoadMore = false;

    private LiveroomAudienceAdapter audienceAdapter;
    private ArrayList<LiveroomAudienceItem> audienceList = new ArrayList<LiveroomAudienceItem>();
    /**
     * Audience paging state, kept the same way as the question paging state. Each request asks for
     * AUDIENCE_REQUEST_NUM entries.
     */
    private String audienceMarktime = "";
    private boolean audienceHasMoreData = false;
    private boolean audienceIsLoadMore = false;
    private int AUDIENCE_REQUEST_NUM = 20;

    private String shareUrl;
    /**
     * Static, so it is shared by every instance. It is written from the chat listener thread, from
     * a worker thread after each server count and from the handler's reader, which is why it is
     * atomic.
     */
    public static final AtomicInteger visitSnum = new AtomicInteger(0);
    private ShareManager shareManager;
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();

    /**
     * Set only by requestData. It lets onResume and onStop restart and stop the polling timers
     * only after the live session has begun.
     */
    private boolean startTimerTask = false;
    /**
     * Page size for question requests.
     */
    private int REQUEST_NUM = 10;

    private Context mContext;
    private String liveTitle;
    private String videoimg;
    private String liveRecordId;
    private LiveSharePopwindow sharePopwindow;
    private final int postTime = 60 * 1000;//60s轮询
    /**
     * Each Timer keeps its own thread. A cancelled TimerTask cannot be scheduled again, so the
     * start methods always build a fresh task.
     */
    private Timer visitTimer = new Timer();
    private TimerTask visitTimerTask;

    private Timer audienceTimer = new Timer();
    private TimerTask audienceTimerTask;

    /**
     * True once the chat room has been joined. It blocks repeated joins on connection events, and
     * quit leaves the room only while it is set.
     */
    private boolean isJoinRoom = false;
    /**
     * Set when streaming starts. backToActivity turns the gap until confirmation into whole
     * seconds in liveTime, which is passed to the finish screen.
     */
    private long liveStartTime;
    int liveTime;

    /**
     * Only member joins and exits matter here: they adjust the visitor counter through the
     * duplicate-filtering methods. Every other room change is ignored or only logged.
     */
    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String s, String s1) {
            L.i(TAG, "s:" + s + " s1:" + s1);
        }

        @Override
        public void onMemberJoined(String s, String s1) {
            L.i(TAG, "s:" + s + " s1:" + s1);
            // The second argument is taken as the joining member's name and used for duplicate
            // filtering.
            incrementVisitNum(s1);
        }

        @Override
        public void onMemberExited(String s, String s1, String s2) {
            L.i(TAG, "s:" + s + " s1:" + s1 + " s2:" + s2);
            // For exits, the third argument is the member name used for filtering.
            decrementVisitNum(s2);
        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {

        }

        @Override
        public void onRemovedFromChatRoom(int i, String s, String s1, String s2) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }
    };

    /**
     * Last member name seen joining and leaving. A repeat of the same name right after itself is
     * dropped, so one member's duplicate event is not counted twice.
     */
    private String joinId = "", exitId = "";

    /**
     * Created on the main thread as an activity field, so handleMessage runs on the UI thread even
     * when messages are sent from timer or chat threads.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_AUDIENCE_NUM_HANDLE://设置观众人数
                    // Expects liveFragment and audienceNumber to exist, which initLiveLayerView
                    // provides before any count change is posted.
                    liveFragment.setVisitSnum(getVisitNum());
                    audienceNumber.setText(getVisitNum() + "人正在看直播");
                    L.i(TAG, "visitSnum:" + getVisitNum());
                    break;
                case SHOW_LIVE_DISCONNECT://直播间连接中断
                    T.showShort(getApplicationContext(), "您的网络已中断,重新连接中...");
                    liveFragment.setLiveImg(false);
                    break;
                case REFRESH_CHAT_UI_HANDLE:
                    if (liveFragment != null) {
                        liveFragment.refreshUI();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview and pushing resume with the activity. Polling resumes only if the live session
        // was already started.
        mMediaStreamingManager.resume();
        if (startTimerTask) {
            startAudienceTimer();
            startVisitTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        normalPause();
    }

    private void normalPause() {
        // Clears the base class's ready flag before pausing, so it has to be set again before
        // streaming is treated as ready.
        mIsReady = false;
        mMediaStreamingManager.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The streaming manager is released before Destroy unbinds the service and detaches the
        // chat listener.
        mMediaStreamingManager.destroy();
        Destroy();
    }

    /**
     * Builds the manager on the preview surface with software video and audio codecs, then
     * registers this activity for every callback the manager offers.
     */
    @Override
    protected void initStreamingManager() {
        CameraPreviewFrameView cameraPreviewFrameView =
                (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        mMediaStreamingManager = new MediaStreamingManager(this, cameraPreviewFrameView
                , AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);

        // The microphone settings stay null unless stereo is enabled. Only then is a stereo input
        // channel configured.
        MicrophoneStreamingSetting microphoneStreamingSetting = null;
        if (mAudioStereoEnable) {
            microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);
        }

        // Needs mCameraStreamingSetting, which initView builds, and mProfile from the base class.
        // A stream is attached to the profile later, in startLiveStream.
        mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, null, mProfile);
        mMediaStreamingManager.setSurfaceTextureCallback(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
        mMediaStreamingManager.setStreamingStateListener(this);
    }

    @Override
    protected boolean startStreaming() {
        return mMediaStreamingManager.startStreaming();
    }

    @Override
    protected boolean stopStreaming() {
        return mMediaStreamingManager.stopStreaming();
    }

    /**
     * Front camera, a medium 16:9 preview, no mirroring in either preview or output, and the
     * built-in beauty filter with all three strength values at 0.6.
     */
    private CameraStreamingSetting buildCameraStreamingSetting() {
        CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
        cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setContinuousFocusModeEnabled(false)
                .setFrontCameraPreviewMirror(false)
                .setFrontCameraMirror(false)
                .setRecordingHint(false)
                .setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.6f, 0.6f, 0.6f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        return cameraStreamingSetting;
    }

    /**
     * Leaves the choice of the preview size to the streaming SDK.
     *
     * @param sizes supported preview sizes
     * @return always null
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes) {
        // The SDK is left to pick the preview size itself.
        return null;
    }


    /**
     * Builds the camera settings first, because initStreamingManager needs them. The window
     * feature is requested before setContentView, as Android requires.
     */
    @Override
    public void initView() {
        mCameraStreamingSetting = buildCameraStreamingSetting();
        // Matches the starting index that Switcher advances from. With two cameras the index then
        // alternates 0, 1, 0, 1 on each switch.
        mCurrentCamFacingIndex = 1;

        //    无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //    设置窗口为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_av_streaming);

        mCameraSwitchBtn = findViewById(R.id.preview_camera_switch_btn);
        mCameraSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid clicks reset the 100 ms delay, so only the last tap switches the camera.
                mCameraSwitchBtn.removeCallbacks(mSwitcher);
                mCameraSwitchBtn.postDelayed(mSwitcher, 100);
            }
        });

        initPreviewView();
    }

    /**
     * Streaming state callbacks may arrive off the UI thread, so the fragment's live indicator is
     * updated through runOnUiThread.
     */
    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        super.onStateChanged(streamingState, extra);

        switch (streamingState) {
            case SHUTDOWN:
                // A restart happens only when the orientation flag was set. Otherwise the stream
                // stays down and only the indicator is cleared.
                if (mOrientationChanged) {
                    mOrientationChanged = false;
                    startStreamingInternal();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveFragment.setLiveImg(false);
                    }
                });
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "Open Camera Fail. id:" + extra);
                break;
            case CAMERA_SWITCHED:
                if (extra != null) {
                    Log.i(TAG, "current camera id:" + (Integer) extra);
                }
                Log.i(TAG, "camera switched");
                break;
            case STREAMING:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveFragment.setLiveImg(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onSurfaceCreated() {
        Log.i(TAG, "onSurfaceCreated");
        mFBO.initialize(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log.i(TAG, "onSurfaceChanged width:" + width + ",height:" + height);
        mFBO.updateSurfaceSize(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i(TAG, "onSurfaceDestroyed");

        mFBO.release();
    }

    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
        // The incoming texture id is replaced by whatever the FBO draws, and that texture is
        // handed back to the SDK for encoding.
        int newTexId = texId;
        newTexId = mFBO.drawFrame(texId, texWidth, texHeight);
        return newTexId;
    }

    /**
     * 记录预览帧信息。
     *
     * @return true if this frame should be used in further processing
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        // Logs every preview frame. Any format other than I420 is printed as NV21. Returning true
        // keeps the frame in the SDK's processing.
        Log.i(TAG, "onPreviewFrame " + width + "x" + height + ",fmt:"
                + ((fmt == PLFourCC.FOURCC_I420) ? "I420" : "NV21") + ",ts:" + tsInNanoTime
                + ",rotation:" + rotatedDegrees);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that share callbacks started from the share popup
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Validates the intent extras and finishes when required data is missing. On the
        // existing-stream path the status object and its room id are both required.
        mContext = this;
        // Binds the base class's service. Its joinRoomTime is written later when the chat room is
        // joined or left.
        bindService();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing flag defaults to false, which leads to the create-new-stream path.
            existstream = b.getBoolean("existstream", false);
            companyid = b.getString("companyid");

            liveRecordId = b.getString("vid");
            liveTitle = b.getString("title");
            videoimg = b.getString("videoimg");
            // An empty company id only shows a toast and calls finish. Execution continues through
            // the rest of this method.
            if (TextUtils.isEmpty(companyid)) {
                T.showShort("公司id不存在");
                finish();
            }
            // Continuing an existing stream needs the serialized status under "status" and a
            // non-empty room id inside it.
            if (existstream) {
                liveStreamInfo = (CheckLiveStatusResponse) b.getSerializable("status");
                if (liveStreamInfo == null) {
                    T.showShort("直播数据不正确");
                    finish();
                    return;
                }

                roomid = liveStreamInfo.getRoomid();
                if (TextUtils.isEmpty(roomid)) {
                    T.showShort("该职播间房间号不存在");
                    finish();
                }
            }

            // Relies on initPreviewView having already found liveBtnTxt, so the view setup must
            // come before this method.
            if (!existstream) {
                liveBtnTxt.setText("开始直播");
            } else {
                liveBtnTxt.setText("继续直播");
            }
        } else {
            T.showShort("直播数据不正确");
            finish();
        }
        // Read after the extras, whichever branch ran. Every server request below sends this id.
        userid = XtManager.getInstance().getUserid();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void initPreviewView() {
        mPreviewView = findViewById(R.id.preview_view);
        findViewById(R.id.preview_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.preview_live_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a stream goes through the server and only reaches continueLiveStream
                // when the reply arrives. An existing stream continues at once.
                if (!existstream) {
                    createLiveStream();//创建直播间  先去请求直播间Id 后在请求开启直播
                } else {
                    continueLiveStream();//继续直播
                }
            }
        });
        liveBtnTxt = (TextView) findViewById(R.id.preview_live_text);
    }

    /**
     * 创建直播间。
     */
    private void createLiveStream() {
        createDialog();
        // A progress dialog is shown first. It is hidden either by the RequestStreamIdResponse or
        // by the matching FailedEvent in onEventMainThread.
        HttpImpl.getInstance(getApplicationContext()).requestStreamId(userid, liveRecordId, companyid, 1, liveTitle, "", 0, true);
    }

    /**
     * 继续直播
     */
    private void continueLiveStream() {
        if (startLiveStream()) {
            // The live layer, polling and chat join all start only after startLiveStream has
            // parsed the stream data and begun pushing. A false return leaves the preview screen
            // as it is.
            liveStartTime = new Date().getTime();
            initLiveLayerView();//初始化聊天界面
            requestData();
            // Without a chat login the room is not joined here. A later successful
            // EMConnectionEvent can still join it.
            if (XtManager.getInstance().isLoginEMChat()) {
                L.i("AVStreamingActivity", "roomid = " + roomid);
                if (!TextUtils.isEmpty(roomid)) {
                    onChatroomViewCreation();
                } else {
                    T.showShort("该直播间不存在");
                }
            } else {
                T.showShort("您还未登录聊天系统，请重新登录账号");
            }
        }
    }

    /**
     * Receives every bus event and dispatches on its type. Each block is a separate if, so one
     * object is checked against all of them but acts in at most one.
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof RequestStreamIdResponse) {
            hideProgressDialog();
            RequestStreamIdResponse res = (RequestStreamIdResponse) object;
            // Code 0 builds the stream status from the reply and continues straight into
            // streaming. Codes -2, -3 and -4 each get their own message, and any other code a
            // general failure toast.
            if (res.getCode() == 0) {
                T.showShort("申请直播间成功！");
                roomid = res.getRoomid();
                liveStreamInfo = new CheckLiveStatusResponse(
                        res.getStreamid(),
                        res.getRtmpurl(),
                        res.getRoomid(),
                        res.getStreaminfo(),
                        res.getMid(),
                        res.getName(),
                        res.getIcon());
                continueLiveStream();
            } else if (res.getCode() == -2) {
                T.showShort("无直播权限");
            } else if (res.getCode() == -3) {
                T.showShort("企业直播超出数量");
            } else if (res.getCode() == -4) {
                T.showShort("企业直播被禁播");
            } else {
                T.showShort("申请直播间失败！");
            }
        }

        // Question paging. With a page size of 10 and 25 questions on the server: a refresh clears
        // and adds 10 (10 < 25, more left), two loads append to 20 and 25, and 25 >= 25 ends
        // paging.
        if (object instanceof GetLiveQuestionResponse) {
            GetLiveQuestionResponse res = (GetLiveQuestionResponse) object;
            if (res.getCode() == 0) {
                questionMarktime = res.getMarktime();
                ArrayList<livequestionItem> res_list = res.getList();
                // Only a non-load-more reply clears the list. The flag is reset right after, so
                // later replies are refreshes unless another pull-up sets it again.
                if (!answerIsLoadMore) {
                    mQuestionDataList.clear();
                }
                answerIsLoadMore = false;
                if (res_list != null && res_list.size() > 0) {
                    for (livequestionItem item : res_list) {
                        mQuestionDataList.add(item);
                    }
                    // An empty page leaves questionHasMoreData and the adapter untouched. Only the
                    // header count and the spinners are refreshed.
                    if (mQuestionDataList.size() >= res.getNum()) {
                        questionHasMoreData = false;
                    } else {
                        questionHasMoreData = true;
                    }
                    questionRecordAdapter.updateList(mQuestionDataList);
                }
                // The header shows the server's total, not the number of loaded rows.
                questionNumber.setText("提问记录( " + res.getNum() + " )");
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

        // Reply to the current-question request. The question being answered is shown in the
        // fragment.
        if (object instanceof GetLiveAQuestionResponse) {
            GetLiveAQuestionResponse r = (GetLiveAQuestionResponse) object;
            if (r.getCode() == 0) {
                liveFragment.setAnsweringQuestion(r.getName(), r.getContent());
            }
        }

        // After a question is sent successfully, the first page is reloaded and the list scrolls
        // to the last row the adapter currently holds.
        if (object instanceof LiveQuestionResponse) {
            LiveQuestionResponse r = (LiveQuestionResponse) object;
            if (r.getCode() == 0) {
                T.showShort("提问成功");
                requestGetLiveQuestion("");
                questiionListview.setSelection(questionRecordAdapter.getCount() - 1);
            } else {
                T.showShort("直播提问失败");
            }
        }

        // Picking a question to answer reloads the list. After 100 ms it asks for the current
        // question, whose reply updates the fragment through GetLiveAQuestionResponse.
        if (object instanceof AnswerLiveQuestionResponse) {
            AnswerLiveQuestionResponse r = (AnswerLiveQuestionResponse) object;
            if (r.getCode() == 0) {
                requestGetLiveQuestion("");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpImpl.getInstance(mContext).getliveaquestion(userid, liveStreamInfo.getMid(), true);
                    }
                }, 100);
            } else {
                T.showShort("选择回答问题失败，请重试");
            }
        }

        // Chat refreshes are applied only for messages addressed to this room. Type "0" and type
        // "2" call their own fragment methods, another non-empty type does nothing, and an empty
        // type refreshes the chat UI through mHandler.
        if (object instanceof RefreshEvent) {
            EMMessage message = ((RefreshEvent) object).message;
            if (message != null && !TextUtils.isEmpty(message.getTo()) && liveFragment != null) {
                if (message.getTo().equals(roomid)) {
                    String eventType = ((RefreshEvent) object).eventType;
                    if (!TextUtils.isEmpty(eventType)) {
                        if (eventType.equals("0")) {
                            liveFragment.inRoomRefresh();
                        } else if (eventType.equals("2")) {
                            liveFragment.resumeAnimParse();
                        }
                    } else {
                        mHandler.sendEmptyMessage(REFRESH_CHAT_UI_HANDLE);
                    }
                }
            }
        }

        // The server count overwrites the counter built from join and exit events, which corrects
        // any drift on every poll.
        if (object instanceof GetLiveVisitSnumResponse) {
            GetLiveVisitSnumResponse r = (GetLiveVisitSnumResponse) object;
            if (r.getCode() == 0) {
                final int num = r.getSnum();
                L.i(TAG, "GetLiveVisitSnumResponse visitSnum:" + num);
                // setVisitNum runs on a new worker thread. The redraw still reaches the UI through
                // mHandler.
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

        // Audience paging works like question paging. The fragment's audience row is replaced only
        // on first-page replies, so loading more rows in the popup leaves it unchanged.
        if (object instanceof GetLiveroomAudienceResponse) {
            GetLiveroomAudienceResponse res = (GetLiveroomAudienceResponse) object;
            if (res.getCode() == 0) {
                audienceMarktime = res.getMarktime();
                ArrayList<LiveroomAudienceItem> res_list = res.getList();
                if (!audienceIsLoadMore) {
                    audienceList.clear();
                }
                if (res_list != null && res_list.size() > 0) {
                    for (LiveroomAudienceItem item : res_list) {
                        audienceList.add(item);
                    }
                    if (audienceList.size() >= res.getNum()) {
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
            // The spinners are finished whatever the reply code, so a failed page does not leave
            // the list stuck in loading.
            audienceRefreshView.onPullDownRefreshComplete();
            audienceRefreshView.onPullUpRefreshComplete();
            audienceRefreshView.setHasMoreData(audienceHasMoreData);
        }

        // Joins on the first successful connection after the live layer exists. Any other
        // connection event, including a second success while joined, clears isJoinRoom so the next
        // success joins again.
        if (object instanceof EMConnectionEvent) {
            if (((EMConnectionEvent) object).isConnectionSucceed() && !isJoinRoom && liveFragment != null) {
                isJoinRoom = true;
                L.i(TAG, "roomid = " + roomid);
                if (!TextUtils.isEmpty(roomid)) {
                    onChatroomViewCreation();
                } else {
                    T.showShort("该直播间不存在");
                }
            } else {
                isJoinRoom = false;
            }
        }

        // A close event ends the live session through the same path as the confirmation dialog,
        // but without computing liveTime.
        if (object instanceof CloseLiveEvent) {
            quit();//直播结束
        }

        // Failure types are matched by number. Several only finish the pull-to-refresh spinners,
        // some show a toast, and two also hide the progress dialog.
        if (object instanceof FailedEvent) {
            switch (((FailedEvent) object).getType()) {
                case 131://申请直播间失败
                    hideProgressDialog();
                    T.showShort("申请直播间异常！");
                    break;
                case 144:
                    hideProgressDialog();
                    T.showShort("关闭直播失败！");
                    L.e("关闭直播失败");
                    break;
                case 129:
                    T.showShort("获取直播人数失败");
                    break;
                case 120:
                    L.i(TAG, "获取直播提问失败");
                    questionRecordListView.onPullDownRefreshComplete();
                    questionRecordListView.onPullUpRefreshComplete();
                    questionRecordListView.setHasMoreData(questionHasMoreData);
                    break;
                case 118:
                    T.showShort("直播提问失败");
                    break;
                case 139:
                    audienceRefreshView.onPullDownRefreshComplete();
                    audienceRefreshView.onPullUpRefreshComplete();
                    audienceRefreshView.setHasMoreData(audienceHasMoreData);
                    break;
                case 119:
                    T.showShort("选择回答问题失败，请重试");
                    break;
                case 137://加入直播失败
                    // For this failure type the first audience page is requested again.
                    HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                    L.i("JOIN_LIVE_VISITS 失败");
                    break;
                case 138://离开直播失败
                    L.i("LEAVE_LIVE_VISITS 失败");
                    break;
            }

        }
    }

    /**
     * 开启推流
     */
    private boolean startLiveStream() {
        // Empty stream info stops here, before anything is pushed or any UI changes.
        if (TextUtils.isEmpty(liveStreamInfo.getStreaminfo())) {
            T.showShort("直播数据不正确");
            return false;
        }
        L.d(TAG, liveStreamInfo.getStreaminfo());
        try {
            // The stream info is a JSON object handed whole to the SDK's stream type. Malformed
            // JSON ends in the catch below, and false is returned.
            JSONObject json = new JSONObject(liveStreamInfo.getStreaminfo());
            StreamingProfile.Stream stream = new StreamingProfile.Stream(json);
            mProfile.setStream(stream);
            mMediaStreamingManager.setStreamingProfile(mProfile);
            // The profile must carry the stream before the internal start, which is defined in the
            // base class.
            startStreamingInternal();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            T.showShort("直播数据不正确");
            return false;
        }
    }

    /**
     * Both arguments are ignored: any quit request from the fragment opens the same confirmation
     * dialog.
     */
    @Override
    public void showQuitDialog(String message, boolean showCancel) {
        backToActivity();
    }

    /**
     * Each opening reloads the first question page and builds a new popup, dismissing one that is
     * still visible.
     */
    @Override
    public void showQuestionRecord(View root) {
        requestGetLiveQuestion("");
        if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
            questionPopupWindow.dismiss();
            questionPopupWindow = null;
        }
        questionPopupWindow = new PopupWindow(questionPopview);
        questionPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        questionPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        questionPopupWindow.setFocusable(true);
        questionPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        questionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        questionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        questionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        questionPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Dismissing the popup brings back the fragment's buttons, which the fragment may have
        // hidden when asking for the popup.
        questionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveFragment.setButtonLayoutShow(true);
            }
        });
    }

    /**
     * Uses the same debounced camera switch as the preview button.
     */
    @Override
    public void changeCamera() {
        mCameraSwitchBtn.removeCallbacks(mSwitcher);
        mCameraSwitchBtn.postDelayed(mSwitcher, 100);
    }

    @Override
    public void showSharePop(View root) {
        // Works only after initShare has built the popup, and only when it is not already open.
        // While it is open the fragment's buttons are hidden.
        if (sharePopwindow != null && !sharePopwindow.isShowing()) {
            sharePopwindow.showPopupWindow(root);
            sharePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    liveFragment.setButtonLayoutShow(true);
                }
            });
            //这里需要隐藏上层操作按钮
            liveFragment.setButtonLayoutShow(false);
        }
    }

    @Override
    public void showAudiencePop(View root) {
        // A new popup is built on each call. While it is showing, AudienceTimerTask skips its
        // first-page refresh, so rows loaded with pull-up are not replaced.
        if (audiencePopupWindow != null && audiencePopupWindow.isShowing()) {
            audiencePopupWindow.dismiss();
            audiencePopupWindow = null;
        }
        audiencePopupWindow = new PopupWindow(audiencePopview);
        audiencePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        audiencePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        audiencePopupWindow.setFocusable(true);
        audiencePopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        audiencePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        audiencePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        audiencePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        audiencePopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        audiencePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveFragment.setButtonLayoutShow(true);
            }
        });
    }

    private void initLiveLayerView() {
        // Hides the preview controls and opens the fragment dialog. The popups and sharing are
        // built here, so liveStreamInfo must already be set.
        mPreviewView.setVisibility(View.GONE);
        liveFragment = EnterpriseLiveFragment.getInstance();
        liveFragment.show(getSupportFragmentManager(), "EnterpriseLiveFragment");
        liveFragment.setLiveInterface(this);
        mInflater = LayoutInflater.from(this);
        initQuestionPopView();
        initAudiencePopView();
        initShare();
    }

    private void initQuestionPopView() {
        questionPopview = mInflater.inflate(R.layout.popwindow_question_record, null);
        // The send and close controls are hidden, so the broadcaster can only browse questions and
        // pick one.
        questionPopview.findViewById(R.id.sendQuestionLy).setVisibility(android.view.View.GONE);
        questionPopview.findViewById(R.id.closeDialog).setVisibility(android.view.View.GONE);
        questionNumber = (TextView) questionPopview.findViewById(R.id.questionNumber);
        questionRecordListView = (PullToRefreshListView) questionPopview.findViewById(R.id.questionRecordListView);

        questiionListview = questionRecordListView.getRefreshableView();
        questionRecordAdapter = new LiveQuestionRecordAdapter(this, mQuestionDataList);
        questiionListview.setAdapter(questionRecordAdapter);

        questionRecordListView.setPullRefreshEnabled(true);
        questionRecordListView.setPullLoadEnabled(false);
        questionRecordListView.setScrollLoadEnabled(true);
        questionRecordListView.getFooterLoadingLayout().setShowFooterText(false);
        // Pull-down reloads from the start with an empty marker. Scrolling to the end loads the
        // next page after questionMarktime.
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
        // A long press selects that row's question for answering. Rows without an id are ignored,
        // and the press is still consumed.
        questiionListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.onPullDownRefreshComplete();
                if (!TextUtils.isEmpty(mQuestionDataList.get(position).getId())) {
                    HttpImpl.getInstance(mContext).answerlivequestion(userid, mQuestionDataList.get(position).getId(), true);
                }
                return true;
            }
        });
    }

    private void initAudiencePopView() {
        audiencePopview = mInflater.inflate(R.layout.popwindow_audience, null);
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

    private void initShare() {
        //按配置的服务器地址选择分享链接
        String peoplesIp = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        // The share page's host is chosen by matching the configured server address against two
        // known hosts, with a third host as the fallback. The stream's mid is the query value in
        // every case.
        if (peoplesIp.contains("beta.recruit.example")) {
            shareUrl = "http://beta.recruit.example/mobile/share-video.html?m=" + liveStreamInfo.getMid() + "&_wv=3";
        } else if (peoplesIp.contains("203.0.113.12")) {
            shareUrl = "http://203.0.113.61:8384/mobile/share-video.html?m=" + liveStreamInfo.getMid() + "&_wv=3";
        } else {
            shareUrl = "http://www.recruit.example/mobile/share-video.html?m=" + liveStreamInfo.getMid() + "&_wv=3";
        }
        L.i(TAG, "shareUrl : " + shareUrl);
        GetUserInfoResponse info = DataCacheHelper.getUserInfo();
        if (info != null) {
            info.getName();
        }

        GetEnterprisePageResponse enterprisePageResponse = XtManager.getInstance().getCompanyInfo();
        // The share title includes the company name when company info is cached, and uses a
        // generic title otherwise.
        shareManager = new ShareManager(this);
        if (enterprisePageResponse != null) {
            shareManager.initUMWeb("晨星人才丨" + enterprisePageResponse.getCompanyname() + "正在职播,快来围观！", shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        } else {
            shareManager.initUMWeb("晨星人才丨正在职播,快来围观！", shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        }

        // The order of this list defines the popup's item order: onShareItemClick uses the clicked
        // index directly as an index into platforms.
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());

        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        sharePopwindow = new LiveSharePopwindow(this);
        // Any exception from sharing, such as an index with no platform, is printed and swallowed,
        // so a bad click does not crash the live screen.
        sharePopwindow.setShareOnClickListener(new LiveSharePopwindow.ShareOnClikListener() {
            @Override
            public void onShareItemClick(int currentItem) {
                try {
                    shareManager.share(platforms.get(currentItem).mPlatform);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestData() {
        requestGetLiveQuestion("");
        // The current-question request follows the question list by 100 ms. Both replies come back
        // through onEventMainThread.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                HttpImpl.getInstance(mContext).getliveaquestion(userid, liveStreamInfo.getMid(), true);
            }
        }, 100);
        // Enabling the flag before the timers start lets onStop and onResume manage the polling
        // from now on.
        startTimerTask = true;
        startVisitTimer();
        startAudienceTimer();
    }

    /**
     * An empty marker requests the first page. A previous reply's marker requests the page after
     * it.
     */
    private void requestGetLiveQuestion(String marktime) {
        HttpImpl.getInstance(mContext).getlivequestion(userid, liveStreamInfo.getMid(), 0, REQUEST_NUM, marktime, true);
    }

    /**
     * 启动获取观众人数定时器
     */

    private void startVisitTimer() {
        // The first count request runs after 1 s and then every postTime (60 s). Any older task is
        // cancelled first, so only one poll runs at a time.
        L.i(TAG, "启动轮询");
        if (visitTimer != null) {
            if (visitTimerTask != null) {
                visitTimerTask.cancel();
            }
            visitTimerTask = new VisitTimerTask();
            visitTimer.schedule(visitTimerTask, 1000, postTime);
        }
    }

    /**
     * 关闭获取观众人数定时器
     */
    private void stopVisitTimer() {
        // Cancels only the task. The Timer thread stays alive, so the next start can schedule a
        // new task on it.
        L.i(TAG, "关闭轮询");
        if (visitTimerTask != null) {
            visitTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer thread. The reply reaches onEventMainThread as GetLiveVisitSnumResponse.
     */
    class VisitTimerTask extends TimerTask {
        @Override
        public void run() {
            HttpImpl.getInstance(mContext).getlivevisitsnum(userid, liveStreamInfo.getMid(), true);
        }
    }

    /**
     * 启动获取当前回答问题和观众列表的定时器
     */

    private void startAudienceTimer() {
        // Runs after 1 s and then every 5 s, much faster than the visitor count poll.
        L.i(TAG, "启动获取观众人数轮询");
        if (audienceTimer != null) {
            if (audienceTimerTask != null) {
                audienceTimerTask.cancel();
            }
            audienceTimerTask = new AudienceTimerTask();
            // A fresh task is needed each time because the previous one may have been cancelled.
            audienceTimer.schedule(audienceTimerTask, 1000, 5000);
        }
    }

    /**
     * 关闭获取当前回答问题和观众列表的定时器
     */
    private void stopAudienceTimer() {
        // As with the visitor timer, only the task is cancelled and the Timer is kept for reuse.
        L.i(TAG, "关闭获取观众人数轮询");
        if (audienceTimerTask != null) {
            audienceTimerTask.cancel();
        }
    }

    class AudienceTimerTask extends TimerTask {
        @Override
        public void run() {
            // The request is sent from the Timer thread. The audience refresh below is posted to
            // the UI thread, where the popup state can be read.
            HttpImpl.getInstance(mContext).getliveaquestion(userid, liveStreamInfo.getMid(), true);
            //AUDIENCE_REQUEST_NUM每次请求20个观众
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // The first page is not refreshed while the audience popup is open, so pages
                    // the broadcaster loaded there stay in place.
                    if (audiencePopupWindow == null || !audiencePopupWindow.isShowing()) {
                        audienceIsLoadMore = false;
                        HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                    }
                }
            }, 100);
        }
    }

    private void backToActivity() {
        final QuitDialog dlg = new QuitDialog();
        dlg.show(this, "返回将结束直播，您确认退出吗？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                dlg.dismiss();
                long liveEndTime = new Date().getTime();
                // Whole seconds, truncated: a start at 1,000,000 ms and an end at 1,125,500 ms
                // give 125.
                liveTime = (int) ((liveEndTime - liveStartTime) / 1000);
                L.i(TAG, "liveStartTime:" + liveStartTime + ", liveEndTime:" + liveEndTime + ", liveTime:" + liveTime);
                // Without a stream id the dialog only closes, and the live session continues.
                if (!TextUtils.isEmpty(liveStreamInfo.getStreamid())) {
                    quit();//直播结束
                }
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
    }

    public void quit() {
        // Nothing is torn down unless stopping the stream succeeds. On failure the broadcaster
        // stays live and can try again.
        stopStreamingInternal(new CloseStreamCallback() {
            @Override
            public void closeStreamSucceed() {
                // The server close request, the finish screen with duration, audience count,
                // record id, cover and title, and the RESULT_OK result all follow the stop.
                HttpImpl.getInstance(mContext).closeStream(XtManager.getInstance().getUserid(), liveStreamInfo.getStreamid(), 0, true);
                Intent mIntent = new Intent(mContext, EnterpriseLiveFinishActivity.class);
                mIntent.putExtra("videotrack", liveTime);
                mIntent.putExtra("audiencenum", getVisitNum());
                mIntent.putExtra("recordid", liveStreamInfo.getMid());
                mIntent.putExtra("videoimg", videoimg);
                mIntent.putExtra("liveTitle", liveTitle);
                startActivity(mIntent);
                setResult(RESULT_OK);
                if (XtManager.getInstance().isLoginEMChat()) {
                    // The room is left only when it was actually joined, which needs both a room
                    // id and the join flag.
                    if (!TextUtils.isEmpty(roomid) && isJoinRoom) {
                        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emChatRoomChangeListener);
                        // Nulling the listener after removing it stops Destroy from removing it a
                        // second time.
                        emChatRoomChangeListener = null;
                        EMClient.getInstance().chatroomManager().leaveChatRoom(roomid);
                        QueueManager.getInstance().clearCmdMessage();
                        if (mService != null) {
                            // Clears the join time that was stamped when the room was joined.
                            mService.joinRoomTime = 0;
                        }
                        HttpImpl.getInstance(mContext).leaveLiveVisits(userid, roomid, true);//退出直播间
                        L.i(TAG, "退出直播间");
                    }
                }
                finish();
            }

            @Override
            public void closeStreamFailure() {
                T.showShort("关闭直播失败,请重试");
            }
        });
    }

    /**
     * Callbacks that stopStreamingInternal reports into: quit runs all its teardown from the
     * success branch.
     */
    interface CloseStreamCallback {
        void closeStreamSucceed();

        void closeStreamFailure();
    }

    /**
     * Steps to the next camera index and maps it to a facing id. An index that matches neither the
     * back nor the front ordinal is treated as the third camera.
     */
    private class Switcher implements Runnable {

        @Override
        public void run() {
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }

            Log.i(TAG, "switchCamera:" + facingId);
            mMediaStreamingManager.switchCamera(facingId);
        }
    }

    public int getVisitNum() {
        return visitSnum.get();
    }

    public void setVisitNum(int visitNum) {
        // Overwrites the counter with the given total, ignoring the old value, then asks mHandler
        // to redraw it.
        visitSnum.getAndSet(visitNum);
        Message message = new Message();
        message.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(message);
    }

    public void onChatroomViewCreation() {
        // Views are touched through runOnUiThread from both callbacks. On success the service's
        // join time is stamped, queued command messages are cleared and the first audience page is
        // requested.
        // Registered before the join is requested, so a failed join (even one reported at once)
        // removes it again.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emChatRoomChangeListener);
        EMClient.getInstance().chatroomManager().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {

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
                // Resets the load-more flag so the first audience reply replaces the list rather
                // than appending to it.
                audienceIsLoadMore = false;
                mService.joinRoomTime = new Date().getTime();
                QueueManager.getInstance().clearCmdMessage();
                HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
            }

            @Override
            public void onError(int error, String errorMsg) {
                EMLog.d(TAG, "join room failure : " + error + errorMsg);
                isJoinRoom = false;
                // The null check covers a listener already cleared by quit.
                if (emChatRoomChangeListener != null) {
                    EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emChatRoomChangeListener);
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

    public synchronized void incrementVisitNum(String joinname) {
        // Synchronized, so listener threads update the filter and the counter one at a time. Joins
        // "a", "a", "b" count twice, while "a", "b", "a" count three times, because only
        // back-to-back repeats are dropped.
        if (!TextUtils.isEmpty(joinId) && !TextUtils.isEmpty(joinname) && joinname.equals(joinId)) {
            return;
        }
        // An empty name is always counted and leaves the remembered name unchanged.
        if (!TextUtils.isEmpty(joinname)) {
            joinId = joinname;
        }
        // The local count is only an estimate between polls, because the next server count
        // replaces it.
        visitSnum.incrementAndGet();
        Message message = new Message();
        message.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(message);
    }


    public synchronized void decrementVisitNum(String exitname) {
        // Uses the same back-to-back duplicate rule as joins, with its own remembered name, so
        // joins and exits do not filter each other.
        if (!TextUtils.isEmpty(exitId) && !TextUtils.isEmpty(exitname) && exitname.equals(exitId)) {
            return;
        }
        if (!TextUtils.isEmpty(exitname)) {
            exitId = exitname;
        }
        // There is no lower bound, so the counter can drop below zero until the next server count
        // overwrites it.
        visitSnum.decrementAndGet();
        Message message = new Message();
        message.what = SET_AUDIENCE_NUM_HANDLE;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timers are only stopped if they were ever started, so stopping before going live
        // does nothing.
        if (startTimerTask) {
            stopVisitTimer();
            stopAudienceTimer();
        }
    }

    private void Destroy() {
        unbindService();
        if (shareManager != null) {
            shareManager.onDestroy();
        }
        // The listener is still present only if quit did not run its chat teardown.
        if (emChatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emChatRoomChangeListener);
        }
    }

}
