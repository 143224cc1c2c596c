/*
 * Runs the overlay layer of a live room as a full-window dialog fragment drawn over the stream.
 * The overlay holds a header with the streamer's name, avatar, visit count and audience strip, a
 * question banner, a chat list, a bottom button bar and a comment editor. LiveroomManager is
 * fetched in onViewCreated and owns the room state; it calls back into this class through
 * ILiveLayerView, and most clicks here are handed back to it. Chat is set up lazily:
 * updateIsJoinRoom must report a joined room before initInteractiveChat builds the adapter, editor
 * and send button that sendText and the touch handling rely on. Messages queued in QueueManager
 * drive the arrival banner and two resume animations, while a Handler and a Timer bring send
 * results and auto-scrolling back to the UI thread.
 */
package com.ixneza.ui.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.QueueManager;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.classes.LiveroomResumeInfo;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.util.NetworkUtils;
import com.ixneza.ui.live.Interface.ILiveLayerView;
import com.ixneza.ui.live.LiveChatAdapter;
import com.ixneza.ui.live.LiveroomAudienceImageAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.live.ResumeAnimationManager;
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
 * Description :  直播间 调度器
 */

public class LiveroomLayerFragment extends DialogFragment implements ILiveLayerView, View.OnClickListener {

    /**
     * Set in onViewCreated. Click handlers, the back-press override and every ILiveLayerView
     * callback use it, so they assume the view has been created.
     */
    private LiveroomManager liveManager;
    /**
     * The single shared fragment handed out by getInstance; only clear() resets it.
     */
    private static LiveroomLayerFragment instance;
    private final String TAG = LiveroomLayerFragment.class.getSimpleName();
    private View mainLayout;
    private View mMainView;
    private View headLy;
    private TextView visitSnum, attentionTxt, nameTxt;
    private RecyclerView audienceRecyclerView;
    private ImageView photoImg, liveStatusImg;
    private LiveroomAudienceImageAdapter audienceAdapter;
    /**
     * Backing list owned by this fragment. updateAudienceView replaces its contents in place, so
     * the adapter built in initView keeps reading the same list object.
     */
    private ArrayList<LiveroomAudienceItem> audienceList = new ArrayList<>();

    private View questionLayout, middleLayer;
    private TextView answeringName, answeringContent;

    private View commentLayout, EMConnectionErrorLayout;
    private EditText commentEdit;
    private Button sendButton;
    private String roomid;
    private View topHeader, buttonLayout;
    private View showEditLabel, shareLabel, questionLabel, barrageLabel, jobListLabel, backLy;
    private ImageView barrageImg;
    private View commingLayout;//有人进入直播间
    private TextView commingName;
    private Animation comingAnimation;
    /**
     * FIFO of pending resume animations. resumeAnimParse appends to it, startResumenAnimation
     * removes from the head, and both ResumeAnimationManager instances are built with this same
     * list.
     */
    private List<LiveroomResumeInfo> resumeTaskList = new ArrayList<>();
    private View resumeView, resumeOtherView;
    private ImageView resumeImg, resumeNumImg, resumePhotoImg, resumeOtherPhotoImg, resumeSexImg, resumeOtherSexImg, resumeOtherImg, resumeOtherNumImg;
    private TextView resumeNameTxt, resumeOtherNameTxt;
    /**
     * Two managers drive two separate layouts, so two queued entries can be on screen at the same
     * time.
     */
    ResumeAnimationManager resumeAnimationManager;
    ResumeAnimationManager resumeAnimationOtherManager;

    public MyGradientListView chatListview;
    /**
     * False until initInteractiveChat runs. initView resets it for each new view, and
     * updateIsJoinRoom checks it so the chat adapter, editor binding and timer are built once per
     * view.
     */
    private boolean isInitChatView;
    /**
     * Codes for mhandle. A success code only refreshes the chat adapter, so a sent message appears
     * in the list from the handler's thread.
     */
    private final int SEND_MESSAGE_SUCCESS_HANDLER = 0;
    private final int SEND_MESSAGE_FAIL_HANDLER = 1;
    private LiveChatAdapter chatAdapter;
    private TextView numberTxt;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It receives send results and also carries the 100 ms and 1000 ms
     * delayed steps used elsewhere in this class.
     */
    Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MESSAGE_SUCCESS_HANDLER:
                    chatAdapter.refresh();
                    break;

                case SEND_MESSAGE_FAIL_HANDLER:
                    // For a failure code, obj must be the String that was sent. It is shown in
                    // quotes in a toast and written to the log.
                    String contextText = (String) msg.obj;
                    T.showShort("\"" + contextText + "\"" + "  消息发送失败");
                    L.i(TAG, "context = " + contextText + " ----" + " 消息发送失败");
                    break;
            }
        }
    };

    /**
     * Lazily creates the shared fragment. After clear() has run, the next call builds a new one.
     */
    public static LiveroomLayerFragment getInstance() {
        if (instance == null)
            instance = new LiveroomLayerFragment();
        return instance;
    }

    /**
     * 1:Called to have the fragment instantiate its user interface view.
     * This will be called between onCreate(Bundle) and onActivityCreated(Bundle).
     * 2:If you return a View from here, you will later be called in onDestroyView()
     * when the view is being released.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // Inflated with attachToRoot false; the DialogFragment later places the returned view as
        // the dialog's content.
        mMainView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        // Tapping empty overlay space while the comment editor is open during a live stream closes
        // the keyboard and swaps the editor back for the button bar.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveManager.isLiveStream() && commentLayout.getVisibility() == View.VISIBLE) {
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
        // Registers this fragment as the manager's layer view, then binds every widget. The window
        // flags come afterwards, once onCreateDialog has already supplied the dialog.
        liveManager = LiveroomManager.getInstance(getActivity());
        liveManager.setLayerView(this);
        initView(view);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom comment bar
        // stays above it. STATE_HIDDEN keeps the keyboard closed on entry, and KEEP_SCREEN_ON
        // stops the screen from sleeping during playback.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        // Uses a custom dialog style. Back presses go to the manager's quit confirmation instead
        // of the default dismissal.
        Dialog dialog = new Dialog(getActivity(), R.style.LiveroomLayerDialog) {
            @Override
            public void onBackPressed() {
                liveManager.showQuitDialog();
            }
        };
        return dialog;
    }

    /**
     * This callback and the next three lifecycle callbacks only log their name and defer to the
     * superclass.
     */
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


    /**
     * Binds the widgets and their listeners; called once per view from onViewCreated. The chat
     * editor, send button and chat adapter are left to initInteractiveChat.
     */
    private void initView(View view) {
        mainLayout = view.findViewById(R.id.mainLayout);
        topHeader = view.findViewById(R.id.topHeader);
        backLy = view.findViewById(R.id.backLy);
        backLy.setOnClickListener(this);

        // view and mMainView are the same inflated root here, so this lookup returns the same
        // header as the one a few lines above.
        topHeader = mMainView.findViewById(R.id.topHeader);
        headLy = mMainView.findViewById(R.id.headLy);
        nameTxt = (TextView) mMainView.findViewById(R.id.nameTxt);
        visitSnum = (TextView) mMainView.findViewById(R.id.visitSnum);
        photoImg = (ImageView) mMainView.findViewById(R.id.photoImg);
        liveStatusImg = (ImageView) mMainView.findViewById(R.id.liveStatusImg);
        attentionTxt = (TextView) mMainView.findViewById(R.id.attentionTxt);
        attentionTxt.setOnClickListener(this);
        photoImg.setOnClickListener(this);
        //先用空列表初始化Adapter，数据由updateAudienceView更新
        audienceRecyclerView = (RecyclerView) mMainView.findViewById(R.id.audienceRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平显示
        audienceRecyclerView.setLayoutManager(linearLayoutManager);
        audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
        audienceRecyclerView.setAdapter(audienceAdapter);

        questionLayout = mMainView.findViewById(R.id.questionLayout);//主持正在回答的问题布局
        middleLayer = mMainView.findViewById(R.id.middleLayer);//为了动画显示直播间信息和问题布局特意设置的
        answeringName = (TextView) mMainView.findViewById(R.id.answeringName);
        answeringContent = (TextView) mMainView.findViewById(R.id.answeringContent);


        chatListview = (MyGradientListView) mMainView.findViewById(R.id.chatListview);
        // TRANSCRIPT_MODE_NORMAL auto-scrolls to new items only when the last item is already
        // visible, so a user reading older messages is not pulled down.
        chatListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        commentLayout = view.findViewById(R.id.bottomLayout);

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
        commingLayout = view.findViewById(R.id.commingLayout);
        commingName = (TextView) view.findViewById(R.id.commingName);
        // One shared Animation object. Its listener makes the arrival banner visible when it
        // starts and INVISIBLE, which keeps the layout space, when it ends.
        comingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.liveroom_coming_anim);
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
        initResumenAnimation(view);
        // Cleared for a freshly bound view, so chat setup will run again for it on the next join.
        isInitChatView = false;
    }

    @Override
    public void showLayerView() {
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLiverUserInfo() {
        // Header fields are filled only when name or image URL is non-empty, and either one makes
        // the header block visible.
        LiveroomManager.LiveUserInfo liveUserInfo = liveManager.getLiveUserInfo();//先拿头像和名字
        int identityInt = liveUserInfo.getIdentity();
        if (liveUserInfo != null) {
            if (!TextUtils.isEmpty(liveUserInfo.getName())) {
                nameTxt.setText(liveUserInfo.getName());
                headLy.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(liveUserInfo.getImgurl())) {
                GlideUtils.setGlideRoundImage(getActivity(), liveUserInfo.getImgurl(), R.drawable.ic_header, photoImg);
                headLy.setVisibility(View.VISIBLE);
            }
        }
        // The visit count is refreshed through its own method because that method posts to the UI
        // thread.
        updateVisitSnum();
        // The follow button is hidden and the avatar made non-clickable when the viewer is the
        // streamer or identity is 1. Otherwise the follow button shows only while getIsattention()
        // is false, and the avatar opens the follow dialog.
        if (liveManager.isSelfLiver() || identityInt == 1) {
            attentionTxt.setVisibility(View.GONE);
            photoImg.setEnabled(false);
        } else {
            attentionTxt.setVisibility(View.VISIBLE);
            photoImg.setEnabled(true);
            if (!liveUserInfo.getIsattention())
                attentionTxt.setVisibility(View.VISIBLE);
            else
                attentionTxt.setVisibility(View.GONE);
        }
        // Layout for an active room: the status icon is hidden, and the audience strip and the
        // question and share buttons are shown.
        liveStatusImg.setVisibility(View.GONE);
        audienceRecyclerView.setVisibility(View.VISIBLE);
        questionLabel.setVisibility(View.VISIBLE);
        shareLabel.setVisibility(View.VISIBLE);
        // The job list button appears only for identity 0.
        if (identityInt == 0) {
            jobListLabel.setVisibility(View.VISIBLE);
        } else {
            jobListLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateVisitSnum() {
        // Starts a thread only to hop back to the UI thread through runOnUiThread, and returns
        // early if the fragment is detached. A negative count from the manager is shown as 0: -1
        // becomes "0" plus the unit suffix, while 25 becomes "25" plus the suffix.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        visitSnum.setVisibility(View.VISIBLE);
                        L.i(TAG, "visitSnum:" + liveManager.getVisitNum());
                        if (liveManager.getVisitNum() < 0) {
                            visitSnum.setText("0" + "人");
                        } else
                            visitSnum.setText(liveManager.getVisitNum() + "人");
                    }
                });
            }
        }).start();

    }

    @Override
    public void updateAudienceView(ArrayList<LiveroomAudienceItem> list) {
        // Replaces the shown audience in place. list must be non-null because addAll reads it. If
        // no adapter exists yet, one is created on the same backing list.
        audienceList.clear();
        audienceList.addAll(list);
        if (audienceAdapter != null)
            audienceAdapter.updateList(audienceList);
        else {
            audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
            audienceRecyclerView.setAdapter(audienceAdapter);
        }
    }

    @Override
    public void updateAnsweringQuestion(GetLiveAQuestionResponse response) {
        // The banner is hidden with INVISIBLE, keeping its space, unless both the asker's name and
        // the content are non-empty.
        if (response == null || TextUtils.isEmpty(response.getName()) || TextUtils.isEmpty(response.getContent())) {
            questionLayout.setVisibility(View.INVISIBLE);
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            answeringName.setText(response.getName());
            answeringContent.setText(response.getContent());
            // Selection is what lets a TextView with marquee ellipsizing scroll long content.
            answeringContent.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes overlay clicks; most cases delegate to LiveroomManager.
        switch (view.getId()) {
            case R.id.commentEdit:
                showKeyboard();
                break;
            // Only non-empty text is sent. commentEdit and sendButton are bound, and sendButton
            // gets this listener, only in initInteractiveChat.
            case R.id.sendButton:
                if (!TextUtils.isEmpty(commentEdit.getText().toString()))
                    sendText(commentEdit.getText().toString());
                break;
            case R.id.photoImg:
                liveManager.showAttentionDialog();
                break;
            case R.id.attentionTxt:
                liveManager.attentionAnchor();
                break;
            case R.id.backLy:
                liveManager.showQuitDialog();
                break;
            // Hides the button bar and chat list before the manager shows its popup anchored at
            // commentLayout. showButtonlayout(true) restores them.
            case R.id.questionLabel:
                showButtonlayout(false);
                liveManager.showQuestionRecord(commentLayout);
                break;
            // The barrage toggle works only after joining the chat room. It flips the manager's
            // flag, the icon and the chat list visibility together so the three stay in step.
            case R.id.barrageLabel:
                if (liveManager.isJoinRoom()) {
                    if (liveManager.isShowBarrage()) {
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
            case R.id.shareLabel:
                liveManager.showSharePop(buttonLayout);
                break;
            // The editor opens only while streaming and after joining the chat room. Otherwise a
            // toast explains why, and the manager's state is logged.
            case R.id.showEditLabel:
                if (!liveManager.isLiveStream()) {
                    T.showShort("非直播中，不能使用聊天系统");
                    L.e(TAG, liveManager.toString());
                } else if (!liveManager.isJoinRoom()) {
                    T.showShort("未加入聊天室，不能使用聊天系统");
                    L.e(TAG, liveManager.toString());
                } else {
                    showEditView();
                    commentLayout.requestFocus();
                    showKeyboard();
                }
                break;
            case R.id.jobListLabel:
                showButtonlayout(false);
                liveManager.showJoblistPopWindow(commentLayout);
                break;
            // Retry checks the network first; while offline the error banner stays visible. Once
            // online it hides the banner and asks the manager to reconnect.
            case R.id.EMConnectionErrorBtn:
                if (!NetworkUtils.checkNet(getActivity())) {
                    T.showShort("您的网络连接有误");
                    break;
                }
                EMConnectionErrorLayout.setVisibility(View.GONE);
                liveManager.reconnectionEM();
                break;
        }
    }

    private void initInteractiveChat() {
        // The room id comes from the stream info. An empty id is only logged and toasted, and
        // setup continues with it.
        roomid = liveManager.getLiveStreamInfo().getRoomid();
        if (TextUtils.isEmpty(roomid)) {
            L.e(TAG, "initInteractiveChat : roomid = null");
            T.showShort("房间号有误");
        }
        isInitChatView = true;
        numberTxt = (TextView) mMainView.findViewById(2131756583);
        commentEdit = (EditText) mMainView.findViewById(R.id.commentEdit);
        sendButton = (Button) mMainView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
        // The chat adapter and the touch listener need an attached activity, so both are skipped
        // when there is none.
        if (getActivity() != null) {
            chatAdapter = new LiveChatAdapter(roomid, getActivity());
            chatListview.setAdapter(chatAdapter);
            // With the editor open, any touch on the chat list closes it. Otherwise, lifting the
            // finger while not at the bottom schedules a scroll back to the newest message, and a
            // new press cancels a pending one. Returning false lets the list still handle
            // scrolling itself.
            chatListview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (commentLayout.getVisibility() == View.VISIBLE) {
                        hideKeyboard();
                        showPressButton();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (!chatListview.isReachBottomEdge())
                            startTimer();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        stopTimer();
                    }
                    return false;
                }
            });
        }

        // startTimer does nothing until this timer exists.
        chatTimer = new Timer();
    }

    @Override
    public void updateIsJoinRoom() {
        // Joining turns barrage on, shows the chat list, editor and barrage buttons, builds the
        // chat views on the first join and hides the error banner. Not being joined turns barrage
        // off, hides those controls and shows the error banner.
        if (liveManager.isJoinRoom()) {
            liveManager.setShowBarrage(true);
            chatListview.setVisibility(View.VISIBLE);
            showEditLabel.setVisibility(View.VISIBLE);
            barrageImg.setImageResource(R.drawable.liveroom_barrage_img);
            barrageLabel.setVisibility(View.VISIBLE);
            if (!isInitChatView) {
                initInteractiveChat();
            }
            showEMConnectionError(false);
        } else {
            liveManager.setShowBarrage(false);
            barrageImg.setImageResource(R.drawable.liveroom_nobarrage_img);
            barrageLabel.setVisibility(View.GONE);
            showEditLabel.setVisibility(View.GONE);
            chatListview.setVisibility(View.GONE);
            showEMConnectionError(true);
        }
    }

    public void showEMConnectionError(boolean show) {
        L.i(TAG, "showEmConnectionError : " + show);
        if (show)
            EMConnectionErrorLayout.setVisibility(View.VISIBLE);
        else
            EMConnectionErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 发送文本消息
     *
     * @param content 消息内容
     */
    private void sendText(String content) {
        if (content.length() > 0) {
            // Builds a chat-room text message addressed to roomid further down. A disconnected
            // client only triggers a toast, and the send still goes ahead.
            EMClient.getInstance().chatManager().getConversation(roomid, EMConversation.EMConversationType.ChatRoom);
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            if (!EMClient.getInstance().isConnected()) {
                T.show(getActivity(), "请重新登录", 3);
            }
            EMTextMessageBody txtBody = new EMTextMessageBody(content);
            message.addBody(txtBody);
            // Sender details come from the cached user profile. Without a cached profile nothing
            // is sent and a login toast is shown.
            GetUserInfoResponse info = DataCacheHelper.getUserInfo();
            if (info != null) {
                StringBuilder builder = new StringBuilder();
                // frominfo is JSON text built by hand. For example, name X with no image and sex 1
                // gives {"name":"X","imgurl":"","sex":1}; a missing image URL becomes an empty
                // string.
                builder.append("{\"name\":\"").append(info.getName()).append("\",\"imgurl\":\"").append(TextUtils.isEmpty(info.getImgurl()) ? "" : info.getImgurl()).append("\",\"sex\":").append(info.getSex()).append("}");
                String frominfo = builder.toString();
                message.setAttribute("frominfo", frominfo);//这里设置你自定义的一些字段
                message.setTo(roomid);
                // 发消息
                EMClient.getInstance().chatManager().sendMessage(message);
                // 设置消息监听
                message.setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        android.os.Message msg = new android.os.Message();
                        msg.what = SEND_MESSAGE_SUCCESS_HANDLER;
                        msg.obj = message;
                        mhandle.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progressValue, String status) {

                    }
                });
                // Clears the editor and starts closing the keyboard. The editor-to-button swap
                // runs 100 ms later, matching the 100 ms delay inside hideKeyboard.
                commentEdit.setText("");
                hideKeyboard();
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
    public  void inRoomRefresh(){

        // Drains the message queue in QueueManager. Each message with a non-empty extras attribute
        // holding a name key triggers the arrival banner. Malformed JSON or a missing key is
        // printed and skipped, and the queue is cleared afterwards either way.
        QueueManager queueManager = QueueManager.getInstance();
        List<EMMessage> list = queueManager.getMsglist();
        if (list != null && list.size() > 0) {
            for (EMMessage mgs : list) {
                if (mgs != null) {
                    JSONObject json;
                    String extr = mgs.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extr)) {
                        try {
                            json = new JSONObject(extr);
                            String name = json.getString("name");
                            Log.i(TAG, "name = " + name + "进入了房间");
                            // Each call restarts the same banner animation, so when several
                            // arrivals come in one batch only the last name stays visible.
                            handlerComing(name);//有人进入直播间
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        queueManager.clearMsgMessage();
    }

    @Override
    public void refreshUI() {
        // Does nothing before the chat adapter exists, that is, before the first join.
        if (chatAdapter != null)
            chatAdapter.refresh();
    }

    private void handlerComing(String name) {
        // name must be non-null. A name that is blank after trimming is shown as an anonymous
        // label.
        if (!TextUtils.isEmpty(name.trim()))
            commingName.setText(name);
        else
            commingName.setText("匿名");
        // clearAnimation makes a banner that is already running restart from the beginning.
        commingLayout.clearAnimation();
        commingLayout.startAnimation(comingAnimation);
    }

    /**
     * 解析队列中的命令消息并播放动画
     */
    @Override
    public void resumeAnimParse() {
        // Each queued command message whose extras JSON holds sex, userid, imgurl and name becomes
        // a LiveroomResumeInfo appended to resumeTaskList; userid is only logged. A missing key
        // throws JSONException and that entry is skipped. The queue is then cleared and playback
        // starts.
        QueueManager queueManager = QueueManager.getInstance();
        List<EMMessage> msgList = queueManager.getCmdlist();
        if (msgList != null && msgList.size() > 0) {
            for (EMMessage mgs : msgList) {
                if (mgs != null) {
                    JSONObject json;
                    String extr = mgs.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extr)) {
                        try {
                            json = new JSONObject(extr);
                            int sex = json.getInt("sex");
                            String userid = json.getString("userid");
                            String imgurl = json.getString("imgurl");
                            String name = json.getString("name");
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
        // Cancels any pending auto-scroll task when the fragment is destroyed.
        stopTimer();
    }

    /**
     * Takes up to two entries from the head of the queue. Example with three queued: the first
     * goes to the main layout at once if it is free. If the other layout is free, the second is
     * taken 1000 ms later, after rechecking that the layout is still free and the queue is
     * non-empty. The third waits for a later call.
     */
    private void startResumenAnimation() {
        if (resumeTaskList != null && resumeTaskList.size() > 0) {
            if (resumeAnimationManager.isFree()) {
                resumeAnimationManager.startAnimation(resumeTaskList.get(0));//启动队列中的第一个动画
                resumeTaskList.remove(0);
            }
            if (resumeAnimationOtherManager.isFree() && resumeTaskList.size() > 0) {
                mhandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumeAnimationOtherManager.isFree() && resumeTaskList.size() > 0) {
                            LiveroomResumeInfo resumeInfo = resumeTaskList.get(0);
                            resumeInfo.setName(resumeInfo.getName());
                            resumeAnimationOtherManager.startAnimation(resumeInfo);//在另一个布局上启动动画
                            resumeTaskList.remove(0);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Binds the two resume layouts and gives each one its own ResumeAnimationManager. Both
     * managers share resumeTaskList.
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

        resumeAnimationManager = new ResumeAnimationManager(getActivity(), resumeView, resumeImg, resumeNumImg, resumePhotoImg, resumeSexImg, resumeNameTxt, resumeTaskList);
        resumeAnimationOtherManager = new ResumeAnimationManager(getActivity(), resumeOtherView, resumeOtherImg, resumeOtherNumImg, resumeOtherPhotoImg, resumeOtherSexImg, resumeOtherNameTxt, resumeTaskList);
    }

    /**
     * Runs on the Timer's background thread, so the scroll is posted to the list's UI thread.
     */
    class ChatTimerTask extends TimerTask {
        @Override
        public void run() {
            chatListview.post(new Runnable() {
                @Override
                public void run() {
                    chatListview.scrollToLastPostion();
                }
            });
        }
    }

    private Timer chatTimer;
    private ChatTimerTask chatTimerTask;

    /**
     * Replaces any pending scroll task with one that fires once after postTime (10 * 1000 = 10 000
     * ms, that is 10 s). A cancelled TimerTask cannot be scheduled again, so a new instance is
     * made each time.
     */
    private void startTimer() {
        L.i(TAG, "startTimer");
        if (chatTimer == null)
            return;
        if (chatTimerTask != null) {
            chatTimerTask.cancel();
        }
        chatTimerTask = new ChatTimerTask();
        chatTimer.schedule(chatTimerTask, postTime);
    }

    /**
     * Cancels only the pending task; the Timer and its thread keep running.
     */
    private void stopTimer() {
        L.i(TAG, "stopTimer");
        if (chatTimerTask != null)
            chatTimerTask.cancel();
    }

    /**
     * The button bar and the comment editor are shown alternately; showEditView does the reverse.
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
     * Delay before the chat list scrolls back to the latest message, in milliseconds.
     */
    private final int postTime = 10 * 1000;

    /**
     * Set while either header animation is running. Both start calls skip when it is set, so a
     * hide and a show never run at the same time.
     */
    private boolean isOpen;
    AnimatorSet animatorSetHide = new AnimatorSet();
    AnimatorSet animatorSetShow = new AnimatorSet();

    public void animateToHide() {
        L.i(TAG, "animateToHide");
        // Over 300 ms the header slides up by its own height. For example, a 120 px header moves
        // from 0 to -120. When a question is showing, the middle layer also slides left by its
        // width. Sizes are read at call time, so a view that has not been laid out measures 0 and
        // does not move.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(topHeader, "translationY", 0, -topHeader.getHeight());
        if (!TextUtils.isEmpty(answeringContent.getText().toString())) {
            ObjectAnimator leftAnim = ObjectAnimator.ofFloat(middleLayer, "translationX", 0, -middleLayer.getWidth());
            animatorSetHide.playTogether(topAnim, leftAnim);
        } else {
            animatorSetHide.playTogether(topAnim);
        }
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen)
            animatorSetHide.start();
    }

    public void animateToShow() {
        L.i(TAG, "animateToShow");
        // The reverse of animateToHide: each layer slides from its hidden offset back to 0 over
        // 300 ms, and the middle layer moves only when a question is showing.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(topHeader, "translationY", -topHeader.getHeight(), 0);
        if (!TextUtils.isEmpty(answeringContent.getText().toString())) {
            ObjectAnimator leftAnim = ObjectAnimator.ofFloat(middleLayer, "translationX", -middleLayer.getWidth(), 0);
            animatorSetShow.playTogether(topAnim, leftAnim);
        } else {
            animatorSetShow.playTogether(topAnim);
        }
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen)
            animatorSetShow.start();
    }

    private void showKeyboard() {
        // Hides the header first, then shows the keyboard for commentEdit after 100 ms through
        // mhandle. The posted runnable returns if the fragment has been detached by then.
        animateToHide();
        try {
            mhandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void hideKeyboard() {
        // Restores the header, then hides the keyboard for commentEdit's window after 100 ms,
        // skipping that step if the fragment has been detached.
        animateToShow();
        try {
            mhandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }, 100);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 释放资源
     */
    @Override
    public void clear() {
        // Drops the shared reference so the next getInstance creates a new fragment; this object
        // itself is left as it is.
        instance = null;
    }
}
