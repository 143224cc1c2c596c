/*
 * Runs a live recruiting broadcast room: it reads the broadcaster id, record id, cover image and
 * featured id from the launching intent and asks the server for room info. When that reply holds
 * one live entry with a room id and a stream URL, it starts playback through LiveroomManager,
 * joins the chat room and starts two polling timers. Server replies and app events all arrive in
 * onEventMainThread, which dispatches on the event's type to update the jobs popup, the question
 * popup, the visitor count and the audience. Chat callbacks are forwarded to mHandler so their UI
 * work runs on the main thread, and LiveroomManager holds the room state that both sides read.
 */
package com.ixneza.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.hx.im.RefreshEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter.JobInfoListAdapter;
import com.ixneza.adpter_new.LiveQuestionRecordAdapter;
import com.ixneza.app.R;
import com.ixneza.application.QueueManager;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.event.CloseLiveEvent;
import com.ixneza.event.EMConnectionEvent;
import com.ixneza.event.NetConnectionEvent;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.live.Fragment.LiveroomLayerFragment;
import com.ixneza.live.Fragment.LiveroomVideoFragment;
import com.ixneza.live.Interface.ILiveView;
import com.ixneza.live.LiveroomManager;
import com.ixneza.ui.live.widget.LiveSharePopwindow;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.protocol.response.GetLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.protocol.response.JoinLiveVisitsResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.protocol.response.LiveQuestionResponse;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.classes.livequestionItem;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LiveroomActivity extends BaseActivity implements ILiveView, View.OnClickListener {

    private String TAG = LiveroomActivity.class.getSimpleName();
    /**
     * Logged-in user id taken from XtManager in initData and read again in reconnectionEM; it is
     * sent with almost every request.
     */
    public String userid;
    /**
     * Broadcaster id from the "id" extra. Equality with userid marks the viewer as the
     * broadcaster, and it is the target of follow requests and the company detail screen.
     */
    private String liverId;
    /**
     * 直播记录Id
     */
    private String liveRecordId;
    /**
     * Chat room id, set only in initPlayData from the first list entry. Chat events, refresh
     * messages and leave/join calls are matched against it, so it stays null until a live entry
     * arrives.
     */
    private String roomid;

    //获取直播人数轮询
    private Timer visitTimer;
    /**
     * The one visitor-count task currently scheduled; startVisitTimer cancels it before replacing
     * it, and stopVisitTimer cancels it.
     */
    private TimerTask visitTimerTask;
    /**
     * Page size for every audience-list request.
     */
    private int AUDIENCE_REQUEST_NUM = 20;                     //获取观众列表

    /**
     * Created anew in each onResume and released in onPause, so each acquire is paired with one
     * release.
     */
    private PowerManager.WakeLock wakeLock;
    private Context mContext;
    /**
     * Created in initData before any request is sent, so every reply handler and fragment callback
     * can use it.
     */
    private LiveroomManager liveManager;
    private String liveTitle;
    /**
     * From the "famousid" extra, empty when absent; sent with job-list and resume requests.
     */
    private String famousid;
    public String videoimg;          // 视频图片

    /**
     * Anchor card built in showAttentionDialog; the livehistory and reportTxt clicks dismiss it
     * directly because those views exist only inside this card.
     */
    private Dialog attentionDialog;

    /**
     * Stays null until initShare runs after a live entry arrives, which is why showSharePop checks
     * for null.
     */
    private LiveSharePopwindow sharePopwindow;
    private ShareManager shareManager;
    /**
     * The position picked in the share popup is used directly as an index here, so the order added
     * in initShare must match the popup's item order.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    /**
     * Taken from every successful room-info reply and placed in the share title.
     */
    private String companyName;
    private String shareUrl;

    /**
     * 热招职位
     */
    private View historyPopview;
    /**
     * Rebuilt on every showJoblistPopWindow call around the same historyPopview.
     */
    private PopupWindow historyPopupWindow;
    private TextView jobNumber;                                //热招职位
    /**
     * Page size for job, question and room-info requests.
     */
    private final int REQUEST_NUM = 10;
    /**
     * Paging cursor from the last job-list reply; a pull-up sends it so the server returns the
     * next page.
     */
    private String jobMarktime;                                //招聘标记
    private boolean jobHasMoreData;
    private PullToRefreshListView liveHistoryRefreshList;
    private ListView jobListview;
    /**
     * False for the first page so the reply replaces jobList; true on pull-up so the reply is
     * appended.
     */
    private boolean historyIsLoadMore;
    /**
     * Same list instance the adapter shows, so resume and item clicks index into it by list
     * position.
     */
    private ArrayList<JoblistItem> jobList = new ArrayList<JoblistItem>();
    private JobInfoListAdapter jobAdapter;

    /**
     * 提问记录
     */
    private View questionPopview;
    private PopupWindow questionPopupWindow;
    private TextView questionNumber;                                //提问记录
    private LiveQuestionRecordAdapter questionRecordAdapter;
    /**
     * Paging cursor from the last question reply; an empty string asks for the first page.
     */
    private String questionMarktime;                                //提问标记
    private boolean questionHasMoreData;
    private PullToRefreshListView questionRecordListView;
    private ListView questiionListview;
    private View sendQuestionLy;
    private EditText sendQuestionEdit;
    private Button sendQuestionBtn;
    /**
     * Shared with questionRecordAdapter; replaced or appended to by question replies.
     */
    private ArrayList<livequestionItem> mQuestionDataList = new ArrayList<livequestionItem>();
    /**
     * Reset to false after every successful question reply, so polling and post-question reloads
     * replace the list unless a pull-up set it again.
     */
    private boolean answerIsLoadMore;


    /**
     * Drives QuestionTimerTask every 5 seconds after a 5-second delay.
     */
    private Timer liveQuestionTimer;   //轮训直播间提问定时器
    private TimerTask liveQuestionTimerTask;
    /**
     * Stays false until the first visitor-count reply; until then member joins and exits are
     * ignored, so increments only apply on top of a count the server has given.
     */
    private boolean isChangeVisitor = false;     //直播间访客是否变化

    /**
     * What codes for mHandler; the chat callbacks and onEventMainThread post these instead of
     * touching the UI themselves.
     */
    private static final int EMCONECTION_HANDLE = 1002;
    private static final int JOIN_LIVEROOM_SUCCESED_HANDLE = 1003;
    private static final int JOIN_LIVEROOM_FAIL_HANDLE = 1004;
    private static final int CHATROOM_DESTROYED_HANDLE = 1005;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EMCONECTION_HANDLE:           //环信通信
                    // obj carries the Boolean packed by the EMConnectionEvent branch of
                    // onEventMainThread.
                    boolean isConnection = (boolean) msg.obj;
                    if (isConnection) {
                        L.i(TAG, "聊天室连接成功");
                        // A successful chat login joins the room, the path used when initPlayData
                        // or reconnectionEM had to log in first.
                        onChatroomViewCreation();
                    } else {
                        com.ixneza.util.T.showShort("聊天室连接失败");
                    }
                    break;
                case JOIN_LIVEROOM_FAIL_HANDLE:      //加入聊天室失败
                    L.i(TAG, "加入聊天室失败");
                    com.ixneza.util.T.showShort("加入聊天室失败");
                    // A false flag hides the question send box in showQuestionRecord and makes
                    // stopLive skip leaving the room.
                    liveManager.setIsJoinRoom(false);
                    break;
                case JOIN_LIVEROOM_SUCCESED_HANDLE:     //加入聊天室成功
                    L.i(TAG, "加入聊天室");
                    liveManager.setIsJoinRoom(true);
                    // Its JoinLiveVisitsResponse reply triggers the first audience fetch in
                    // onEventMainThread.
                    HttpImpl.getInstance(mContext).joinLiveVisits(userid, roomid, true);  //加入聊天室成功允许观看直播间
                    break;
                case CHATROOM_DESTROYED_HANDLE:        //主播离开房间时，关闭直播
                    livecloseDialog();
                    break;
                default:
                    break;
            }
        }
    };
    //访客变化监听
    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String s, String s1) {
            L.i(TAG, "onChatRoomDestroyed s:" + s + " s1:" + s1);
            mHandler.sendEmptyMessage(CHATROOM_DESTROYED_HANDLE);
        }

        @Override
        public void onMemberJoined(String s, String s1) {
            L.i(TAG, "onMemberJoined s:" + s + " s1:" + s1);
            // Counting only starts after the first server count; for example, a join before that
            // reply is dropped, and one after it raises the shown count by one.
            if (!TextUtils.isEmpty(s) && s.equals(roomid) && isChangeVisitor) {
                liveManager.incrementVisitNum(s1);
            }
        }

        @Override
        public void onMemberExited(String s, String s1, String s2) {
            L.i(TAG, "onMemberExited s:" + s + " s1:" + s1 + " s2:" + s2);
            if (!TextUtils.isEmpty(s) && s.equals(roomid) && isChangeVisitor) {
                // The exit callback passes the member in its third argument, so s2 is what is
                // handed to the decrement.
                liveManager.decrementVisitNum(s2);
            }
        }

        @Override
        public void onMemberKicked(String s, String s1, String s2) {

        }

    };

    private EMConversation conversation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        // Keeps the screen on for as long as this window is shown, alongside the wake lock taken
        // in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_liveroom);
        mContext = this;
        // The video and overlay fragments are added before the manager exists and before room info
        // is requested.
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i(TAG, "onNewIntent");
        // Replaces the stored intent so later getIntent calls read the new extras.
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String recordId = bundle.getString("vid", "");
            // Only a different, non-empty record switches streams; for example, the same "vid" or
            // an empty one leaves the current playback running.
            if (!TextUtils.isEmpty(recordId) && !recordId.equals(liveRecordId)) {   // 不是同一个直播源，重新请求直播
                // roomid still holds the old room here, so stopLive leaves the old chat room and
                // cancels its polling before anything is replaced.
                stopLive();
                liveManager.stopMedia();   // 停止播放
                liveManager.clear();
                // Found by the tag used in initView and dismissed so the overlay for the old room
                // goes away.
                LiveroomLayerFragment f = (LiveroomLayerFragment) getSupportFragmentManager().findFragmentByTag("LiveroomLayerFragment");
                f.dismiss();
                liveManager.showLoading();
                liverId = bundle.getString("id");
                videoimg = bundle.getString("videoimg");
                liveManager.setVideoimg(videoimg);
                liveRecordId = recordId;
                famousid = bundle.getString("famousid", "");
                // The same room-info request as initData; its reply goes through onEventMainThread
                // and starts the new stream in initPlayData.
                HttpImpl.getInstance(mContext).getliveroominfo(userid, 2, liverId, TextUtils.isEmpty(liveRecordId) ? "" : liveRecordId, REQUEST_NUM, "", true);
            }
        } else {
            com.ixneza.util.T.showShort("找不到播放数据源");
            L.e(TAG, "bundle = null");
            // Without extras there is nothing to play, so the room is closed.
            quitLive();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        // Restarts the manager's animation handling and media when the screen comes back.
        liveManager.resumeAnimParse();
        liveManager.onResume();
        // A share popup still open when another screen took over is closed on return.
        if (sharePopwindow != null && sharePopwindow.isShowing()) {
            sharePopwindow.dismiss();
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen bright, and ON_AFTER_RELEASE lets it stay on a
        // short while after onPause releases the lock.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        wakeLock.acquire();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share library so a share started from initShare can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy");
        // stopLive runs before unbindService because it still uses mService to reset the join
        // time.
        stopLive();
        unbindService();
        super.onDestroy();
        // Frees the share library's hold on this activity after the activity itself is torn down.
        UMShareAPI.get(this).release();
    }

    /**
     * Undoes a room join: leaves the chat room, clears queued command messages, tells the server
     * the visit ended, cancels both polling tasks and closes the anchor card. It runs from
     * onDestroy and before onNewIntent switches streams.
     */
    private void stopLive() {
        // The change listener goes also when the join failed, so no later room event reaches
        // this activity.
        EMChatManager.getInstance().removeChatRoomChangeListener(emChatRoomChangeListener);
        // Leaving happens only when logged in to chat, a room id is known and the join succeeded;
        // otherwise only the timers and the dialog are handled.
        if (XtManager.getInstance().isLoginEMChat()) {
            if (!TextUtils.isEmpty(roomid) && liveManager.isJoinRoom()) {
                EMChatManager.getInstance().leaveChatRoom(roomid);
                if (mService != null)
                    mService.joinRoomTime = 0;
                QueueManager.getInstance().clearCmdMessage();
                HttpImpl.getInstance(mContext).leaveLiveVisits(userid, roomid, true);
                L.i(TAG, "退出直播间");
            }
        }
        // Only the scheduled tasks are cancelled; the Timer objects remain.
        stopVisitTimer();
        stopliveQuestionTimer();
        if (attentionDialog != null && attentionDialog.isShowing()) {
            attentionDialog.dismiss();
        }
    }


    /**
     * Creates the manager, reads the launch extras and sends the first room-info request; a
     * missing bundle closes the room instead.
     */
    private void initData() {
        liveManager = new LiveroomManager(this);
        liveManager.setLiveView(this);

        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liverId = bundle.getString("id");
            videoimg = bundle.getString("videoimg");
            // "vid" defaults to empty, which sends an empty record id to the server.
            liveRecordId = bundle.getString("vid", "");
            famousid = bundle.getString("famousid", "");
            liveManager.setVideoimg(videoimg);
            //请求直播放视频源
            HttpImpl.getInstance(mContext).getliveroominfo(userid, 2, liverId, TextUtils.isEmpty(liveRecordId) ? "" : liveRecordId, REQUEST_NUM, "", true);
        } else {
            com.ixneza.util.T.showShort("找不到播放数据源");
            L.e(TAG, "bundle = null");
            quitLive();
        }
        // The service is bound here only when it is not already bound.
        if (mService == null) {
            bindService();
        }
    }

    /**
     * Checks the reply in order and closes the room at the first failure: an empty list, an empty
     * room id, then no stream at all. For example, an entry with a room id and only an RTMP URL
     * passes, and one with neither URL fails.
     */
    private void initPlayData(GetLiveRoomInfoResponse response) {
        if (response.getList() == null || response.getList().size() == 0) {
            com.ixneza.util.T.showShort(getApplicationContext(), "该直播数据不存在");
            quitLive();
            return;
        }
        LiveInfoList liveInfo = response.getList().get(0);
        roomid = liveInfo.getRoomid();
        if (TextUtils.isEmpty(roomid)) {
            com.ixneza.util.T.showShort(getApplicationContext(), "该直播房间号不存在");
            quitLive();
            return;
        }
        // Either the normal URL or the RTMP URL is enough to play.
        if (TextUtils.isEmpty(liveInfo.getUrl()) && TextUtils.isEmpty(liveInfo.getRtmpurl())) {
            com.ixneza.util.T.showShort(getApplicationContext(), "该直播播放源不存在");
            quitLive();
            return;
        }

        liveManager.setLiveRoomInfo(response);
        // True when the viewer is the broadcaster of this room.
        liveManager.setIsSelf(userid.equals(liverId));
        // onEventMainThread calls this method only for an entry with status 1, so this marks the
        // room as live.
        liveManager.setIsLive(liveInfo.getStatus() == 1);        //观看直播
        liveTitle = liveInfo.getTitle();
        liveManager.resumeMedia();
        liveManager.disapprearLoading();

        liveManager.setInfo();
        // Starts both polling timers and requests the first question page, the first job page and
        // the replay count.
        requestData();
        // The job and question reply handlers write into the views built here.
        initPopupView();
        initShare();
        // Records when the room was joined; stopLive resets it to 0.
        mService.joinRoomTime = new Date().getTime();
        // Already logged in to chat: join at once. Otherwise log in, and the EMConnectionEvent
        // that follows joins through mHandler.
        if (XtManager.getInstance().isLoginEMChat()) {
            conversation = EMChatManager.getInstance().getConversationByType(roomid,
                    EMConversation.EMConversationType.ChatRoom);
            // Clears unread state for earlier messages of this room's conversation.
            conversation.markAllMessagesAsRead();
            onChatroomViewCreation();
        } else {
            mService.XmppLogin(userid, "EM_PASSWORD_PLACEHOLDER");
        }
    }

    /**
     * The video fragment fills the play area, and the overlay is shown as a dialog fragment over
     * it.
     */
    private void initView() {
        //视频fragment加载
        LiveroomVideoFragment videoFragment = LiveroomVideoFragment.getNewInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_video_play, videoFragment).commit();

        // getInstance returns a shared overlay, so it is shown only when it is not already added,
        // visible or being removed.
        LiveroomLayerFragment layerFragment = LiveroomLayerFragment.getInstance();
        if (!layerFragment.isAdded() && !layerFragment.isVisible() && !layerFragment.isRemoving()) {
            layerFragment.show(getSupportFragmentManager(), "LiveroomLayerFragment");
        }

    }

    /**
     * Picks the share page host by matching the configured server address and port, with the
     * public site as the fallback. The record id is appended, and the title, link and text are
     * handed to ShareManager.
     */
    private void initShare() {
        String configAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        String config_port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        if (configAddress.contains("beta.recruit.example") && config_port.contains("80")) {
            shareUrl = "http://beta.recruit.example/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";    //测试环境
        } else if (configAddress.contains("203.0.113.229") && config_port.contains("7342")) {
            shareUrl = "http://203.0.113.61:8384/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";    //本地环境
        } else {
            shareUrl = "http://www.recruit.example/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";     //线上环境
        }
        L.i(TAG, "shareUrl : " + shareUrl);
        shareManager = new ShareManager(this);
        // companyName comes from the last room-info reply, so it is set by the time initShare runs
        // from initPlayData.
        shareManager.initUMWeb("示例招聘丨" + companyName + "正在职播,快来围观！", shareUrl, "", "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        sharePopwindow = new LiveSharePopwindow(this);
        // position comes from the popup and indexes platforms.
        sharePopwindow.setShareOnClickListener(new LiveSharePopwindow.ShareOnClikListener() {
            @Override
            public void onShareItemClick(int position) {
                try {
                    // The room is marked as sharing before leaving for the share target.
                    liveManager.setLiveStatus(LiveroomManager.LiveRoomStatus.Sharing);
                    shareManager.share(platforms.get(position).mPlatform);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates the jobs and question popups once and wires their lists, paging and buttons; the
     * popup windows themselves are created each time they are shown.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        historyPopview = inflater.inflate(R.layout.popwindow_historylist, null);
        jobNumber = (TextView) historyPopview.findViewById(R.id.jobNumber);
        liveHistoryRefreshList = (PullToRefreshListView) historyPopview.findViewById(R.id.historyList);
        jobListview = liveHistoryRefreshList.getRefreshableView();
        jobAdapter = new JobInfoListAdapter(LiveroomActivity.this, jobList);  //热招职位
        jobAdapter.setMode(1);
        jobListview.setAdapter(jobAdapter);
        // The job list cannot be pulled down; more pages load only by scrolling to its end.
        liveHistoryRefreshList.setPullRefreshEnabled(false);
        liveHistoryRefreshList.setPullLoadEnabled(false);
        liveHistoryRefreshList.setScrollLoadEnabled(true);
        liveHistoryRefreshList.getFooterLoadingLayout().setShowFooterText(false);
        liveHistoryRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                historyIsLoadMore = true;
                // Falls back to an empty company id when no room info has arrived.
                String companyid = liveManager.getLiveRoomInfo() == null ? "" : liveManager.getLiveRoomInfo().getCompanyid();
                // Sends the saved cursor so the reply is the next page and, with historyIsLoadMore
                // true, is appended.
                HttpImpl.getInstance(mContext).getFamousList(userid, famousid, companyid, REQUEST_NUM, jobMarktime, true);
            }
        });
        jobAdapter.setResumeListener(new JobInfoListAdapter.sendResumeListenter() {
            @Override
            public void sendResume(int position) {
                // The checks run in order: logged in, basic profile complete, then a complete
                // resume only when the "poor" preference is true (true when unset).
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(LiveroomActivity.this);
                } else if (!XtManager.getInstance().isCompleteUser()) {
                    com.ixneza.util.T.showShort("请先完善您的基本信息！");
                } else if (PreferenceUtils.getPrefBoolean(LiveroomActivity.this, "poor", true) && !XtManager.getInstance().isCompleteResume()) {
                    com.ixneza.util.T.showShort("请先完善简历信息！");
                } else {
                    // The jobs popup closes before the application is sent; the result is shown as
                    // a toast from onEventMainThread.
                    if (historyPopupWindow != null && historyPopupWindow.isShowing()) {
                        historyPopupWindow.dismiss();
                    }
                    // Guards against a stale position after jobList was replaced by a newer reply.
                    if (position >= 0 && position < jobList.size()) {
                        JoblistItem item = jobList.get(position);
                        L.i(TAG, "roomid = " + roomid);
                        HttpImpl.getInstance(mContext).requestJob(userid, famousid, item.getJobinfoid(), roomid, true);
                    }
                }
            }
        });
        jobListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pending refresh is ended before leaving for the job detail screen.
                liveHistoryRefreshList.onPullUpRefreshComplete();
                liveHistoryRefreshList.onPullDownRefreshComplete();
                JoblistItem item = jobList.get(position);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                intent.putExtra("jobinfoid", item.getJobinfoid());
                intent.putExtra("jobname", item.getJobcontent());
                startActivity(intent);
            }
        });
        questionPopview = inflater.inflate(R.layout.popwindow_question_record, null);
        questionNumber = (TextView) questionPopview.findViewById(R.id.questionNumber);
        // The hint row of the shared question layout is hidden in this room.
        questionPopview.findViewById(R.id.questionHint).setVisibility(View.GONE);
        questionPopview.findViewById(R.id.closeDialog).setOnClickListener(this);
        sendQuestionLy = questionPopview.findViewById(R.id.sendQuestionLy);
        sendQuestionEdit = (EditText) questionPopview.findViewById(R.id.sendQuestionEdit);
        sendQuestionBtn = (Button) questionPopview.findViewById(R.id.sendQuestionBtn);
        sendQuestionBtn.setOnClickListener(this);
        questionRecordListView = (PullToRefreshListView) questionPopview.findViewById(R.id.questionRecordListView);
        questiionListview = questionRecordListView.getRefreshableView();
        questionRecordAdapter = new LiveQuestionRecordAdapter(LiveroomActivity.this, mQuestionDataList);
        questiionListview.setAdapter(questionRecordAdapter);
        // Pull-down reloads the first page; scrolling to the end loads the next one with the saved
        // cursor.
        questionRecordListView.setPullRefreshEnabled(true);
        questionRecordListView.setPullLoadEnabled(false);
        questionRecordListView.setScrollLoadEnabled(true);
        questionRecordListView.getFooterLoadingLayout().setShowFooterText(false);
        questionRecordListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                answerIsLoadMore = false;
                // An empty cursor asks for the first page, and answerIsLoadMore false makes the
                // reply replace the list.
                requestGetLiveQuestion("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                answerIsLoadMore = true;
                requestGetLiveQuestion(questionMarktime);
            }
        });
    }

    @Override
    public void requestData() {
        initTimer();
        requestGetLiveQuestion("");
        historyIsLoadMore = false;
        // historyIsLoadMore was reset just before, so this reply replaces the job list.
        HttpImpl.getInstance(this).getFamousList(userid, famousid, liveManager.getLiveRoomInfo().getCompanyid(), REQUEST_NUM, "", true);
        HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, liverId, "", REQUEST_NUM, "", true);      //请求回放总数

    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof GetLiveRoomInfoResponse) {
            GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) event;
            if (response.getCode() == 0 && response.getList() != null) {
                companyName = response.getCompanyname();
                ArrayList<LiveInfoList> list = response.getList();
                // One entry with status 1 starts playback; any other shape is read as the replay
                // listing. For example, a list of three replays, or one ended entry, only sets the
                // history count.
                if (list.size() == 1 && list.get(0) != null && list.get(0).getStatus() == 1) {
                    initPlayData(response);
                } else {
                    liveManager.setHistoryNum(response.getNum());
                }
            } else {
                com.ixneza.util.T.showShort(getApplicationContext(), "获取企业专场直播宣讲间详情失败");
                quitLive();
            }
        }
        if (event instanceof RequestJobResponse) {
            RequestJobResponse response = (RequestJobResponse) event;
            // 0 succeeded, -2 already applied, -3 own job; anything else is a general failure.
            switch (response.getCode()) {
                case 0:
                    com.ixneza.util.T.showShort("投递简历成功！");
                    break;
                case -2:
                    com.ixneza.util.T.showShort("您已投递过该职位！");
                    break;
                case -3:
                    com.ixneza.util.T.showShort("您不能申请自己发布的职位！");
                    break;
                default:
                    com.ixneza.util.T.showShort("投递简历失败！");
                    break;
            }
        }
        if (event instanceof AttentionResponse) {
            if (attentionDialog != null && attentionDialog.isShowing()) {
                attentionDialog.dismiss();
            }
            AttentionResponse response = (AttentionResponse) event;
            switch (response.getCode()) {
                case 0:
                    // On success the local follow flag is flipped rather than read back from the
                    // server, so it tracks the type sent from onClick or attentionAnchor.
                    liveManager.setIsAttention(!liveManager.getIsAttention());
                    break;
                case -1:
                    com.ixneza.util.T.showShort("关注/取消操作失败！");

                    break;
                case -2:
                    com.ixneza.util.T.showShort("不能对自己发布的职位进行操作");
                    break;
            }

        }
        if (event instanceof GetFamousListResponse) {
            GetFamousListResponse response = (GetFamousListResponse) event;
            if (response.getCode() == 0) {
                jobNumber.setText("热招职位 ( " + response.getNum() + " )");
                jobMarktime = response.getMarktime();
                ArrayList<JoblistItem> list = response.getJoblist();
                // A first-page reply replaces the list; a load-more reply is appended.
                if (!historyIsLoadMore) {
                    jobList.clear();
                }
                // An empty page leaves the list and jobHasMoreData unchanged.
                if (list != null && list.size() > 0) {
                    jobList.addAll(list);
                    // For example, with 25 jobs, pages of 10 and 10 give 20, less than 25, so more
                    // remain; a third page of 5 reaches 25 and stops loading.
                    if (jobList.size() >= response.getNum()) {
                        jobHasMoreData = false;
                    } else {
                        jobHasMoreData = true;
                    }
                    jobAdapter.update(jobList);
                }
                // Both refresh states end whether or not the page had items.
                liveHistoryRefreshList.onPullDownRefreshComplete();
                liveHistoryRefreshList.onPullUpRefreshComplete();
                liveHistoryRefreshList.setHasMoreData(jobHasMoreData);
            }
        }
        if (event instanceof GetLiveQuestionResponse) {
            GetLiveQuestionResponse response = (GetLiveQuestionResponse) event;
            if (response.getCode() == 0) {
                questionMarktime = response.getMarktime();
                questionNumber.setText("提问记录 ( " + response.getNum() + " )");
                ArrayList<livequestionItem> list = response.getList();
                if (!answerIsLoadMore) {
                    mQuestionDataList.clear();
                }
                // Reset here so polling and post-question reloads replace the list unless a
                // pull-up sets it again.
                answerIsLoadMore = false;
                if (list != null && list.size() > 0) {
                    mQuestionDataList.addAll(list);
                    // Same rule as the job list: the loaded count against the server total decides
                    // whether scrolling loads more.
                    if (mQuestionDataList.size() >= response.getNum()) {
                        questionHasMoreData = false;
                    } else {
                        questionHasMoreData = true;
                    }
                    questionRecordAdapter.updateList(mQuestionDataList);
                }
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
                // The answering-question reply from QuestionTimerTask updates the manager's
                // current question.
                liveManager.updateAnsweringQuestion(response);
            }
        }

        if (event instanceof LiveQuestionResponse) {
            LiveQuestionResponse response = (LiveQuestionResponse) event;
            switch (response.getCode()) {
                case 0:
                    com.ixneza.util.T.showShort("提问成功");
                    // Reloads the first page so the new question appears; setSelection uses the
                    // count from before that reply.
                    requestGetLiveQuestion("");
                    questiionListview.setSelection(questionRecordAdapter.getCount() - 1);
                    break;
                case -1:
                    com.ixneza.util.T.showShort("直播提问失败");
                    break;
                case -2:
                    com.ixneza.util.T.showShort("对不起，您只能提问一次！");
                    break;
            }
        }

        if (event instanceof AnswerLiveQuestionResponse) {
            AnswerLiveQuestionResponse response = (AnswerLiveQuestionResponse) event;
            if (response.getCode() == 0) {
                // Reloads the first question page after an answer is chosen.
                requestGetLiveQuestion("");
            } else {
                com.ixneza.util.T.showShort("选择回答问题失败，请重试");
            }
        }

        if (event instanceof GetLiveVisitSnumResponse) {
            GetLiveVisitSnumResponse response = (GetLiveVisitSnumResponse) event;
            if (response.getCode() == 0) {
                // Copied to a final local so the background thread can read it.
                final int num = response.getSnum();
                L.i(TAG, "GetLiveVisitSnumResponse visitSnum" + ":" + num);
                // From now on member joins and exits adjust the count.
                isChangeVisitor = true;
                // setVisitNum is called on a new thread, not on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        liveManager.setVisitNum(num);
                    }
                }).start();
            } else {
                com.ixneza.util.T.showShort("获取直播人数失败");
            }
        }
        if (event instanceof RefreshEvent) {
            EMMessage message = ((RefreshEvent) event).message;
            if (message != null) {
                // Only messages addressed to this room are handled.
                if (!TextUtils.isEmpty(message.getTo())) {
                    if (message.getTo().equals(roomid)) {
                        L.i("AppService", "roomid = " + roomid + ", message.getTo() = " + message.getTo());
                        String eventType = ((RefreshEvent) event).eventType;
                        if (!TextUtils.isEmpty(eventType)) {
                            // "0" refreshes the room, "1" shows the room-closed dialog and "2"
                            // resumes animation; an empty type refreshes the UI, and other values
                            // are ignored.
                            if (eventType.equals("0")) {
                                liveManager.inRoomRefresh();
                            } else if (eventType.equals("1")) {
                                livecloseDialog();
                            } else if (eventType.equals("2")) {
                                liveManager.resumeAnimParse();
                            }
                        } else {
                            liveManager.refreshUI();
                        }
                    }
                }
            }

        }
        if (event instanceof JoinLiveVisitsResponse) {
            // After the server records the visit, the first audience page is fetched.
            HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
        }
        if (event instanceof GetLiveroomAudienceResponse) {
            GetLiveroomAudienceResponse response = (GetLiveroomAudienceResponse) event;
            if (response.getCode() == 0) {
                ArrayList<LiveroomAudienceItem> list = response.getList();
                liveManager.updateAudienceView(list);
            }
        }
        // The connection result is forwarded to mHandler with a Boolean in obj.
        if (event instanceof EMConnectionEvent) {
            EMConnectionEvent response = (EMConnectionEvent) event;
            Message msg = new Message();
            msg.what = EMCONECTION_HANDLE;
            if (response.isConnectionSucceed()) {
                msg.obj = true;
            } else {
                msg.obj = false;
            }
            mHandler.sendMessage(msg);
        }
        if (event instanceof CloseLiveEvent) {
            quitLive();
        }
        // Reconnection is requested only if the room was marked NoNetwork; losing the network
        // marks it so and shows the waiting view.
        if (event instanceof NetConnectionEvent) {
            NetConnectionEvent response = (NetConnectionEvent) event;
            if (response.isConnection()) {
                if (liveManager.getLiveStatus() == LiveroomManager.LiveRoomStatus.NoNetwork) {
                    liveManager.sendReconnectMessage();
                }
            } else {
                liveManager.setLiveStatus(LiveroomManager.LiveRoomStatus.NoNetwork);
                liveManager.showWaiting(true);
            }
        }
        // Each failed request type gets a toast or a log line; the list failures also end their
        // refresh indicators.
        if (event instanceof FailedEvent) {    // 接口请求失败
            switch (((FailedEvent) event).getType()) {
                case 114:  // 获取相关视频
                    com.ixneza.util.T.showShort("获取企业专场直播宣讲间详情失败");
                    liveHistoryRefreshList.onPullDownRefreshComplete();
                    liveHistoryRefreshList.onPullUpRefreshComplete();
                    break;
                case 129:      // 获取观看人数
                    com.ixneza.util.T.showShort("获取直播人数失败");
                    break;
                case 139:  // 获取观众信息
                    L.i(TAG, "获取观众信息失败");
                    break;
                case 48:      // 投递简历
                    com.ixneza.util.T.showShort("投递简历失败！");
                    break;
                case 16:      // 关注主播
                    L.i(TAG, "关注主播失败");
                    break;
                case 118:       // 提问
                    com.ixneza.util.T.showShort("直播提问失败");
                    break;
                case 119:       // 选择回答问题
                    com.ixneza.util.T.showShort("选择回答问题失败，请重试");
                    break;
                case 120:   // 提问记录
                    L.i(TAG, "获取直播提问失败");
                    questionRecordListView.onPullDownRefreshComplete();
                    questionRecordListView.onPullUpRefreshComplete();
                    questionRecordListView.setHasMoreData(questionHasMoreData);
                    break;
                case 137:       //加入聊天室
                    // A failed visit join still fetches the audience, as the success path does.
                    HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                    L.i("JOIN_LIVE_VISITS 失败");
                    break;
                case 138:      //离开聊天室
                    L.i("LEAVE_LIVE_VISITS 失败");
                    break;
            }
        }
    }

    @Override
    public void showQuitDialog() {
        quitLive();
    }

    /**
     * An empty marktime asks for the first page; a saved cursor asks for the next one.
     */
    private void requestGetLiveQuestion(String marktime) {
        HttpImpl.getInstance(mContext).getlivequestion(userid, liveRecordId, 0, REQUEST_NUM, marktime, true);
    }

    /**
     * Creates fresh Timers on each call and schedules one task on each.
     */
    private void initTimer() {
        liveQuestionTimer = new Timer();
        visitTimer = new Timer();
        startLiveQuesionTimer();
        startVisitTimer();
    }

    /**
     * The previous task is cancelled before a new one is scheduled, so this timer runs at most one
     * question task.
     */
    private void startLiveQuesionTimer() {
        L.i(TAG, "启动直播问题轮询");
        if (liveQuestionTimer != null) {
            if (liveQuestionTimerTask != null) {
                liveQuestionTimerTask.cancel();
            }
            liveQuestionTimerTask = new QuestionTimerTask();
            // First run after 5 seconds, then every 5 seconds.
            liveQuestionTimer.schedule(liveQuestionTimerTask, 5000, 5000);
        }
    }

    private void stopliveQuestionTimer() {
        L.i(TAG, "关闭直播问题轮询");
        if (liveQuestionTimerTask != null) {
            liveQuestionTimerTask.cancel();
        }
    }

    /**
     * Runs on the timer's thread; asks for the question now being answered, then posts an audience
     * fetch to mHandler 100 ms later so that request starts on the main thread.
     */
    public class QuestionTimerTask extends TimerTask {
        @Override
        public void run() {
            HttpImpl.getInstance(mContext).getliveaquestion(userid, liveRecordId, true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpImpl.getInstance(mContext).getLiveroomAudience(userid, roomid, AUDIENCE_REQUEST_NUM, "", true);
                }
            }, 100);
        }
    }

    private void startVisitTimer() {
        L.i(TAG, "启动直播人数轮询");
        if (visitTimer != null) {
            if (visitTimerTask != null) {
                visitTimerTask.cancel();
            }
            visitTimerTask = new VisitTimerTask();
            // First run after 5 seconds, then every 60 seconds.
            visitTimer.schedule(visitTimerTask, 5000, 60000);
        }
    }

    private void stopVisitTimer() {
        L.i(TAG, "关闭直播人数轮询");
        if (visitTimerTask != null) {
            visitTimerTask.cancel();
        }
    }

    /**
     * Runs on the timer's thread; the count reply arrives in onEventMainThread.
     */
    public class VisitTimerTask extends TimerTask {
        @Override
        public void run() {
            HttpImpl.getInstance(mContext).getlivevisitsnum(userid, liveRecordId, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A history count of 0 shows a toast; any other value, including -1, opens the replay
            // list for this broadcaster.
            case R.id.livehistory: {
                attentionDialog.dismiss();
                if (liveManager.getHistoryNum() == 0) {
                    com.ixneza.util.T.showShort("暂无精彩回放");
                } else {
                    Intent mIntent = new Intent(this, VideoHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", liverId);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
            break;
            case R.id.companyinfo: {
                Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                intent.putExtra("aid", liverId);  //宣讲id
                startActivity(intent);
            }
            break;
            case R.id.attention:
                if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
                    // Type 1 is sent when already following and 0 otherwise; the reply then flips
                    // the local flag.
                    int type = liveManager.getIsAttention() ? 1 : 0;
                    createDialog();
                    HttpImpl.getInstance(this).attention(2, XtManager.getInstance().getUserid(), liverId, type, true);
                } else {
                    com.ixneza.util.T.showShort("请先登陆!");
                }
                break;
            case R.id.reportTxt:
                attentionDialog.dismiss();
                break;
            case R.id.closeDialog:
                if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
                    questionPopupWindow.dismiss();
                }
                break;
            case R.id.sendQuestionBtn:
                // Questions go out only while the room is live; the box is cleared and the
                // keyboard hidden even when the text was empty.
                if (liveManager.isLive()) {
                    if (!TextUtils.isEmpty(sendQuestionEdit.getText().toString())) {
                        HttpImpl.getInstance(this).livequestion(userid, liveRecordId, sendQuestionEdit.getText().toString(), true);
                    }
                    sendQuestionEdit.setText("");
                    hideKeyBoard(v);
                } else {
                    com.ixneza.util.T.showShort("非直播中，不能提问");
                }
                break;
        }
    }


    @Override
    public void showJoblistPopWindow(View parent) {
        if (historyPopupWindow != null && historyPopupWindow.isShowing()) {
            historyPopupWindow.dismiss();
            historyPopupWindow = null;
        }
        historyPopupWindow = new PopupWindow(historyPopview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        historyPopupWindow.setFocusable(true);
        historyPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        historyPopupWindow.update();
        historyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        historyPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        historyPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        liveManager.showButtonlayout(false);
        historyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveManager.showButtonlayout(true);
            }
        });
    }

    @Override
    public void showQuestionRecord(View parent) {
        requestGetLiveQuestion("");
        if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
            questionPopupWindow.dismiss();
            questionPopupWindow = null;
        }
        if (!liveManager.isJoinRoom()) {
            sendQuestionLy.setVisibility(View.GONE);
        } else {
            sendQuestionLy.setVisibility(View.VISIBLE);
        }
        questionPopupWindow = new PopupWindow(questionPopview);
        questionPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        questionPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        questionPopupWindow.setFocusable(true);
        questionPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        questionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        questionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resizes the popup for the soft keyboard so the send box stays above it.
        questionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        questionPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        liveManager.showButtonlayout(false);
        questionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveManager.showButtonlayout(true);
            }
        });
    }


    /**
     * 加入聊天室并监听成员变化
     */
    public void onChatroomViewCreation() {
        // Join results come back through callbacks and are posted to mHandler, which sets the
        // joined flag and notifies the server.
        EMChatManager.getInstance().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(EMChatRoom value) {
                L.i(TAG, "join room succeed  queuemanage.size = " + QueueManager.getInstance().getCmdlist().size());
                // 加入聊天室成功
                QueueManager.getInstance().clearCmdMessage();
                mHandler.sendEmptyMessage(JOIN_LIVEROOM_SUCCESED_HANDLE);
            }

            @Override
            public void onError(int error, String errorMsg) {
                mHandler.sendEmptyMessage(JOIN_LIVEROOM_FAIL_HANDLE);
                EMLog.d(TAG, "join room failure : " + error + errorMsg);
            }
        });
        // The member listener is added right after the join request whatever its outcome; stopLive
        // removes it.
        EMChatManager.getInstance().addChatRoomChangeListener(emChatRoomChangeListener);

    }

    /**
     * Marks the room as not live first, so questions are refused even if the dialog is dismissed.
     * OK leaves the room; Cancel only closes the dialog.
     */
    public void livecloseDialog() {
        liveManager.setIsLive(false);
        QuitDialog dlg = new QuitDialog();
        dlg.setHideCancelBtn(true);
        dlg.show(this, "主播离开房间，直播已关闭！", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                dlg.dismiss();
                quitLive();
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
    }


    /**
     * Stops the manager, drops queued command messages, reports RESULT_OK to the caller and
     * finishes; onDestroy then runs stopLive.
     */
    private void quitLive() {
        liveManager.onDestroy();
        QueueManager.getInstance().clearCmdMessage();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void reconnectionEM() {
        userid = XtManager.getInstance().getUserid();
        if (TextUtils.isEmpty(userid)) {
            com.ixneza.util.T.showShort("您的账号已下线，请重新登录");
        } else {
            if (mService == null)
                bindService();
            if (mService != null) {
                if (EMChatManager.getInstance().isConnected()) {
                    XtManager.getInstance().setIsLoginEMChat(true);
                    onChatroomViewCreation();
                } else {
                    XtManager.getInstance().setIsLoginEMChat(false);
                    L.i(TAG, "userid = " + userid);
                    mService.XmppLogin(userid, "EM_PASSWORD_PLACEHOLDER");
                }
            }
        }
    }

    @Override
    public void attentionAnchor() {
        if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
            createDialog();
            HttpImpl.getInstance(this).attention(2, XtManager.getInstance().getUserid(), liverId, 0, true);
        } else {
            com.ixneza.util.T.showShort("请先登陆!");
        }
    }

    @Override
    public void showSharePop(View parent) {
        if (sharePopwindow != null && !sharePopwindow.isShowing()) {
            sharePopwindow.showPopupWindow(parent);
            sharePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    liveManager.showButtonlayout(true);
                }
            });
            liveManager.showButtonlayout(false);
        }
    }

    @Override
    public void showAttentionDialog() {
        GetLiveRoomInfoResponse roomInfo = liveManager.getLiveRoomInfo();
        View view = getLayoutInflater().inflate(R.layout.dialog_anchor_card, null);
        attentionDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        attentionDialog.setContentView(view, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = attentionDialog.getWindow();
        // The layout params are read before show and applied after it, filling the width and
        // centring the card.
        WindowManager.LayoutParams wl = window.getAttributes();
        attentionDialog.setCanceledOnTouchOutside(true);    //设置点击屏幕外取消
        attentionDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        ImageView roundImage = (ImageView) view.findViewById(R.id.roundImage);
        TextView nameTxt = (TextView) view.findViewById(R.id.userName);
        TextView position = (TextView) view.findViewById(R.id.position);
        TextView companyname = (TextView) view.findViewById(R.id.companyname);
        TextView ageTxt = (TextView) view.findViewById(R.id.ageTxt);
        TextView attnum = (TextView) view.findViewById(R.id.attnumTxt);
        TextView videonum = (TextView) view.findViewById(R.id.videonumTxt);
        ImageView genderImg = (ImageView) view.findViewById(R.id.genderImg);
        TextView attention = (TextView) view.findViewById(R.id.attention);
        attention.setOnClickListener(this);

        GlideUtils.setGlideRoundImage(this, roomInfo.getImgurl(), R.drawable.ic_header, roundImage);
        nameTxt.setText(roomInfo.getName());
        // A history count of -1 is shown as 0.
        videonum.setText(liveManager.getHistoryNum() == -1 ? "0" : String.valueOf(liveManager.getHistoryNum()));
        position.setText(roomInfo.getPosition());
        companyname.setText(roomInfo.getCompanyname());
        ageTxt.setText(roomInfo.getAge() + "岁");
        attnum.setText(String.valueOf(liveManager.getAttentionNum()));
        // Sex 0 shows the female icon; any other value shows the male icon.
        if (roomInfo.getSex() == 0) {
            genderImg.setBackgroundResource(R.drawable.ic_female);
        } else {
            genderImg.setBackgroundResource(R.drawable.ic_man);
        }
        if (!liveManager.getIsAttention()) {
            attention.setText("+关注");
        } else {
            attention.setText("已关注");
        }

        view.findViewById(R.id.livehistory).setOnClickListener(this);
        view.findViewById(R.id.reportTxt).setOnClickListener(this);
        view.findViewById(R.id.closeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, closes the card from its close icon.
                attentionDialog.cancel();
            }
        });
    }

    @Override
    public void dismissLayer() {
        LiveroomLayerFragment.getInstance().dismiss();
    }

}
