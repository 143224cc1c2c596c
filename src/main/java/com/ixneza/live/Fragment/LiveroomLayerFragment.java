/*
 * Runs the overlay dialog that sits above a live room: the anchor header with audience avatars,
 * the answering-question banner, the chat list, the bottom button bar and comment input, a loading
 * indicator, a welcome banner and two resume fly-in animations. LiveroomManager pushes state in
 * through the ILiveLayerView callbacks (setInfo, updateIsJoinRoom, inRoomRefresh and others), and
 * button clicks go back to the manager. Chat text is sent through EMChatManager, and results come
 * back to the UI through mhandle. The chat widgets, adapter and auto-scroll Timer are only created
 * on the first successful room join, so they stay null until updateIsJoinRoom sees a joined room.
 * A single shared instance is handed out by getInstance until clear() drops it.
 */
package com.ixneza.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixneza.ui.live.LiveChatAdapter;
import com.ixneza.adpter_new.LiveroomAudienceImageAdapter;
import com.ixneza.app.R;
import com.ixneza.application.QueueManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveroomResumeInfo;
import com.ixneza.live.Interface.ILiveLayerView;
import com.ixneza.live.LiveroomManager;
import com.ixneza.ui.live.ResumeAnimationManager;
import com.ixneza.network.util.NetworkUtils;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.MyGradientListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间顶层控件的fragment
 *
 */
public class LiveroomLayerFragment extends DialogFragment implements ILiveLayerView, View.OnClickListener {

    private final String TAG = LiveroomLayerFragment.class.getSimpleName();

    private View mMainView;

    private View mainLayout;
    private View headLy;
    private View backLy;
    private TextView attentionTxt;
    private ImageView photoImg;
    private TextView nameTxt;
    private TextView numberTxt;
    private ImageView liveStatusImg;
    private TextView visitSnum; //访问数

    private RecyclerView audienceRecyclerView;
    private LiveroomAudienceImageAdapter audienceAdapter;
    /**
     * Backing list handed to the avatar adapter. updateAudienceView clears and refills this same
     * object rather than replacing it, so the adapter and the field always refer to one list.
     */
    private ArrayList<LiveroomAudienceItem> audienceList = new ArrayList<LiveroomAudienceItem>();

    private View questionLayout; //提问的部分的layout
    private View middleLayer; //分别为了动画效果动态需要
    private TextView answeringName;
    private TextView answeringContent;
    public MyGradientListView chatListview;

    //底部buttonLayout的控件
    private View buttonLayout;
    private View shareLabel;
    private ImageView barrageImg;
    private View barrageLabel; //弹幕
    private View showEditLabel; //展示commentLayout
    private View questionLabel;//提问按钮
    private View commentLayout; //评论的edittext
    private EditText commentEdit;
    private Button sendButton;

    private View EMConnectionErrorLayout;

    //加载的进图条
    private View loadLayout;
    private ImageView loadingImage;
    //加载动画
    private AnimationDrawable LoadingAnim;

    //职位列表
    private View jobListLabel;

    //进入房间的动画
    private Animation comingAnimation;
    private View commingLayout; //进入房间的view
    private TextView commingName;

    /**
     * Created only in initInteractiveChat, so it is null before the first successful room join.
     * refreshUI checks for that.
     */
    private LiveChatAdapter chatAdapter;

    /**
     * Assigned in onViewCreated. The background click listener set in onCreateView reads it only
     * when a click happens, which is after the view has been created.
     */
    private LiveroomManager liveManager;

    //清除TopLayer的fragment
    @Override
    public void clear() {
        // Only drops the static reference, so the next getInstance builds a new fragment. It does
        // not dismiss this dialog or detach it from the manager.
        instance = null;
    }

    //自动翻页的timer和task
    private Timer chatTimer;
    /**
     * Kept so startTimer and stopTimer can cancel the one pending scroll-back task.
     */
    private ChatTimerTask chatTimerTask;

    /**
     * Guards initInteractiveChat so the chat adapter, touch listener and Timer are built once per
     * view, even when updateIsJoinRoom reports a join more than once.
     */
    private boolean isInitChatView; //记录是否已加载聊天室界面

    /**
     * Runs once on the Timer's background thread. The scroll is posted to the list so that it
     * executes on the UI thread that owns the view.
     */
    class ChatTimerTask extends TimerTask {

        @Override
        public void run() {
            //滚动到最后一条
            chatListview.post(new Runnable() {
                @Override
                public void run() {
                    chatListview.scrollToLastPostion();
                }
            });
        }
    }

    /**
     * Shared across callers of getInstance. It keeps the fragment alive until clear() sets it back
     * to null.
     */
    private static LiveroomLayerFragment instance;

    public LiveroomLayerFragment() {
    }

    /**
     * Builds the fragment on the first call and returns the same object on every later call, until
     * clear() resets it.
     */
    public static LiveroomLayerFragment getInstance() {
        if (instance == null) {
            instance = new LiveroomLayerFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        mMainView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        // A tap on the empty overlay only matters while live with the comment input open. It
        // closes the keyboard and swaps the input back for the button bar.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((liveManager.isLive()) && (commentLayout.getVisibility() == View.VISIBLE)) {
                    hideKeyboard();
                    showPressButton();
                }
            }
        });
        return mMainView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The manager is fetched and told about this view before initView runs. Its callbacks rely
        // on the widget fields, so none should arrive until initView has finished.
        liveManager = LiveroomManager.getInstance(getActivity());
        liveManager.setLayerView(this);
        //初始化
        initView(view);
        // ADJUST_RESIZE makes the dialog window shrink above the soft keyboard so the input bar
        // stays visible. STATE_HIDDEN keeps the keyboard closed when the dialog first opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //初始化设置屏幕常亮
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        // The back key never reaches Dialog's default handling, because super is not called.
        // Instead of dismissing the overlay, it asks the manager to show the quit confirmation.
        Dialog dialog = new Dialog(getActivity(), R.style.LiveroomLayerDialog) {
            @Override
            public void onBackPressed() {
                //在此处显示是否退出的对话框
                liveManager.showQuitDialog();
            }
        };
        return dialog;
    }

    @Override
    public void onDetach() {
        L.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        L.i(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        L.i(TAG, "onAttach");
        super.onAttach(activity);
    }

    private View topHeader;

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initView(View view) {
        // view and mMainView are the same object here, because onViewCreated receives the view
        // returned from onCreateView. Both lookups therefore search the same tree.
        mainLayout = view.findViewById(R.id.mainLayout);
        topHeader = view.findViewById(R.id.topHeader);
        backLy = view.findViewById(R.id.backLy);
        backLy.setOnClickListener(this);
//toplayer
        topHeader = mMainView.findViewById(R.id.topHeader);
        headLy = mMainView.findViewById(R.id.headLy);
        nameTxt = (TextView) mMainView.findViewById(R.id.nameTxt);
        visitSnum = (TextView) mMainView.findViewById(R.id.visitSnum);
        photoImg = (ImageView) mMainView.findViewById(R.id.photoImg);
        liveStatusImg = (ImageView) mMainView.findViewById(R.id.liveStatusImg);
        attentionTxt = (TextView) mMainView.findViewById(R.id.attentionTxt); //关注主播
        attentionTxt.setOnClickListener(this);
        photoImg.setOnClickListener(this);
//头像的recyclerview的部分
        audienceRecyclerView = (RecyclerView) mMainView.findViewById(R.id.audienceRecyclerView);
        // The avatar strip scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecyclerView.setLayoutManager(linearLayoutManager);
        audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
        audienceRecyclerView.setAdapter(audienceAdapter);
//问答环节
        questionLayout = mMainView.findViewById(R.id.questionLayout);
        middleLayer = mMainView.findViewById(R.id.middleLayer);
        answeringName = (TextView) mMainView.findViewById(R.id.answeringName); //正在回答问题的名字
        answeringContent = (TextView) mMainView.findViewById(R.id.answeringContent); //正在回答问题的内容

//加载的进图条
        loadLayout = mMainView.findViewById(R.id.loadLayout);
        loadingImage = (ImageView) mMainView.findViewById(R.id.loadingImage);
        // The loading ImageView's background must be an AnimationDrawable, otherwise this cast
        // throws. showWaiting skips all work while LoadingAnim is null.
        LoadingAnim = (AnimationDrawable) loadingImage.getBackground();

//聊天记录的listview
        chatListview = (MyGradientListView) mMainView.findViewById(R.id.chatListview);
        // In NORMAL transcript mode the list follows new items only when its last row is already
        // on screen. If the user has scrolled up, the timer in initInteractiveChat brings it back
        // down.
        chatListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

//底部buttonLayout的初始化
        commentLayout = view.findViewById(R.id.commentLayout);
        buttonLayout = view.findViewById(R.id.buttonLayout);
        EMConnectionErrorLayout = mMainView.findViewById(R.id.EMConnectionErrorLayout);
        view.findViewById(R.id.EMConnectionErrorBtn).setOnClickListener(this);
        showEditLabel = view.findViewById(R.id.showEditLabel);
        showEditLabel.setOnClickListener(this);
        barrageLabel = view.findViewById(R.id.barrageLabel);
        barrageLabel.setOnClickListener(this);
        questionLabel = view.findViewById(R.id.questionLabel);
        questionLabel.setOnClickListener(this);
        shareLabel = view.findViewById(R.id.shareLabel);
        shareLabel.setOnClickListener(this);
        barrageImg = (ImageView) view.findViewById(R.id.barrageImg);


        jobListLabel = view.findViewById(R.id.jobListLabel);
        jobListLabel.setOnClickListener(this);
//欢迎进入房间的功能
        commingLayout = view.findViewById(R.id.commingLayout);
        commingName = (TextView) view.findViewById(R.id.commingName);

        comingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.liveroom_coming_anim);
        // The banner is made visible as the entry animation starts and INVISIBLE when it ends.
        // INVISIBLE keeps its layout space, so nothing around it shifts between arrivals.
        comingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commingLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
//简历飞屏动画的部分
        initResumenAnimation(view);

        // Chat widgets are wired later by initInteractiveChat, once the room is joined.
        isInitChatView = false;
    }

    @Override
    public void showLayerView() {
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置界面信息
     * 1.主播头像，名字
     * 2.是否是自己的直播间
     */
    @Override
    public void setInfo() {
        // The header block becomes visible if either the anchor name or the avatar URL is present.
        // A room info with both empty leaves headLy as the layout set it.
        if (liveManager.getLiveRoomInfo() != null) {
            if (!TextUtils.isEmpty(liveManager.getLiveRoomInfo().getName())) {
                nameTxt.setText(liveManager.getLiveRoomInfo().getName());
                headLy.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(liveManager.getLiveRoomInfo().getImgurl())) {
                GlideUtils.setGlideRoundImage(getActivity(), liveManager.getLiveRoomInfo().getImgurl(), R.drawable.ic_header, photoImg);
                headLy.setVisibility(View.VISIBLE);
            }
        }
        // In the viewer's own room, the follow button is hidden and the avatar click, which opens
        // the follow dialog, is disabled. In someone else's room, follow is shown only while not
        // yet following.
        if (liveManager.isSelf()) { //自己的直播间
            attentionTxt.setVisibility(View.GONE); //关注隐藏掉
            //头像的监听设为false
            photoImg.setEnabled(false);
        } else { //别人的直播间
            attentionTxt.setVisibility(View.VISIBLE);
            photoImg.setEnabled(true);
            if (!liveManager.getIsAttention()) {
                attentionTxt.setVisibility(View.VISIBLE);
            } else {
                attentionTxt.setVisibility(View.GONE);
            }
        }
        liveStatusImg.setVisibility(View.GONE);
        audienceRecyclerView.setVisibility(View.VISIBLE);
        questionLabel.setVisibility(View.VISIBLE);
        shareLabel.setVisibility(View.VISIBLE);
        jobListLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateVisitSnum() {
        // Can be called from any thread, because the work is always re-posted to the activity's UI
        // thread. If the fragment is detached (no activity), the update is dropped. Negative
        // counts are shown as zero: -1 gives "0人", 25 gives "25人".
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            visitSnum.setVisibility(View.VISIBLE);
                            L.i(TAG, "visitSnum:" + liveManager.getVisitNum());
                            if (liveManager.getVisitNum() < 0) {
                                visitSnum.setText("0人");
                            } else {
                                visitSnum.setText(liveManager.getVisitNum() + "人");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void updateAudienceView(ArrayList<LiveroomAudienceItem> list) {
        // The incoming list is copied into the fragment's own list, so later changes by the caller
        // do not reach the adapter. A null argument would throw at addAll.
        audienceList.clear();
        audienceList.addAll(list);
        if (audienceAdapter != null) {
            audienceAdapter.updateList(audienceList);
        } else {
            audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
            audienceRecyclerView.setAdapter(audienceAdapter);
        }
    }

    @Override
    public void updateAnsweringQuestion(GetLiveAQuestionResponse response) {
        // The banner is hidden when the response is null or has an empty name or content.
        // INVISIBLE rather than GONE keeps the space it takes in the layout.
        if ((response == null) || (TextUtils.isEmpty(response.getName())) || (TextUtils.isEmpty(response.getContent())) ){
            questionLayout.setVisibility(View.INVISIBLE); //隐藏问答环节
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            answeringName.setText(response.getName());
            answeringContent.setText(response.getContent());
            answeringContent.setSelected(true);
        }
    }


    //显示waitLayer
    @Override
    public void showWaiting(boolean isShow) {
        // The animation is started and stopped together with the layout's visibility, so the
        // frames do not keep running while hidden.
        if (LoadingAnim != null) {
            if (isShow) {
                loadLayout.setVisibility(View.VISIBLE);
                LoadingAnim.start();
            } else {
                loadLayout.setVisibility(View.GONE);
                LoadingAnim.stop();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLy: //点击退出
                liveManager.showQuitDialog();
                break;
            case R.id.commentEdit: //弹出输入法
                //点击弹出输入法
                showKeyboard();
                break;
            case R.id.sendButton: //发送文本消息
                // Sends only when there is text. sendText checks the length again.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                    sendText(commentEdit.getText().toString());
                }
                break;
            case R.id.photoImg: //显示关注对话框
                liveManager.showAttentionDialog();
                break;
            case R.id.attentionTxt: //关注主播
                liveManager.attentionAnchor();
                break;
            case R.id.questionLabel: //点击提问
                // Hides the button bar and the chat list, then lets the manager open the question
                // panel anchored to commentLayout.
                showButtonlayout(false);
                liveManager.showQuestionRecord(commentLayout);
                break;
            case R.id.barrageLabel: //弹幕开关
                // Toggling only works after joining the chat room. The manager flag, the icon and
                // the chat list visibility are switched together so the three stay in step.
                if (liveManager.isJoinRoom()) { //加入了聊天室才能显示弹幕界面
                    if (liveManager.isShowBarrage()) { //正在显示弹幕就不显示了
                        liveManager.setShowBarrage(false);
                        barrageImg.setImageResource(R.drawable.liveroom_nobarrage_img);
                        chatListview.setVisibility(View.GONE);
                    } else {
                        liveManager.setShowBarrage(true);
                        barrageImg.setImageResource(R.drawable.liveroom_barrage_img);
                        chatListview.setVisibility(View.VISIBLE);
                    }
                } else {
                    T.showShort("未加入聊天室，不能切换弹幕");
                }
                break;
            case R.id.shareLabel: //分享
                liveManager.showSharePop(buttonLayout);
                break;
            case R.id.showEditLabel: //展示输入框
                // Opening the input needs two checks. First the room must be live, then the chat
                // room must be joined. Either failure stops here, before the edit view or the
                // keyboard appears.
                if (!liveManager.isLive()) {
                    T.showShort("非直播中，不能使用聊天系统");
                    L.e(TAG, liveManager.toString());
                    break;
                }
                if (!liveManager.isJoinRoom()) {
                    T.showShort("未加入聊天室，不能使用聊天系统");
                    L.e(TAG, liveManager.toString());
                    break;
                }
                showEditView();
                commentLayout.requestFocus();
                showKeyboard();
                break;
            case R.id.jobListLabel: //职位列表
                showButtonlayout(false);
                liveManager.showJoblistPopWindow(commentLayout);
                break;
            case R.id.EMConnectionErrorBtn:
                // Without network the error layout stays visible. It is hidden only when a
                // reconnect attempt is actually made.
                if (!NetworkUtils.checkNet(getActivity())) {
                    T.showShort("您的网络连接有误");
                    break;
                }
                EMConnectionErrorLayout.setVisibility(View.GONE);
                liveManager.reconnectionEM();
                //重连环信服务器
                break;
            default:
                break;
        }
    }

    //初始化聊天区域
    private void initInteractiveChat() {
        // The flag is set first, so a later updateIsJoinRoom call will not run this setup again,
        // even if the activity is missing below.
        isInitChatView = true;

        numberTxt = (TextView) mMainView.findViewById(R.id.numberTxt);

        commentEdit = (EditText) mMainView.findViewById(R.id.commentEdit);
        sendButton = (Button) mMainView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);

        // With no activity the adapter and touch listener are not created, but the Timer below
        // still is.
        if (getActivity() !=null) {
            //聊天记录的时候是需要改变的
            chatAdapter = new LiveChatAdapter(liveManager.getRoomId(), getActivity());
            chatListview.setAdapter(chatAdapter);
            // When the comment input is open, any touch closes it. Otherwise, lifting a finger
            // away from the bottom schedules a return to the last message after postTime, and
            // pressing down cancels that pending return. Returning false lets the list still
            // handle scrolling.
            chatListview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (commentLayout.getVisibility() == View.VISIBLE) {
                        hideKeyboard();
                        showPressButton();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) { //手指抬起时开始定时器
                        if (!chatListview.isReachBottomEdge()) {
                            startTimer();
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //按下时清除timer的内容
                        stopTimer();
                    }
                    return false;
                }
            });
        }

        //初始化timer
        chatTimer = new Timer();
    }

    @Override
    public void updateIsJoinRoom() {
        // A successful join turns the barrage on, shows the chat list, input button and barrage
        // switch, and builds the chat area once. A failed join hides all of these and shows the
        // reconnect prompt.
        if (liveManager.isJoinRoom()) { //加入聊天室成功
            liveManager.setShowBarrage(true);
            chatListview.setVisibility(View.VISIBLE);
            showEditLabel.setVisibility(View.VISIBLE);
            barrageImg.setImageResource(R.drawable.liveroom_barrage_img);
            barrageLabel.setVisibility(View.VISIBLE);
            if (!isInitChatView) {
                initInteractiveChat();
            }
            showEMConnectionError(false);
        } else { //加入聊天室不成功的界面
            liveManager.setShowBarrage(false);
            barrageImg.setImageResource(R.drawable.liveroom_nobarrage_img);
            barrageLabel.setVisibility(View.GONE);
            showEditLabel.setVisibility(View.GONE);
            chatListview.setVisibility(View.GONE);
            showEMConnectionError(true);
        }
    }

    /**
     * Only the connection-error layout's visibility changes here. The reconnect itself is started
     * from onClick.
     */
    public void showEMConnectionError(boolean show) {
        L.i(TAG, "showEmConnectionError : " + show);
        if (show) { //显示出来
            EMConnectionErrorLayout.setVisibility(View.VISIBLE);
        } else {
            EMConnectionErrorLayout.setVisibility(View.GONE);
        }
    }

    //发送文本消息
    private void sendText(final String content) {
        // If the chat client reports it is not connected, the user is told to log in again, but
        // the code still goes on to build and send the message.
        if (content.length() > 0) {
            final EMConversation conversation = EMChatManager.getInstance().getConversationByType(liveManager.getRoomId(), EMConversation.EMConversationType.ChatRoom);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            if (!EMChatManager.getInstance().isConnected()) {
                T.show(getActivity(), "请重新登录", 3);
            }
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            GetUserInfoResponse info = XtManager.getInstance().getUserInfo(); //自己的头像和名字信息
            if (info != null) {
                // Builds the sender's display info by string concatenation. For name Ann, an empty
                // image URL and sex 1, this gives {"name":"Ann","imgurl":"","sex":1}. An empty URL
                // becomes "", and sex is written as a bare number.
                String frominfo = "{\"name\":\"" + info.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(info.getImgurl())?"":info.getImgurl()) + "\",\"sex\":" + info.getSex() + "}";
                message.setAttribute("frominfo", frominfo);
                message.setReceipt(liveManager.getRoomId());
                // The message goes into the local room conversation before sending, so the chat
                // list can show it without waiting for the result.
                conversation.addMessage(message);

                // Both results are forwarded as Messages to mhandle. Success carries the message
                // and leads to an adapter refresh. Failure carries the original text so it can be
                // quoted back to the user.
                EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Message msg = new Message();
                        msg.what = SEND_MESSAGE_SUCCESS_HANDLER;
                        msg.obj = message;
                        mhandle.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, final String error) {
                        Message msg = new Message();
                        msg.obj = content;
                        msg.what = SEND_MESSAGE_FAIL_HANDLER;
                        mhandle.sendMessage(msg);
                        L.i(TAG, "code = " + code + ", error = " + error);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                // The input is cleared and the keyboard closed right away, not after the send
                // result arrives.
                commentEdit.setText("");
                hideKeyboard();

                //延时显示按钮
                mhandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPressButton();
                    }
                }, 100);
            } else {
                T.showShort("请先登录账号");
            }
        }
    }

    @Override
    public void inRoomRefresh() {
        // Drains the queued room messages. Each one with an extras JSON that has a name triggers
        // the welcome banner. A message without extras, or whose JSON lacks a name, is skipped.
        // The queue is cleared in every case, including when parsing fails.
        QueueManager queueManager = QueueManager.getInstance();
        List<com.hyphenate.chat.EMMessage> list = queueManager.getMsglist();
        if (list != null && list.size()>0) {
            for (com.hyphenate.chat.EMMessage message:list) {
                if (message != null) {
                    String extr = message.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extr)) {
                        try {
                            JSONObject object = new JSONObject(extr);
                            String name = object.getString("name");
                            Log.i(TAG, "name = " + name + "进入了房间");
                            // Each call restarts the same banner with a new name. Because the loop
                            // runs in one pass, names A then B end with only B on screen.
                            handlerComing(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        queueManager.clearMsgMessage();
    }

    //刷新UI
    @Override
    public void refreshUI() {
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    /**
     * The name must not be null, since trim() is called on it. A name that is blank after trimming
     * shows the anonymous placeholder instead.
     */
    private void handlerComing(String name) {
        if (!TextUtils.isEmpty(name.trim())) {
            commingName.setText(name);
        } else {
            commingName.setText("匿名");
        }
        // Clearing first lets a new arrival restart the animation from the beginning, even when
        // the previous one is still playing.
        commingLayout.clearAnimation();
        commingLayout.startAnimation(comingAnimation);
    }

    /**
     * Queue of resume animations waiting to play. The same list object is also passed to both
     * ResumeAnimationManagers in initResumenAnimation.
     */
    private List<LiveroomResumeInfo> resumeTaskList = new ArrayList<>();

    //简历动画
    @Override
    public void resumeAnimParse() {
        // Turns each queued command message's extras JSON into a LiveroomResumeInfo. The keys sex,
        // userid, imgurl and name must all be present, or that message is skipped. userid is only
        // logged. The command queue is then cleared, and playback is kicked off.
        QueueManager queueManager = QueueManager.getInstance();
        List<com.hyphenate.chat.EMMessage> msgList = queueManager.getCmdlist();
        if (msgList != null && msgList.size()>0) {
            for (com.hyphenate.chat.EMMessage message:msgList) {
                if (message != null) {
                    String extr = message.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extr)) {
                        try {
                            JSONObject object = new JSONObject(extr);
                            int sex = object.getInt("sex");
                            String userid = object.getString("userid");
                            String imgurl = object.getString("imgurl");

                            String name = object.getString("name");
                            Log.i(TAG, "userid = " + userid + ",imgurl=" + imgurl + ",name=" + name + ", sex" + sex);

                            LiveroomResumeInfo resumeInfo = new LiveroomResumeInfo();
                            resumeInfo.setName(name);
                            resumeInfo.setSex(sex);
                            resumeInfo.setAvatarUrl(imgurl);
                            resumeTaskList.add(resumeInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        queueManager.clearCmdMessage();

        startResumenAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Two display slots share one queue. The first free slot takes the head at once. The second
     * slot takes the next item 1000 ms later, if it is still free. Example: three queued items
     * with both slots free means item 1 plays now, item 2 plays after one second, and item 3 stays
     * in the list.
     */
    private void startResumenAnimation() {
        if ((resumeTaskList != null) && resumeTaskList.size() > 0) {
            if (resumeAnimationManager.isFree()) {
                resumeAnimationManager.startAnimation(resumeTaskList.get(0));
                resumeTaskList.remove(0);
            }

            if (resumeAnimationOtherManager.isFree() && (resumeTaskList.size() > 0)) { //异步执行
                mhandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the delay, because the slot or the queue may have
                        // changed during that second.
                        if (resumeAnimationOtherManager.isFree() && resumeTaskList.size() > 0) {
                            LiveroomResumeInfo info = resumeTaskList.get(0);
                            info.setName(info.getName());
                            resumeAnimationOtherManager.startAnimation(info);
                            resumeTaskList.remove(0);
                        }
                    }
                }, 1000);
            }
        }
    }

    //初始化简历动画
    ResumeAnimationManager resumeAnimationManager;
    private View resumeView;
    private ImageView resumeImg;
    private ImageView resumeNumImg;
    private ImageView resumePhotoImg;
    private ImageView resumeSexImg;
    private TextView resumeNameTxt;

    ResumeAnimationManager resumeAnimationOtherManager;
    private View resumeOtherView;
    private ImageView resumeOtherImg;
    private ImageView resumeOtherNumImg;
    private ImageView resumeOtherPhotoImg;
    private ImageView resumeOtherSexImg;
    private TextView resumeOtherNameTxt;
    /**
     * Two identical view sets are each wrapped in their own ResumeAnimationManager. This lets two
     * resume animations run at the same time.
     */
    private void initResumenAnimation(View view) {
        resumeView = view.findViewById(R.id.resumeView);
        resumeImg = (ImageView) view.findViewById(R.id.resumeImg);
        resumeNumImg = (ImageView) view.findViewById(R.id.resumeNumImg);
        resumePhotoImg = (ImageView) view.findViewById(R.id.resumePhotoImg);
        resumeSexImg = (ImageView) view.findViewById(R.id.resumeSexImg);
        resumeNameTxt = (TextView) view.findViewById(R.id.resumeNameTxt);

        resumeOtherView = view.findViewById(R.id.resumeOtherView);
        resumeOtherImg = (ImageView) view.findViewById(R.id.resumeOtherImg);
        resumeOtherNumImg = (ImageView) view.findViewById(R.id.resumeOtherNumImg);
        resumeOtherPhotoImg = (ImageView) view.findViewById(R.id.resumeOtherPhotoImg);
        resumeOtherSexImg = (ImageView) view.findViewById(R.id.resumeOtherSexImg);
        resumeOtherNameTxt = (TextView) view.findViewById(R.id.resumeOtherNameTxt);
        resumeAnimationManager = new ResumeAnimationManager(getActivity(), resumeView,
                resumeImg, resumeNumImg, resumePhotoImg, resumeSexImg, resumeNameTxt, resumeTaskList);
        resumeAnimationOtherManager = new ResumeAnimationManager(getActivity(), resumeOtherView,
                resumeOtherImg, resumeOtherNumImg, resumeOtherPhotoImg, resumeOtherSexImg, resumeOtherNameTxt, resumeTaskList);
    }

    //自动翻页的定时器
    private void startTimer() {
        L.i(TAG, "startTimer");
        if (chatTimer != null) {
            if (chatTimerTask !=null) {
                chatTimerTask.cancel();
            }
            chatTimerTask = new ChatTimerTask();
            chatTimer.schedule(chatTimerTask, postTime);
        }
    }

    /**
     * Cancels only the pending task. The Timer itself stays usable, so startTimer can schedule
     * again.
     */
    private void stopTimer() {
        L.i(TAG, "stopTimer");
        if (chatTimerTask !=null) {
            chatTimerTask.cancel();
        }
    }

    /**
     * showPressButton and showEditView are the two states of the bottom area. Exactly one of the
     * button bar and the comment input is visible.
     */
    public void showPressButton() {
        buttonLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    private void showEditView() {
        buttonLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showButtonlayout(boolean isShow) {
        if (isShow) {
            buttonLayout.setVisibility(View.VISIBLE);
            if (liveManager.isShowBarrage()) {
                chatListview.setVisibility(View.VISIBLE);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            chatListview.setVisibility(View.GONE);
        }
    }

    /**
     * True from the start to the end of either the hide or the show set. A call made while either
     * one is running is ignored rather than queued.
     */
    private boolean isOpen; //顶部layer的动画是否正在播放

    //将顶部layer隐藏
    public void animateToHide(){
        L.i(TAG, "animateToHide");
//将topHeader上移动画和middleLayer左移动画组合播放
        ObjectAnimator anim = ObjectAnimator.ofFloat(topHeader, "translationY", 0.0F, -topHeader.getHeight());
        if (!TextUtils.isEmpty(answeringContent.getText().toString())) {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(middleLayer, "translationX", 0.0F, -middleLayer.getWidth());
            animatorSetHide.playTogether(anim, anim2);
        } else {
            animatorSetHide.playTogether(anim);
        }
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new android.animation.AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isOpen = true;
            }
        });
        if (!isOpen) animatorSetHide.start();

    }
    /**
     * Mirror of animateToHide: both views slide back from their off-screen offsets to 0 over 300
     * ms, with the question layer included only when answer text is present.
     */
    public void animateToShow(){//将顶部layer显示出来
        L.i(TAG, "animateToShow");
        ObjectAnimator anim = ObjectAnimator.ofFloat(topHeader, "translationY", -topHeader.getHeight(),0.0F);
        if (!TextUtils.isEmpty(answeringContent.getText().toString())) {
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(middleLayer, "translationX", -middleLayer.getWidth(), 0.0F);
            animatorSetShow.playTogether(anim, anim2);
        } else {
            animatorSetShow.playTogether(anim);
        }
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new android.animation.AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isOpen = true;
            }
        });
        if (!isOpen) animatorSetShow.start();
    }

    //弹出输入法
    private void showKeyboard() {
        animateToHide();
        try {
            mhandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the header back, then asks the input method to close the keyboard for commentEdit's
     * window 100 ms later. Nothing happens if the activity is gone by then.
     */
    private void hideKeyboard() {
        //隐藏键盘和发送按钮
        animateToShow();
        try {
            mhandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //隐藏键盘
                }
            }, 100);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    //-------------------------EMhandle
    //处理消息的handle
    private final int SEND_MESSAGE_SUCCESS_HANDLER = 0;
    private final int SEND_MESSAGE_FAIL_HANDLER = 1;

    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * Looper of the thread that builds the fragment. It also runs the delayed keyboard, button and
     * resume tasks.
     */
    Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MESSAGE_SUCCESS_HANDLER:
                    // This path assumes chatAdapter exists. That holds because sendButton only
                    // gets its listener in initInteractiveChat.
                    chatAdapter.refresh();
                    break;
                case SEND_MESSAGE_FAIL_HANDLER:
                    String contextText = (String)msg.obj;
                    T.showShort("\"" + contextText + "\"  消息发送失败");
                    L.i(TAG, "context = " + contextText + " ---- 消息发送失败");
                    break;
                default:
                    break;
            }

        }
    };

    //超过某时间，重新回到最后一条
    private final int postTime = 10*1000;

    /**
     * The same two sets are reused on every call, so their targets and listeners are set again
     * each time animateToHide or animateToShow runs.
     */
    AnimatorSet animatorSetHide = new AnimatorSet();
    AnimatorSet animatorSetShow = new AnimatorSet();
}
