/*
 * Builds the overlay shown over a live broadcast and updates it as the host pushes room events
 * into it. The host gets the shared instance, calls setLiveInterface, then setRoomid once the view
 * exists, and afterwards calls the setters and queue-draining methods as data arrives. Button
 * clicks and the back key are passed to the EnterpriseLiveInterface for the host to act on.
 * Arrival notices and resume cards come from QueueManager's message and command lists, and both
 * lists are cleared after each pass. Chat auto-scrolling runs on a Timer whose tasks post back to
 * the list's UI thread.
 */
package com.ixneza.ui.live.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.QueueManager;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.classes.LiveroomResumeInfo;
import com.ixneza.listener.EnterpriseLiveInterface;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.live.LiveChatAdapter;
import com.ixneza.ui.live.LiveroomAudienceImageAdapter;
import com.ixneza.ui.live.ResumeAnimationManager;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.MyGradientListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseLiveFragment extends DialogFragment implements View.OnClickListener {

    private View mMainView;
    /**
     * Static, so getInstance hands out the same fragment until the process ends, and its fields
     * (queues, flags) survive across uses.
     */
    private static EnterpriseLiveFragment instance;
    private EnterpriseLiveInterface liveInterface;
    private View topHeader, headLy;

    private ImageView photoImg, barrageImg, liveStatusImg;
    private TextView nameTxt,visitSnum;
    private final String TAG = EnterpriseLiveFragment.class.getSimpleName();
    /**
     * Remembers the user's barrage choice, so setButtonLayoutShow(true) does not bring back a chat
     * list the user switched off.
     */
    private boolean isShowBarrage = true;

    public static EnterpriseLiveFragment getInstance() {
        if (instance == null) {
            instance = new EnterpriseLiveFragment();
        }
        return instance;
    }

    public void setLiveInterface(EnterpriseLiveInterface mInterface) {
        this.liveInterface = mInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_layer_enterpriselive, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Resizing on soft input keeps the overlay's content above the keyboard; the dialog
        // already exists here because onCreateDialog runs before the view is created.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private View buttonLayout;
    private LiveroomAudienceImageAdapter audienceAdapter;
    private MyGradientListView chatListview;
    private View questionLayout;
    private TextView answeringName, answeringContent;

    private void initView(View view) {
        topHeader = view.findViewById(R.id.topHeader);
        view.findViewById(R.id.backLy).setOnClickListener(this);
        view.findViewById(R.id.switchCameraLabel).setOnClickListener(this);
        view.findViewById(R.id.shareLabel).setOnClickListener(this);
        view.findViewById(R.id.barrageLabel).setOnClickListener(this);
        view.findViewById(R.id.questionLabel).setOnClickListener(this);

        buttonLayout = view.findViewById(R.id.buttonLayout);

        headLy = view.findViewById(R.id.headLy);
        nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        visitSnum= (TextView) view.findViewById(R.id.visitSnum);
        // Starts the counter at zero; the text is set through a worker thread onto the UI thread,
        // so it appears shortly after initView returns.
        setVisitSnum(0);
        photoImg = (ImageView) view.findViewById(R.id.photoImg);
        barrageImg = (ImageView) view.findViewById(R.id.barrageImg);
        liveStatusImg = (ImageView) view.findViewById(R.id.liveStatusImg);
        // The header is filled only from cached user info; with no cache, headLy keeps its
        // layout-defined visibility and default image.
        GetUserInfoResponse getUserInfoResponse = DataCacheHelper.getUserInfo();
        if (getUserInfoResponse != null) {
            headLy.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getUserInfoResponse.getName())) {
                nameTxt.setText(getUserInfoResponse.getName());
            }
            if (!TextUtils.isEmpty(getUserInfoResponse.getImgurl())) {
                GlideUtils.setGlideRoundImage(getActivity(), getUserInfoResponse.getImgurl(), R.drawable.ic_header, photoImg);
            }
        }
        questionLayout = view.findViewById(R.id.questionLayout);
        answeringName = (TextView) view.findViewById(R.id.answeringName);
        answeringContent = (TextView) view.findViewById(R.id.answeringContent);
        audienceRecyclerView = (RecyclerView) mMainView.findViewById(R.id.audienceRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the audienceList field itself, which setAudienceView refills in
        // place so this reference stays current.
        audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
        audienceRecyclerView.setAdapter(audienceAdapter);
        audienceRecyclerView.setOnClickListener(this);

        chatListview = (MyGradientListView) mMainView.findViewById(R.id.chatListview);
        // Mode 1 is AbsListView's normal transcript mode, so new chat rows scroll the list down
        // only when it is already showing the bottom.
        chatListview.setTranscriptMode(1);
        commingLayout = view.findViewById(R.id.commingLayout);
        commingName = (TextView) view.findViewById(R.id.commingName);
        comingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.liveroom_coming_anim);
        // Tying visibility to the animation keeps the arrival banner on screen only while it
        // plays.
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
    }

    private LiveChatAdapter chatAdapter;

    /**
     * Must run after onViewCreated because it uses chatListview. If the fragment has no activity,
     * no adapter or touch handling is set up, but the timer is still created.
     */
    public void setRoomid(String roomid) {
        if (getActivity() != null) {
            chatAdapter = new LiveChatAdapter(roomid, getActivity());
            chatListview.setAdapter(chatAdapter);
            chatListview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing the list cancels any pending auto-scroll; releasing it away from
                    // the bottom schedules a return to the last row after postTime.
                    if (event.getAction() == event.ACTION_UP) {
                        L.i(TAG, "ACTION_UP");
                        if (!chatListview.isReachBottomEdge()) {
                            startTimer();
                        }
                    } else if (event.getAction() == event.ACTION_DOWN) {
                        L.i(TAG, "ACTION_DOWN");
                        stopTimer();
                    }
                    // Returning false leaves the touch to the list's own scrolling.
                    return false;
                }
            });
        }
        // Creates a fresh Timer on every call; until this runs, startTimer does nothing.
        chatTimer = new Timer();
    }

    private Timer chatTimer;
    /**
     * Delay in milliseconds (10 s) between the user letting go of the chat list and the scroll
     * back to the newest row.
     */
    private final int postTime = 10000;
    private ChatTimerTask chatTimerTask;

    /**
     * Cancels any pending task before scheduling, so only the latest release counts. A new
     * TimerTask is created each time because a cancelled or run task cannot be scheduled again.
     */
    private void startTimer() {
        L.i(TAG, "startTimer");
        if (chatTimer != null) {
            if (chatTimerTask != null) {
                chatTimerTask.cancel();
            }
            chatTimerTask = new ChatTimerTask();
            chatTimer.schedule(chatTimerTask, postTime);
        }
    }

    /**
     * Cancels only the pending task; the Timer stays alive for the next startTimer.
     */
    private void stopTimer() {
        L.i(TAG, "stopTimer");
        if (chatTimerTask != null) {
            chatTimerTask.cancel();
        }
    }

    /**
     * run executes on the Timer's background thread, so the scroll is posted to the list to run on
     * the UI thread.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses open the quit confirmation instead of closing the dialog, so
        // setLiveInterface must have been called before the user can press back.
        Dialog dialog = new Dialog(getActivity(), R.style.LiveroomLayerDialog) {
            @Override
            public void onBackPressed() {
                Log.e("MainDialogFragment", "onBackPressed");
                liveInterface.showQuitDialog("是否退出房间？", false);
            }
        };
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // chatAdapter is null until setRoomid has run with an attached activity.
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    private ArrayList<LiveroomAudienceItem> audienceList = new ArrayList<LiveroomAudienceItem>();
    private RecyclerView audienceRecyclerView;

    /**
     * Copies the caller's items into the field list rather than keeping the caller's list, so
     * later changes to the argument do not reach the adapter.
     */
    public void setAudienceView(ArrayList<LiveroomAudienceItem> list) {
        audienceList.clear();
        for (LiveroomAudienceItem entity : list) {
            audienceList.add(entity);
        }
        if (audienceAdapter != null) {
            audienceAdapter.updateList(audienceList);
        } else {
            audienceAdapter = new LiveroomAudienceImageAdapter(getActivity(), audienceList);
            audienceRecyclerView.setAdapter(audienceAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLy:
                liveInterface.showQuitDialog("是否退出房间？", false);
                break;
            case R.id.switchCameraLabel:
                liveInterface.changeCamera();
                break;
            case R.id.questionLabel:
                // Hides the buttons and chat before the host shows the question record anchored to
                // buttonLayout; the host is expected to call setButtonLayoutShow(true) to restore
                // them.
                setButtonLayoutShow(false);
                liveInterface.showQuestionRecord(buttonLayout);
                break;
            case R.id.barrageLabel:
                // Toggles the flag, the icon and the chat list together so the three always agree.
                if (isShowBarrage) {
                    isShowBarrage = false;
                    barrageImg.setImageResource(R.drawable.liveroom_nobarrage_img);
                    chatListview.setVisibility(View.GONE);
                } else {
                    isShowBarrage = true;
                    barrageImg.setImageResource(R.drawable.liveroom_barrage_img);
                    chatListview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shareLabel:
                liveInterface.showSharePop(buttonLayout);
                break;
            default:
                break;
        }
    }

    public void refreshUI() {
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    /**
     * Negative counts display as zero: -3 gives "0人", 12 gives "12人". If the fragment is detached
     * when the worker thread runs, the update is dropped.
     */
    public void setVisitSnum(final int snum) {
        new Thread(new Runnable() {
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            visitSnum.setVisibility(View.VISIBLE);

                            if (snum < 0) {
                                visitSnum.setText("0人");
                            } else {
                                visitSnum.setText(snum + "人");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setAnsweringQuestion(String name, String question) {
        // Either value missing hides the banner; INVISIBLE keeps its space in the layout.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(question)) {
            questionLayout.setVisibility(View.INVISIBLE);
        } else {
            questionLayout.setVisibility(View.VISIBLE);
            answeringName.setText(name);
            answeringContent.setText(question);
            // Selecting the view is what lets a TextView with marquee ellipsizing scroll its text.
            answeringContent.setSelected(true);
        }
    }

    /**
     * Hiding removes the buttons and the chat; showing brings back the chat only if the barrage is
     * switched on.
     */
    public void setButtonLayoutShow(boolean bool) {
        if (bool) {
            buttonLayout.setVisibility(View.VISIBLE);
            if (isShowBarrage) {
                chatListview.setVisibility(View.VISIBLE);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            chatListview.setVisibility(View.GONE);
        }
    }

    /**
     * Each queued message whose "extras" JSON has a "name" restarts the arrival animation, so with
     * several queued arrivals only the last name stays visible. Messages with malformed JSON or no
     * name are skipped by the catch.
     */
    public void inRoomRefresh() {
        QueueManager queueManager = QueueManager.getInstance();
        List<EMMessage> comingMsgList = queueManager.getMsglist();
        if (comingMsgList != null && comingMsgList.size() > 0) {
            for (EMMessage message : comingMsgList) {
                if (message != null) {
                    String extras = message.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extras)) {
                        try {
                            JSONObject object = new JSONObject(extras);
                            String name = object.getString("name");
                            Log.i(TAG, "name = " + name + "来了");
                            handlerComing(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The queue is cleared even when some messages failed to parse, so those are not retried.
        queueManager.clearMsgMessage();
    }

    private TextView commingName;
    private View commingLayout;
    private Animation comingAnimation;

    /**
     * Blank or whitespace-only names show a fixed fallback label. Clearing first makes a new
     * arrival restart the animation from the beginning instead of continuing the old one.
     */
    private void handlerComing(String name) {
        if (!TextUtils.isEmpty(name.trim())) {
            commingName.setText(name);
        } else {
            commingName.setText("匿名");
        }
        commingLayout.clearAnimation();
        commingLayout.startAnimation(comingAnimation);
    }

    /*
    *简历弹幕动画
    */
    private View resumeView, resumeOtherView;
    private ImageView resumeImg, resumeNumImg, resumePhotoImg, resumeSexImg, resumeOtherImg, resumeOtherNumImg
            , resumeOtherPhotoImg, resumeOtherSexImg;
    private TextView resumeNameTxt, resumeOtherNameTxt;

    /**
     * Moves each command message into resumeTaskList as a LiveroomResumeInfo. An entry is added
     * only if sex, userid, imgurl and name are all present; userid is logged but not stored. The
     * command queue is then cleared and the lanes are started.
     */
    public void resumeAnimParse() {
        QueueManager queueManager = QueueManager.getInstance();
        List<EMMessage> comingMsgList = queueManager.getCmdlist();
        if (comingMsgList != null && comingMsgList.size() > 0) {
            for (EMMessage message : comingMsgList) {
                if (message != null) {
                    String extras = message.getStringAttribute("extras", "");
                    if (!TextUtils.isEmpty(extras)) {
                        try {
                            JSONObject object = new JSONObject(extras);
                            int sex = object.getInt("sex");
                            String userid = object.getString("userid");
                            String imgurl = object.getString("imgurl");
                            String name = object.getString("name");
                            Log.i(TAG, "userid = " + userid + ",imgurl=" + imgurl + ",name=" + name + ", sex" + sex);
                            LiveroomResumeInfo info = new LiveroomResumeInfo();
                            info.setName(name);
                            info.setSex(sex);
                            info.setAvatarUrl(imgurl);
                            resumeTaskList.add(info);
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

    /**
     * 设置直播中或者连接中图片
     *
     * @param isLive 是否为 直播中
     */
    public void setLiveImg(boolean isLive) {
        if (isLive) {
            liveStatusImg.setImageResource(R.drawable.liveroom_living_img);
        } else {
            liveStatusImg.setImageResource(R.drawable.liveroom_connection_img);
        }
    }

    /**
     * The two managers drive two separate on-screen lanes, so two resume cards can show at once.
     */
    ResumeAnimationManager resumeAnimationManager;//简历第一个动画管理器
    ResumeAnimationManager resumeAnimationOtherManager;//简历第二个动画管理器

    /**
     * Lane one takes the head of the queue at once if free; lane two takes the next item one
     * second later if it is still free. Example: three queued items with both lanes free gives
     * lane one the first item now, lane two the second after 1000 ms, and leaves the third in the
     * list.
     */
    private void startResumenAnimation() {
        L.i(TAG, "startResumenAnimation");
        if (resumeTaskList != null && resumeTaskList.size() > 0) {
            if (resumeAnimationManager.isFree()) {
                L.i(TAG, "startResumenAnimation   1 hao ");
                resumeAnimationManager.startAnimation(resumeTaskList.get(0));
                resumeTaskList.remove(0);
            }
            if (resumeAnimationOtherManager.isFree() && resumeTaskList.size() > 0) {
                // new Handler() binds to the calling thread's looper, so this method has to be
                // called on a looper thread such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks again because, during the one-second delay, the lane may have
                        // become busy or the queue may have emptied.
                        if (resumeAnimationOtherManager.isFree() && resumeTaskList.size() > 0) {
                            LiveroomResumeInfo resumeInfo = resumeTaskList.get(0);
                            resumeInfo.setName(resumeInfo.getName());
                            L.i(TAG, "startResumenAnimation   2 hao ");
                            resumeAnimationOtherManager.startAnimation(resumeInfo);
                            resumeTaskList.remove(0);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * FIFO of pending resume cards, consumed from index 0 and shared with both animation managers
     * through their constructors.
     */
    private List<LiveroomResumeInfo> resumeTaskList = new ArrayList<LiveroomResumeInfo>();

    /**
     * Each lane gets its own set of views, and both lanes are given the same resumeTaskList.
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

        resumeAnimationManager = new ResumeAnimationManager(getActivity(), resumeView, resumeImg
                , resumeNumImg, resumePhotoImg, resumeSexImg, resumeNameTxt, resumeTaskList);

        resumeAnimationOtherManager = new ResumeAnimationManager(getActivity(), resumeOtherView, resumeOtherImg
                , resumeOtherNumImg, resumeOtherPhotoImg, resumeOtherSexImg, resumeOtherNameTxt, resumeTaskList);
    }
}
