/*
 * Runs the screen where a viewer watches a live recruitment stream, joins its chat room, follows
 * the host, asks questions and applies for the host's jobs. LiveroomManager holds the shared
 * stream and host state and calls back through ILiveView. HTTP results and chat events all come
 * back through onEventMainThread, which updates the lists, counters and dialogs. Chat SDK
 * callbacks are handed to mHandler so they run on the main thread. Two Timers poll for the
 * question being answered, the audience and the visitor count until stopLive cancels their tasks.
 */
package com.ixneza.ui.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.QueueManager;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.classes.livequestionItem;
import com.ixneza.event.CloseLiveEvent;
import com.ixneza.event.EMConnectionEvent;
import com.ixneza.event.RefreshEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.network.protocol.response.GetFamousListResponse;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.network.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.network.protocol.response.JoinLiveVisitsResponse;
import com.ixneza.network.protocol.response.LiveQuestionResponse;
import com.ixneza.network.protocol.response.RequestJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.live.Fragment.LiveroomLayerFragment;
import com.ixneza.ui.live.Fragment.LiveroomVideoFragment;
import com.ixneza.ui.live.Interface.ILiveView;
import com.ixneza.ui.live.JobInfoListAdapter;
import com.ixneza.ui.live.LiveQuestionRecordAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.live.widget.LiveSharePopwindow;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间Activity
 */
public class LiveroomActivity extends BaseActivity implements ILiveView, View.OnClickListener {

    private String TAG = LiveroomActivity.class.getSimpleName();
    private Context mContext;

    /**
     * Singleton shared with the fragments; this activity registers itself as its ILiveView in
     * initData, and the manager's stream info, host info and join flag drive most decisions here.
     */
    private LiveroomManager liveManager;
    private EMConversation conversation;

    /**
     * roomid, userid and liveRecordId are static so the static TimerTask classes can read them
     * from the Timer thread; they hold the values of the room opened most recently.
     */
    private static String roomid;
    private String liverId;
    private static String userid;
    private static String liveRecordId;
    private String famousid;
    private String frominfo;
    private String videoimg;
    /**
     * Page size for the job list, question list and room-info requests; the audience list is
     * fetched in pages of AUDIENCE_REQUEST_NUM (20).
     */
    private int REQUEST_NUM = 10;
    private static  int AUDIENCE_REQUEST_NUM = 20;
    /**
     * Stays false until the first server visitor count arrives, so chat join and exit events only
     * add to or subtract from a server baseline, never from an unset count.
     */
    private boolean isChangeVisitor = false;
    /**
     * Read by the static timer tasks to reach HttpImpl; it is set in startVisitTimer, after the
     * question timer is scheduled, but both tasks first fire after 5000 ms, so it is set before
     * either runs.
     */
    private static SoftReference<Context> context;

    /************
     * 职播室聊天室管理 消息类型处理
     *****************/
    private static final int EMCONECTION_HANDLE = 1002;
    /**
     * Message codes posted from chat SDK callback threads and the event bus, then handled on the
     * main thread by mHandler.
     */
    private static final int JOIN_LIVEROOM_SUCCESED_HANDLE = 1003;
    private static final int JOIN_LIVEROOM_FAIL_HANDLE = 1004;
    private static final int CHATROOM_DESTROYED_HANDLE = 1005;//聊天室销毁
    private String companyName;
    private PowerManager.WakeLock wakeLock;

    private LiveSharePopwindow sharePopwindow;//分享窗口
    private ShareManager shareManager;
    /**
     * Each Timer runs one repeating task; stop methods cancel only the current TimerTask, and
     * start methods cancel any previous task before scheduling a new one.
     */
    private Timer liveQuestionTimer;
    private TimerTask liveQuestionTimerTask;

    private Timer visitTimer;
    private TimerTask visitTimerTask;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG,"onCreate");
        // IMMERSIVE_STICKY exists only from API 19, so older devices keep the normal system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_liveroom);
        mContext = this;
        // 加载Fragment
        initFragment();
        initData();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        LiveroomVideoFragment videoFragment = LiveroomVideoFragment.getNewInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_video_play, videoFragment).commit();

        LiveroomLayerFragment layerFragment = LiveroomLayerFragment.getInstance();
        if (!layerFragment.isAdded() && !layerFragment.isVisible() && !layerFragment.isRemoving()) {
            layerFragment.show(getSupportFragmentManager(), "LiveroomLayerFragment");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i(TAG, "onNewIntent");
        if(liveManager == null){
            liveManager = LiveroomManager.getInstance(getApplicationContext());
        }
        liveManager.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i(TAG,"onPause");
        if(wakeLock != null){
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        L.i(TAG,"onDestroy");
        stopLive();
        unbindService();
        super.onDestroy();
        if(shareManager != null){
            shareManager.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Leaves the chat room and the server visitor record, stops both polls and closes the host
     * card, in that order.
     */
    private void stopLive(){
        // The listener is removed first, also when the join failed, so neither leaving the room
        // nor a later room event reaches this activity.
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emChatRoomChangeListener);
        emChatRoomChangeListener = null;
        // Only leaves when chat is logged in, a room id exists and the manager records a
        // successful join, so a failed or skipped join sends no leave request.
        if(XtManager.getInstance().isLoginEMChat() && !TextUtils.isEmpty(roomid) && liveManager.isJoinRoom()) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(roomid);
            if(mService != null){
                mService.joinRoomTime = 0;
            }
            QueueManager.getInstance().clearCmdMessage();
            // Tells the server this user left the room so the visitor count no longer includes
            // them.
            HttpImpl.getInstance(mContext).leaveLiveVisits(userid,roomid,true);
            L.i(TAG,"退出直播间");
        }
        stopVisitTimer();
        stopliveQuestionTimer();
        if(attentionDialog != null && attentionDialog.isShowing()){
            attentionDialog.dismiss();
        }
    }

    /**
     * Room info is requested with type 2 and the current liveRecordId (or an empty string); the
     * response decides in onEventMainThread whether the manager starts a stream.
     */
    private void initData() {
        //直播管理类
        liveManager = LiveroomManager.getInstance(getApplicationContext());
        userid = XtManager.getInstance().getUserid();
        liverId = liveManager.getLiverUserId();
        liveRecordId = liveManager.getLiveRecordId();
        HttpImpl.getInstance(mContext).getliveroominfo(userid, 2, liverId, TextUtils.isEmpty(liveRecordId) ? "" : liveRecordId, REQUEST_NUM, "", true);
        // bindService
        if (mService == null){
            bindService();
        }
        liveManager.setLiveView(this);
    }

    @Override
    public void initView() {
        // 初始化界面
        roomid = liveManager.getLiveStreamInfo().getRoomid();
        requestData();
        initPopupView();
        initShare();
        // No room id means chat is unavailable, so the join flag is set false; otherwise chat is
        // joined now, or after a login through the service, whose EMConnectionEvent later triggers
        // the join.
        if(TextUtils.isEmpty(liveManager.getLiveStreamInfo().getRoomid())){
            com.ixneza.util.T.showShort("职播室ID未能找到，可能您无法使用聊天");
            liveManager.setIsJoinRoom(false);
        }else if(XtManager.getInstance().isLoginEMChat()){
            onChatroomViewCreation();
        }else{
            mService.XmppLogin(userid,"EM_PASSWORD_PLACEHOLDER");
        }
    }



    /**
     * Builds the share content and the share popup; the page link is chosen by matching the stored
     * server address against known hosts and always ends with the current liveRecordId.
     */
    private void initShare() {
        String shareUrl = "";
        String address = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        if(address.contains("beta.jobsite.example")){
            shareUrl = "http://beta.jobsite.example/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";
        }else if(address.contains("172.16.21.12")){
            shareUrl = "http://172.16.21.61:8384/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";
        }else{
            shareUrl = "http://www.jobsite.example/mobile/share-video.html?m=" + liveRecordId + "&_wv=3";
        }
        L.i(TAG,"shareUrl : " + shareUrl);
        String thumb = "";
        shareManager = new ShareManager(this);
        shareManager.initUMWeb("速聘招聘丨" + companyName + "正在职播,快来围观！", shareUrl, thumb, "与HR面对面聊工作，聊福利，你绝对想不到招聘还能这么玩！");
        // The order of this list must match the item positions of the share popup, because
        // onShareItemClick looks up platforms by position.
        final ArrayList<SnsPlatform> platforms = new ArrayList<>();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        sharePopwindow = new LiveSharePopwindow(this);
        sharePopwindow.setShareOnClickListener(new LiveSharePopwindow.ShareOnClikListener() {
            @Override
            public void onShareItemClick(int position) {
                try {
                    shareManager.share(platforms.get(position).mPlatform);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showSharePop(View view) {
        if (sharePopwindow != null && !sharePopwindow.isShowing()) {
            sharePopwindow.showPopupWindow(view);
            sharePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    liveManager.showButtonlayout(true);
                }
            });
            liveManager.showButtonlayout(false);
        }
    }

    private JobInfoListAdapter jobAdapter;                   //代投简历适配器
    private PullToRefreshListView liveHistoryRefreshList;    //下拉刷新
    private ArrayList<JoblistItem> jobList = new ArrayList<>();     //代投简历职位列表
    /**
     * Paging cursor returned by the job list response and sent back on the next load-more request.
     */
    private String jobMarktime;
    private View historyPopview;
    private TextView jobNumber;
    private View sendQuestionLy;
    private EditText sendQuestionEdit;
    private Button sendQuestionBtn;
    private ListView jobListview;
    private PopupWindow historyPopupWindow;
    /**
     * jobHasMoreData drives the list's "more" footer; historyIsLoadMore decides whether a job
     * response appends (true) or replaces (false) the list.
     */
    private boolean jobHasMoreData;
    private boolean historyIsLoadMore;

    /**
     * Inflates both popups once and reuses their views each time a popup is shown; the job list
     * and the question list keep their own adapters and paging state.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        historyPopview = inflater.inflate(R.layout.popwindow_historylist, null);
        jobNumber = (TextView) historyPopview.findViewById(R.id.jobNumber);
        liveHistoryRefreshList = (PullToRefreshListView) historyPopview.findViewById(R.id.historyList);
        jobListview = liveHistoryRefreshList.getRefreshableView();
        jobAdapter = new JobInfoListAdapter(this, jobList);
        jobAdapter.setMode(1);
        jobListview.setAdapter(jobAdapter);
        // The job list only loads more when scrolled to the bottom; pull-down refresh and pull-up
        // load are off.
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
                // Loading more sends the last jobMarktime cursor; the company id falls back to an
                // empty string when host info is missing.
                historyIsLoadMore = true;
                String companyId = liveManager.getLiveUserInfo() == null ? "" : liveManager.getLiveUserInfo().getCompanyid();
                HttpImpl.getInstance(mContext).getFamousList(userid, famousid, companyId, REQUEST_NUM, jobMarktime, true);
            }
        });


        jobAdapter.setResumeListener(new JobInfoListAdapter.sendResumeListenter() {

            @Override
            public void sendResume(int position) {

                // Applying needs a logged-in user with complete basic info, and users of identity
                // 0 also need a complete resume; each failed check shows a message and sends
                // nothing.
                if (isLogin()) {
                    if (!XtManager.getInstance().isCompleteUser()) {
                        com.ixneza.util.T.showShort("请先完善您的基本信息！");
                    } else {
                        int userIdentity = XtManager.getInstance().getLoginIdentity(LiveroomActivity.this);
                        if (userIdentity == 0 && !DataCacheHelper.isCompleteResume()) {
                            com.ixneza.util.T.showShort("请先完善简历信息！");
                            return;
                        }
                        if (historyPopupWindow != null && historyPopupWindow.isShowing()) {
                            historyPopupWindow.dismiss();
                        }
                        // The popup is closed first, then an out-of-range position is ignored, so
                        // a stale click only closes the popup.
                        if (position < 0 || position >= jobList.size()) {
                            return;
                        }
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
                // Any refresh footer still in progress is finished before leaving, then the job
                // details screen opens with the job's id and text.
                liveHistoryRefreshList.onPullUpRefreshComplete();
                liveHistoryRefreshList.onPullDownRefreshComplete();
                JoblistItem item = jobList.get(position);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                intent.putExtra("jobinfoid", item.getJobinfoid());
                intent.putExtra("jobname", item.getJobcontent());
                startActivity(intent);
            }
        });

        // The question popup's views are looked up once here; its close and send buttons route to
        // onClick.
        questionPopview = inflater.inflate(R.layout.popwindow_question_record, null);
        questionNumber = (TextView) questionPopview.findViewById(R.id.questionNumber);
        questionPopview.findViewById(R.id.questionHint).setVisibility(View.GONE);
        questionPopview.findViewById(R.id.closeDialog).setOnClickListener(this);
        sendQuestionLy = questionPopview.findViewById(R.id.sendQuestionLy);
        sendQuestionEdit = (EditText) questionPopview.findViewById(R.id.sendQuestionEdit);
        sendQuestionBtn = (Button) questionPopview.findViewById(R.id.sendQuestionBtn);
        sendQuestionBtn.setOnClickListener(this);
        questionRecordListView = ((PullToRefreshListView) questionPopview.findViewById(R.id.questionRecordListView));
        questiionListview = questionRecordListView.getRefreshableView();
        questionRecordAdapter = new LiveQuestionRecordAdapter(this, mQuestionDataList);
        questiionListview.setAdapter(questionRecordAdapter);
        // Pull-down reloads the first page with an empty cursor; scrolling to the bottom loads the
        // next page with questionMarktime.
        questionRecordListView.setPullRefreshEnabled(true);
        questionRecordListView.setPullLoadEnabled(false);
        questionRecordListView.setScrollLoadEnabled(true);
        questionRecordListView.getFooterLoadingLayout().setShowFooterText(false);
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
    }


    private LiveQuestionRecordAdapter questionRecordAdapter;
    private ListView questiionListview;
    private PullToRefreshListView questionRecordListView;

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof GetLiveRoomInfoResponse) {
            GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) event;
            // When the manager has no stream yet, the stream starts only if the first list entry
            // has status 1, otherwise it starts with null; a later response only updates the
            // replay count.
            if (response.getCode() == 0 && response.getList() != null) {
                companyName = response.getCompanyname();
                ArrayList<LiveInfoList> list = response.getList();
                if(liveManager.getLiveStreamInfo() == null) {
                    if(!list.isEmpty() && list.get(0) != null && list.get(0).getStatus() == 1) {
                        liveManager.startLiveStream(response);
                    }else{
                        liveManager.startLiveStream(null);
                    }
                }else{
                    liveManager.setHistoryNum(response.getNum());
                }
            }else{
                // On a failed response the manager is shut down, which leaves the room screen.
                com.ixneza.util.T.showShort(getApplicationContext(), "获取企业专场直播宣讲间详情失败");
                liveManager.onDestroy();
            }
        }

        // 代投简历
        if (event instanceof RequestJobResponse) {
            RequestJobResponse response = (RequestJobResponse) event;
            int code = response.getCode();
            // Code 0 is success, -2 already applied and -3 the user's own job; any other code
            // shows the generic failure message.
            switch (code) {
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
        // 关注/取消关注
        if (event instanceof AttentionResponse) {
            if(attentionDialog != null && attentionDialog.isShowing()){
                attentionDialog.dismiss();
            }
            AttentionResponse response = (AttentionResponse) event;
            switch (response.getCode()) {
                case 0:
                    // On success the local follow flag is flipped instead of being read back from
                    // the server.
                    liveManager.getLiveUserInfo().setIsattention(!liveManager.getLiveUserInfo().getIsattention());
                    break;
                case -2:
                    com.ixneza.util.T.showShort("不能对自己发布的职位进行操作");
                    break;
                case -1:
                    com.ixneza.util.T.showShort("关注/取消操作失败！");
                    break;

                default:
                    break;
            }
        }
        if (event instanceof GetFamousListResponse) {
            GetFamousListResponse response = (GetFamousListResponse) event;
            if (response.getCode() == 0) {
                // Example: a total of 25 with pages of 10 keeps "more" on after 10 and 20 items
                // and turns it off once 25 are held; an empty page leaves the list and the flag
                // unchanged.
                jobNumber.setText("热招职位 ( " + response.getNum() + " )");
                jobMarktime = response.getMarktime();
                ArrayList<JoblistItem> list = response.getJoblist();
                // A first-page load (historyIsLoadMore false) replaces the list, and a load-more
                // appends to it.
                if (!historyIsLoadMore) {
                    jobList.clear();
                }
                if (list != null && list.size() > 0) {
                    jobList.addAll(list);
                    if (jobList.size() >= response.getNum()) {
                        jobHasMoreData = false;
                    } else {
                        jobHasMoreData = true;
                    }
                    jobAdapter.update(jobList);
                }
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
                // answerIsLoadMore is reset right after being read, so the next response replaces
                // the list unless another pull-up sets it again.
                if (!answerIsLoadMore) {
                    mQuestionDataList.clear();
                }
                answerIsLoadMore = false;
                if (list != null && list.size() > 0) {
                    mQuestionDataList.addAll(list);
                    // Same rule as the job list: "more" stays on while fewer items are held than
                    // the total the server reports.
                    if (mQuestionDataList.size() >= response.getNum()) {
                        questionHasMoreData = false;
                    } else {
                        questionHasMoreData = true;
                    }
                    questionRecordAdapter.updateList(mQuestionDataList);
                }
                // Both footers are finished on success and on failure, so the list never stays
                // stuck in a loading state.
                questionRecordListView.onPullDownRefreshComplete();
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.setHasMoreData(questionHasMoreData);
            } else {
                questionRecordListView.onPullDownRefreshComplete();
                questionRecordListView.onPullUpRefreshComplete();
                questionRecordListView.setHasMoreData(questionHasMoreData);
                L.i(TAG,"获取直播提问失败");
            }
        }
        if (event instanceof GetLiveAQuestionResponse) {
            GetLiveAQuestionResponse response = (GetLiveAQuestionResponse) event;

            if (response.getCode() == 0) {
                liveManager.updateAnsweringQuestion(response);
            }
        }
        if (event instanceof LiveQuestionResponse) {
            LiveQuestionResponse response = (LiveQuestionResponse) event;

            switch (response.getCode()) {
                case 0:
                    com.ixneza.util.T.showShort("提问成功");
                    requestGetLiveQuestion("");
                    // After a successful question the first page is requested again and the list
                    // jumps to its last item as it is now; the reload itself arrives later.
                    questiionListview.setSelection(questionRecordAdapter.getCount() - 1);
                    break;
                case -1:
                    com.ixneza.util.T.showShort("直播提问失败");
                    break;
                case -2:
                    com.ixneza.util.T.showShort("对不起，您只能提问一次！");
                    break;

                default:
                    break;
            }
        }
        if (event instanceof AnswerLiveQuestionResponse) {
            AnswerLiveQuestionResponse response = (AnswerLiveQuestionResponse) event;
            if (response.getCode() == 0) {
                requestGetLiveQuestion("");
            } else {
                com.ixneza.util.T.showShort("选择回答问题失败，请重试");
            }
        }
        // setVisitNum runs on a new background thread, and isChangeVisitor is set first so later
        // chat join and exit events start adjusting the count.
        if(event instanceof GetLiveVisitSnumResponse){
            GetLiveVisitSnumResponse response = (GetLiveVisitSnumResponse)event;
            if(response.getCode() == 0){
                final int num = response.getSnum();
                L.i(TAG,"GetLiveVisitSnumResponse visitSnum:" + num);
                isChangeVisitor = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        liveManager.setVisitNum(num);
                    }
                }).start();
            }else{
                com.ixneza.util.T.showShort("获取直播人数失败");
            }

        }
        if(event instanceof RefreshEvent){
            EMMessage message = ((RefreshEvent) event).message;
            // Only messages addressed to this room's id are handled; eventType "0" refreshes the
            // room, "1" shows the stream-closed dialog, "2" resumes the animation queue and an
            // empty type refreshes the UI.
            if (message != null && !TextUtils.isEmpty(message.getTo()) && message.getTo().equals(roomid)) {
                L.i("AppService","roomid = " + roomid + ", message.getTo() = " +  message.getTo());
                String eventType = ((RefreshEvent) event).eventType;
                if(!TextUtils.isEmpty(eventType)){
                    if(eventType.equals("0")){
                        liveManager.inRoomRefresh();
                    }else if(eventType.equals("1")){
                        livecloseDialog();
                    }else if(eventType.equals("2")){
                        liveManager.resumeAnimParse();
                    }
                }else{
                    liveManager.refreshUI();
                }
            }
        }
        // After the server records the visit, the first audience page is fetched to fill the
        // audience view.
        if(event instanceof JoinLiveVisitsResponse){
            HttpImpl.getInstance(mContext).getLiveroomAudience(userid,roomid,AUDIENCE_REQUEST_NUM,"",true);
        }
        if(event instanceof GetLiveroomAudienceResponse){
            GetLiveroomAudienceResponse response = (GetLiveroomAudienceResponse)event;
            if(response.getCode() == 0){
                ArrayList<LiveroomAudienceItem> list = response.getList();
                liveManager.updateAudienceView(list);
            }
        }
        if (event instanceof EMConnectionEvent) {
            EMConnectionEvent response = (EMConnectionEvent) event;
            // The connection result goes through mHandler so the join and the error message follow
            // the same main-thread path as the other chat events.
            final Message msg = new Message();
            msg.what = EMCONECTION_HANDLE;
            if (response.isConnectionSucceed()) {
                msg.obj = true;
            } else {
                msg.obj = false;

            }
            mHandler.sendMessage(msg);

        }
        if(event instanceof CloseLiveEvent){
            liveManager.onDestroy();

        }
        if (event instanceof FailedEvent) {

            // Failure types are matched to the same messages and list cleanup as the matching
            // responses.
            switch (((FailedEvent) event).getType()) {
                case 114:
                    com.ixneza.util.T.showShort("获取企业专场直播宣讲间详情失败");
                    // A failed first load comes before initView has made the history list.
                    if (liveHistoryRefreshList != null) {
                        liveHistoryRefreshList.onPullDownRefreshComplete();
                        liveHistoryRefreshList.onPullUpRefreshComplete();
                    }
                    break;
                case 48:
                    com.ixneza.util.T.showShort("投递简历失败！");
                    break;
                case 16:
                    L.i(TAG, "关注主播失败");
                    break;
                case 118:
                    com.ixneza.util.T.showShort("直播提问失败");
                    break;
                case 119:
                    com.ixneza.util.T.showShort("选择回答问题失败，请重试");
                    break;
                case 120:
                    L.i(TAG, "获取直播提问失败");
                    // Finishes the question list footers, which also stops the pull-down spinner
                    // started by a refresh.
                    questionRecordListView.onPullDownRefreshComplete();
                    questionRecordListView.onPullUpRefreshComplete();
                    questionRecordListView.setHasMoreData(questionHasMoreData);
                    break;
                case 137:
                    // When recording the visit fails, the audience list is still fetched, as it
                    // would be after a success.
                    HttpImpl.getInstance(mContext).getLiveroomAudience(userid,roomid,AUDIENCE_REQUEST_NUM,"",true);
                    L.i("JOIN_LIVE_VISITS 失败");
                    break;
                case 138:
                    L.i("LEAVE_LIVE_VISITS 失败");
                    break;
                case 129:
                    com.ixneza.util.T.showShort("获取直播人数失败");
                    break;
                case 139:
                    L.i(TAG,"获取观众信息失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paging state for the question list; questionMarktime is the cursor passed on the next scroll
     * load.
     */
    private boolean questionHasMoreData;
    private String questionMarktime;
    private boolean answerIsLoadMore;

    @Override
    public void showQuitDialog() {
        liveManager.onDestroy();
    }

    // 请求数据
    @Override
    public void requestData() {
        //直播问答
        initTimer();
        requestGetLiveQuestion("");
        historyIsLoadMore = false;
        // Needs the manager's host info to be set, since the company id is read without a null
        // check here.
        HttpImpl.getInstance(this).getFamousList(userid, famousid, liveManager.getLiveUserInfo().getCompanyid(), REQUEST_NUM, "", true);
        // Type 1 room-info request with an empty record id and cursor.
        HttpImpl.getInstance(mContext).getliveroominfo(userid, 1, liverId, "", REQUEST_NUM, "", true);
    }

    private void requestGetLiveQuestion(String marktime) {
        HttpImpl.getInstance(mContext).getlivequestion(userid, liveRecordId, 0, REQUEST_NUM, marktime, true);
    }
    /**
     * Creates new Timer objects on every call, so each initView run restarts both polls.
     */
    private void initTimer(){
        liveQuestionTimer = new Timer();
        visitTimer = new Timer();
        startLiveQuesionTimer();
        startVisitTimer();
    }

    /**
     * Polls every 5 s, starting after 5 s, for the question being answered and the audience list.
     */
    private void startLiveQuesionTimer(){
        L.i(TAG,"启动直播问题轮询");
        if(liveQuestionTimer != null) {
            if(liveQuestionTimerTask != null) {
                liveQuestionTimerTask.cancel();
            }
            liveQuestionTimerTask = new QuestionTimerTask();
            liveQuestionTimer.schedule(liveQuestionTimerTask, 5000, 5000);
        }
    }
    private void stopliveQuestionTimer(){
        L.i(TAG,"关闭直播问题轮询");
        if(liveQuestionTimerTask != null) {
            liveQuestionTimerTask.cancel();
        }
    }

    /**
     * Polls the visitor count first after 5 s and then every 60 s, e.g. at 5 s, 65 s and 125 s.
     */
    private void startVisitTimer(){
        L.i(TAG,"启动直播人数轮询");
        if(visitTimer != null) {
            context = new SoftReference<Context>(this);
            if(visitTimerTask != null) {
                visitTimerTask.cancel();
            }
            visitTimerTask = new VisitTimerTask();
            visitTimer.schedule(visitTimerTask, 5000, 60000);
        }
    }
    /**
     * Static so the task holds no reference to the activity; it reads the static ids and the soft
     * context on the Timer thread.
     */
    public static class VisitTimerTask extends TimerTask{
        @Override
        public void run() {
            HttpImpl.getInstance(context.get()).getlivevisitsnum(userid, liveRecordId, true);
        }
    }

    private void stopVisitTimer(){
        L.i(TAG,"关闭直播人数轮询");
        if(visitTimerTask != null) {
            visitTimerTask.cancel();
        }
    }
    /**
     * Each run fetches the question being answered and the first audience page.
     */
    public static class QuestionTimerTask extends TimerTask{
        @Override
        public void run() {
            HttpImpl.getInstance(context.get()).getliveaquestion(userid, liveRecordId, true);
            HttpImpl.getInstance(context.get()).getLiveroomAudience(userid,roomid,AUDIENCE_REQUEST_NUM,"",true);
        }
    }


    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.reportTxt:
                attentionDialog.dismiss();
                break;
            case R.id.livehistory:
                attentionDialog.dismiss();
                // A replay count of 0 only shows a message; any other value, including -1, opens
                // the replay list for this host.
                if(liveManager.getHistoryNum() == 0){
                    com.ixneza.util.T.showShort("暂无精彩回放");
                }else {
                    Intent mIntent = new Intent(this, VideoHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", liverId);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
                break;
            case R.id.companyinfo:
                Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                intent.putExtra("aid", liverId);
                startActivity(intent);
                break;
            case R.id.attention:
                // 加关注操作
                if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
                    // Sends 1 when the host is already followed and 0 otherwise, and the response
                    // code 0 then flips the local flag.
                    int attention = liveManager.getLiveUserInfo().getIsattention() ? 1 : 0;
                    createDialog();
                    HttpImpl.getInstance(this).attention(2, XtManager.getInstance().getUserid(), liverId, attention, true);
                } else {
                    com.ixneza.util.T.showShort("请先登陆!");
                }
                break;
            case R.id.closeDialog:
                if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
                    questionPopupWindow.dismiss();
                }
                break;
            case R.id.sendQuestionBtn:
                // Questions can only be sent while streaming; empty text is not sent, but the
                // field is cleared and the keyboard hidden either way.
                if (liveManager.isLiveStream()) {
                    if(TextUtils.isEmpty(sendQuestionEdit.getText().toString())){
                        //提问文字为空不提问
                    }else{
                        HttpImpl.getInstance(this).livequestion(userid, liveRecordId, sendQuestionEdit.getText().toString(), true);
                    }
                    sendQuestionEdit.setText("");
                    hideKeyBoard(view);
                } else {
                    com.ixneza.util.T.showShort("非直播中，不能提问");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 主播名片弹窗
     */
    private Dialog attentionDialog;

    /**
     * 热招职位列表弹窗
     */
    @Override
    public void showJoblistPopWindow(View view) {
        if (historyPopupWindow != null && historyPopupWindow.isShowing()) {
            historyPopupWindow.dismiss();
            historyPopupWindow = null;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup takes two thirds of the display height, e.g. 1920 px gives 1280 px.
        int height = wm.getDefaultDisplay().getHeight() * 2 / 3;
        historyPopupWindow = new PopupWindow(historyPopview, ViewGroup.LayoutParams.MATCH_PARENT, height);
        historyPopupWindow.setFocusable(true);
        historyPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        historyPopupWindow.update();
        // A background drawable is set so the focusable popup is dismissed by an outside touch or
        // the back key.
        historyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        historyPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        historyPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        liveManager.showButtonlayout(false);
        historyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                liveManager.showButtonlayout(true);
            }
        });
    }

    // 提问记录列表弹窗
    private View questionPopview;
    private PopupWindow questionPopupWindow;
    private ArrayList<livequestionItem> mQuestionDataList = new ArrayList<livequestionItem>();
    private TextView questionNumber;

    /**
     * 显示提问列表
     */
    @Override
    public void showQuestionRecord(View view) {
        requestGetLiveQuestion("");
        if (questionPopupWindow != null && questionPopupWindow.isShowing()) {
            questionPopupWindow.dismiss();
            questionPopupWindow = null;
        }
        // Only logged-in users see the field and button for sending a question.
        if (!DataCacheHelper.isLogin()) {
            sendQuestionLy.setVisibility(View.GONE);
        } else {
            sendQuestionLy.setVisibility(View.VISIBLE);
        }

        questionPopupWindow = new PopupWindow(questionPopview);
        questionPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        questionPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        questionPopupWindow.setFocusable(true);
        questionPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        questionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        questionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        questionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        questionPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        liveManager.showButtonlayout(false);
        questionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                liveManager.showButtonlayout(true);
            }
        });

    }

    /**
     * Registered in onChatroomViewCreation and removed in stopLive; only room destruction and
     * member join or exit are handled, and the other callbacks do nothing.
     */
    EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String s, String s1) {
            L.i(TAG,"onChatRoomDestroyed s:"+s+" s1:"+s1);
            // Called on a chat SDK thread, so the close dialog is shown through mHandler.
            mHandler.sendEmptyMessage(CHATROOM_DESTROYED_HANDLE);
        }
        @Override
        public void onMemberJoined(String s, String s1) {
            L.i(TAG,"onMemberJoined s:"+s+" s1:"+s1);
            // Members of other rooms are ignored; count changes wait until isChangeVisitor is set
            // by the first server count.
            if(!TextUtils.isEmpty(s) && s.equals(roomid) && isChangeVisitor){
                liveManager.incrementVisitNum(s1);
            }
        }
        @Override
        public void onMemberExited(String s, String s1, String s2) {
            L.i(TAG,"onMemberExited s:"+s+" s1:"+s1+" s2:"+s2);
            if(!TextUtils.isEmpty(s) && s.equals(roomid) && isChangeVisitor){
                liveManager.decrementVisitNum(s2);
            }
        }

        @Override
        public void onRemovedFromChatRoom(int i, String s, String s1, String s2) {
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
        public void onAnnouncementChanged(String s, String s1) {
        }
    };

    //职播室聊天处理
    public void onChatroomViewCreation() {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomid, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                // The callback may arrive after onDestroy has nulled mHandler; it is then dropped.
                if (mHandler == null) {
                    return;
                }
                L.i(TAG, "join room succeed  queuemanage.size = " + QueueManager.getInstance().getCmdlist().size());
                // Pending command messages are cleared on joining so older ones don't play in the
                // new room.
                QueueManager.getInstance().clearCmdMessage();
                mHandler.sendEmptyMessage(JOIN_LIVEROOM_SUCCESED_HANDLE);

            }

            @Override
            public void onError(int error, String s) {
                if (mHandler == null) {
                    return;
                }
                mHandler.sendEmptyMessage(JOIN_LIVEROOM_FAIL_HANDLE);
                EMLog.d(TAG, "join room failure : " + error + s);

            }
        });
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emChatRoomChangeListener);

    }

    /**
     * Created on the main thread, so its Looper is the main one and every case can touch views and
     * the manager.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A successful chat connection starts the room join; a failed one marks the room
                // as not joined.
                case EMCONECTION_HANDLE:
                    boolean isConnection = (Boolean) msg.obj;
                    if (isConnection) {
                        L.i(TAG, "聊天室连接成功");
                        onChatroomViewCreation();
                    } else {
                        com.ixneza.util.T.showShort("聊天室连接失败");
                        liveManager.setIsJoinRoom(false);
                    }
                    break;
                case JOIN_LIVEROOM_SUCCESED_HANDLE:
                    L.i(TAG, "加入聊天室");
                    // The join flag is set before the visit request, so stopLive will leave this
                    // room even if that request fails.
                    liveManager.setIsJoinRoom(true);
                    HttpImpl.getInstance(mContext).joinLiveVisits(userid, roomid, true);
                    break;
                case JOIN_LIVEROOM_FAIL_HANDLE:
                    L.i(TAG, "加入聊天室失败");
                    com.ixneza.util.T.showShort("加入聊天室失败");
                    liveManager.setIsJoinRoom(false);
                    break;
                case CHATROOM_DESTROYED_HANDLE:
                    livecloseDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Marks the stream as stopped and shows a dialog with only an OK button; OK shuts the manager
     * down.
     */
    public void livecloseDialog() {
        liveManager.setIsLiveStream(false);
        final QuitDialog dlg = new QuitDialog();
        dlg.setHideCancelBtn(true);
        dlg.show(this, "主播离开房间，直播已关闭！", new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                dlg.dismiss();
                liveManager.onDestroy();
            }

            @Override
            public void Cancel() {
                dlg.dismiss();

            }
        });
    }

    @Override
    public void closeLive() {
        L.i(TAG,"closeLive");
        QueueManager.getInstance().clearCmdMessage();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showQuitDialog();
                isKeyDown = true;
                break;

            default:
                isKeyDown = super.onKeyDown(keyCode, event);
                break;
        }

        return isKeyDown;
    }

    @Override
    public void reconnectionEM() {

        userid = XtManager.getInstance().getUserid();
        if (!TextUtils.isEmpty(userid)) {
            if (mService == null) {
                bindService();
            }
            // Continues only when a service is held at this point, so without one nothing happens
            // and no message is shown.
            if (mService != null) {

                if (EMClient.getInstance().isConnected()) {
                    XtManager.getInstance().setIsLoginEMChat(true);
                    onChatroomViewCreation();
                } else {
                    XtManager.getInstance().setIsLoginEMChat(false);
                    L.i(TAG,"userid = " + userid);
                    mService.XmppLogin(userid, "EM_PASSWORD_PLACEHOLDER");
                }
            }

        } else {
            com.ixneza.util.T.showShort("您的账号已下线，请重新登录");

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
    public void showAttentionDialog() {
        final LiveroomManager.LiveUserInfo roomInfo = liveManager.getLiveUserInfo();
        View view = getLayoutInflater().inflate(R.layout.dialog_anchor_card, null);
        attentionDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        attentionDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = attentionDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        attentionDialog.setCanceledOnTouchOutside(true);
        attentionDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // The width and height set here make the card fill the screen width, wrap its content
        // height and sit centered.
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
        GlideUtils.setGlideRoundImage(this,roomInfo.getImgurl(),R.drawable.ic_header,roundImage);
        nameTxt.setText(roomInfo.getName());
        // A replay count of -1 is shown as "0".
        videonum.setText(liveManager.getHistoryNum() == -1 ? "0" : String.valueOf(liveManager.getHistoryNum()));
        position.setText(roomInfo.getPosition());
        companyname.setText(roomInfo.getCompanyname());
        ageTxt.setText(roomInfo.getAge()+"岁");
        attnum.setText(String.valueOf(liveManager.getLiveUserInfo().getAnum()));
        // Sex 0 shows the female icon; any other value shows the male icon.
        if (roomInfo.getSex() == 0) {
            genderImg.setBackgroundResource(R.drawable.ic_female);
        } else {
            genderImg.setBackgroundResource(R.drawable.ic_man);
        }
        if (!liveManager.getLiveUserInfo().getIsattention()) {
            attention.setText("+关注");
        } else {
            attention.setText("已关注");
        }
        view.findViewById(R.id.livehistory).setOnClickListener(LiveroomActivity.this);
        view.findViewById(R.id.reportTxt).setOnClickListener(LiveroomActivity.this);
        view.findViewById(R.id.closeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionDialog.cancel();
            }
        });

    }

    @Override
    public void dismissLayer() {
        LiveroomLayerFragment.getInstance().dismiss();
    }
}
