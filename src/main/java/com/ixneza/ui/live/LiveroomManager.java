/*
 * Holds the state of one live-room session and relays commands to three registered views: a
 * control view, a video view and an overlay layer view. startLivePlay records the anchor and opens
 * LiveroomActivity. The views register through the setters. startLiveStream then fills in the
 * anchor details and the first stream entry, starts playback and refreshes the layer. Visitor
 * count, join state, barrage visibility and similar flags live here, and changes to them push
 * refreshes to the layer view. One shared instance is kept in a static field that quitLive and
 * onDestroy clear, so the next getInstance builds a new manager.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.ui.live.Interface.ILiveLayerView;
import com.ixneza.ui.live.Interface.ILiveVideoView;
import com.ixneza.ui.live.Interface.ILiveView;
import com.ixneza.ui.live.activity.LiveroomActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 直播间管理类
 */

public class LiveroomManager {
    private String TAG = LiveroomManager.class.getSimpleName();
    private Context mContext;
    private ILiveLayerView layerView;
    private ILiveView liveView; // 控制view
    private ILiveVideoView videoView; // 播放view

    /**
     * Shared instance. Every constructor call sets it, and quitLive and onDestroy clear it, so
     * getInstance after either of those returns a new manager with default state.
     */
    private static LiveroomManager mInstance = null;
    private String mLiverUserId; // 主播uid
    private String mVideoCoverImg; // 视频封面图
    private String mLiveRecordId; // 直播记录id
    /**
     * Set true once startLiveStream accepts a stream; only setIsLiveStream and clear change it
     * afterwards.
     */
    private boolean isLiveStream; // 判断是否播放中
    private boolean isSelfLiver; // 判断是否是自己的直播
    private boolean isJoinRoom;
    private boolean showBarrage = true; // 默认显示弹幕
    /**
     * Stays -1 until a count is set, and clear puts it back to -1.
     */
    private int historyNum = -1; //历史弹幕数量
    private LiveUserInfo mLiveUserInfo; // 直播用户信息
    private LiveInfoList mLiveStreamInfo; // 播放信息
    /**
     * Visitor count shown by the layer view; clear replaces this counter with a new one at zero.
     */
    public AtomicInteger visitSnum = new AtomicInteger(0);
    /**
     * Last uid counted by incrementVisitNum (exitId below does the same for decrementVisitNum); a
     * repeat of that same uid in a row is not counted again.
     */
    private String joinId = "";
    private String exitId = "";

    /**
     * Construction always replaces the shared instance, even when one already exists.
     */
    public LiveroomManager(Context context) {
        mContext = context;
        mInstance = this;
    }

    public static LiveroomManager getInstance(Context context) {
        if (mInstance == null) {
            // The application context lets the manager outlive the screen that first asks for it.
            mInstance = new LiveroomManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void startLivePlay(String liverUserId, String mVideoCoverImg, String mLiveRecordId) {
        // An empty anchor id aborts through quitLive instead of opening the room.
        if (TextUtils.isEmpty(liverUserId)) {
            T.showShort("该直播数据有误");
            quitLive();
            return;
        }
        this.mLiverUserId = liverUserId;
        this.mVideoCoverImg = mVideoCoverImg;
        this.mLiveRecordId = mLiveRecordId;
        // NEW_TASK is needed because mContext is normally the application context, not an
        // activity.
        mContext.startActivity(new Intent(mContext, LiveroomActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // True when the logged-in user's id equals the anchor id, that is, the viewer is watching
        // their own broadcast.
        isSelfLiver = XtManager.getInstance()
                .getUserid().equals(liverUserId);
    }

    public String getLiverUserId() {
        return mLiverUserId;
    }

    public String getVideoCoverImg() {
        return mVideoCoverImg;
    }

    public String getLiveRecordId() {
        return mLiveRecordId;
    }

    /**
     * Rejects a response with no stream entries by quitting. Otherwise it builds the anchor info,
     * keeps only the first list entry, marks playback active and runs the same start sequence as
     * onResume. liveView.initView is called without a null check, so the control view must already
     * be registered.
     */
    public void startLiveStream(GetLiveRoomInfoResponse info) {
        L.i(TAG, "startLiveStream : " + info);
        if (info == null || info.getList() == null || info.getList().size() == 0) {
            L.e(TAG, "该直播播放源不存在");
            T.showShort(mContext, "该直播播放源不存在");
            quitLive();
            return;
        }
        int loginIdentity = XtManager.getInstance().getLoginIdentity(mContext);
        // isattention arrives as an int; only 1 maps to followed, and any other value maps to not
        // followed.
        mLiveUserInfo = new LiveUserInfo(info.getImgurl(), info.getName(), info.getAge(),
                info.getPosition(), info.getSex(), info.getCompanyname(), info.getCompanyid(),
                info.getIsattention() == 1 ? true : false, info.getAnum());
        // Identity comes from the login state, not from the response.
        mLiveUserInfo.setIdentity(loginIdentity);
        L.i(TAG, mLiveUserInfo.toString());
        mLiveStreamInfo = info.getList().get(0);
        isLiveStream = true;
        startMedia();
        disapprearLoading();
        setLayerInfo();
        liveView.initView();
    }

    /**
     * Replays the start sequence with the data already stored and fetches nothing; like
     * startLiveStream, it needs a registered control view.
     */
    public void onResume() {
        startMedia();
        disapprearLoading();
        setLayerInfo();
        liveView.initView();
    }

    /**
     * 退出直播流程
     */
    public void quitLive() {
        if (liveView != null) {
            liveView.showQuitDialog();
        }
        // Only the static reference is dropped; this object's fields and views stay as they are.
        mInstance = null;
    }

    public boolean isJoinRoom() {
        return isJoinRoom;
    }

    /**
     * Also refreshes the join state shown by the layer when a layer is attached.
     */
    public void setIsJoinRoom(boolean isJoinRoom) {
        this.isJoinRoom = isJoinRoom;
        if (layerView != null) {
            layerView.updateIsJoinRoom();
        }
    }

    public LiveUserInfo getLiveUserInfo() {
        // With no anchor info yet, warns the user and caches an empty instance (null strings, zero
        // numbers, not followed), so the warning shows only once until startLiveStream replaces
        // it.
        if (mLiveUserInfo == null) {
            T.showShort("播放数据有误，请重新再试");
            mLiveUserInfo = new LiveUserInfo();
        }
        return mLiveUserInfo;
    }

    public LiveInfoList getLiveStreamInfo() {
        return mLiveStreamInfo;
    }

    public boolean isSelfLiver() {
        return isSelfLiver;
    }

    public void setIsLiveStream(boolean isLiveStream) {
        this.isLiveStream = isLiveStream;
    }

    public boolean isLiveStream() {
        return isLiveStream;
    }

    public boolean isShowBarrage() {
        return showBarrage;
    }

    public void setShowBarrage(boolean showBarrage) {
        this.showBarrage = showBarrage;
    }

    public int getHistoryNum() {
        return historyNum;
    }

    public void setHistoryNum(int n) {
        historyNum = n;
    }

    public void setVisitNum(int value) {
        visitSnum.getAndSet(value);
        if (layerView != null) {
            layerView.updateVisitSnum();
        }
    }

    /**
     * Synchronized so that the compare and the update of joinId happen together. A call is skipped
     * only when uid is non-empty and equals the last counted uid. An empty uid always counts and
     * leaves joinId unchanged. Example: joins u1, u1, u2, u1 raise the count by 3.
     */
    public synchronized void incrementVisitNum(String uid) {
        if (!(!TextUtils.isEmpty(joinId) && !TextUtils.isEmpty(uid) && uid.equals(joinId))) {
            L.i(TAG, "username.equals(joinId):" + joinId.equals(uid));
            if (!TextUtils.isEmpty(uid)) {
                joinId = uid;
            }
            visitSnum.incrementAndGet();
            if (layerView != null) {
                layerView.updateVisitSnum();
            }
        }
    }

    /**
     * Mirror of incrementVisitNum using exitId, so a repeated exit of the same uid in a row lowers
     * the count once; the count is not floored at zero.
     */
    public synchronized void decrementVisitNum(String uid) {
        if (!(!TextUtils.isEmpty(exitId) && !TextUtils.isEmpty(uid) && uid.equals(exitId))) {
            if (!TextUtils.isEmpty(uid)) {
                exitId = uid;
            }
            visitSnum.decrementAndGet();
            if (layerView != null) {
                layerView.updateVisitSnum();
            }
        }
    }

    public int getVisitNum() {
        return visitSnum.get();
    }

    /**
     * 直播用户信息类
     */
    public class LiveUserInfo {
        private String imgurl; // 头像
        private String name; // 名字
        private int age; // 年龄
        private String position; // 职位
        private int sex; // 性别
        private String companyname; // 公司名称
        private String companyid;   // 公司id
        private boolean isattention; // 是否关注
        private int anum;
        private int identity;       //用户身份

        /**
         * Inner rather than static, so setIsattention can reach the manager's layerView. identity
         * is not a constructor argument and is set afterwards through setIdentity.
         */
        public LiveUserInfo(String imgurl, String name, int age, String position, int sex,
                            String companyname, String companyid, boolean isattention, int anum) {
            this.imgurl = imgurl;
            this.name = name;
            this.age = age;
            this.position = position;
            this.sex = sex;
            this.companyname = companyname;
            this.companyid = companyid;
            this.isattention = isattention;
            this.anum = anum;
        }

        /**
         * Used for the placeholder from getLiveUserInfo; every field keeps its default.
         */
        public LiveUserInfo() {
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public int getAge() {
            return age;
        }

        public String getPosition() {
            return position;
        }

        public int getSex() {
            return sex;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanyid() {
            return companyid;
        }

        public boolean getIsattention() {
            return isattention;
        }

        public void setIsattention(boolean isattention) {
            this.isattention = isattention;
            // Uses the manager's current layer, so a change made after the layer is dropped only
            // updates the stored flag.
            if (layerView != null) {
                // 更新关注按钮
                layerView.setLiverUserInfo();
            }
        }

        public int getAnum() {
            return anum;
        }

        @Override
        public String toString() {
            return "identity =" + identity +
                    " name = " + name +
                    ", imgurl = " + imgurl +
                    ", age = " + age +
                    ", position = " + position +
                    ", sex = " + sex +
                    ", companyname = " + companyname +
                    ", companyid = " + companyid +
                    ", isattention = " + isattention +
                    ", anum = " + anum;
        }
    }

    /**
     * Each setter just replaces the reference; onDestroy clears all three.
     */
    public void setLiveView(ILiveView view) {
        liveView = view;
    }

    public void setVideoView(ILiveVideoView view) {
        videoView = view;
    }

    public void setLayerView(ILiveLayerView layerView) {
        this.layerView = layerView;
    }

    /**
     * LiveView控制
     **/

    public void showQuitDialog() {
        // The control-view relays here have no null check, so they must only be called while a
        // control view is registered.
        liveView.showQuitDialog();
    }

    public void showJoblistPopWindow(View view) {
        liveView.showJoblistPopWindow(view);
    }

    public void attentionAnchor() {
        liveView.attentionAnchor();
    }

    public void showAttentionDialog() {
        liveView.showAttentionDialog();
    }

    public void showSharePop(View view) {
        liveView.showSharePop(view);
    }

    public void showQuestionRecord(View view) {
        liveView.showQuestionRecord(view);
    }

    public void reconnectionEM() {
        liveView.reconnectionEM();
    }

    /**
     * LiveLayerView控制
     **/
    public void showLayerView() {
        // Layer relays below do nothing when no layer is attached, for example after clear or
        // onDestroy.
        if (layerView != null) {
            layerView.showLayerView();
        }
    }

    public void setLayerInfo() {
        if (layerView != null) {
            layerView.setLiverUserInfo();
        }
    }

    public void resumeAnimParse() {
        if (layerView != null) {
            layerView.resumeAnimParse();
        }
    }

    public void updateAnsweringQuestion(GetLiveAQuestionResponse response) {
        if (layerView != null) {
            layerView.updateAnsweringQuestion(response);
        }
    }

    public void inRoomRefresh() {
        if (layerView != null) {
            layerView.inRoomRefresh();
        }
    }

    public void refreshUI() {
        if (layerView != null) {
            layerView.refreshUI();
        }
    }

    public void updateAudienceView(ArrayList<LiveroomAudienceItem> itemInfo) {
        if (layerView != null) {
            layerView.updateAudienceView(itemInfo);
        }
    }


    public void showWaiting(boolean isOpen) {
        L.i(TAG, "isShow waiting : " + isOpen);
        if (videoView != null) {
            videoView.showWaiting(isOpen);
        }
    }

    public void showButtonlayout(boolean flag) {
        // No null check here, so this call needs an attached layer view.
        layerView.showButtonlayout(flag);
    }

    /**
     * LiveVideoView控制
     **/
    public void showLoading() {
        // Video relays do nothing when no video view is registered.
        if (videoView != null) {
            videoView.showLoading();
        }
    }

    public void disapprearLoading() {
        if (videoView != null) {
            videoView.disapprearLoading();
        }
    }

    public void startMedia() {
        if (videoView != null) {
            videoView.startMedia();
        }
    }

    public void stopMedia() {
        if (videoView != null) {
            videoView.stopMedia();
        }
    }

    /**
     * 清空直播间数据
     */
    public void clear() {
        // Resets per-room flags and counters. Barrage becomes false here, although a fresh manager
        // starts with true. layerView.clear is called unchecked, so a layer must be attached.
        // Afterwards the layer is dropped, while the video and control views stay registered.
        isLiveStream = false;
        // 判断是否自己IM进入房间id
        isJoinRoom = false;
        visitSnum = new AtomicInteger(0);
        showBarrage = false;
        historyNum = -1;
        layerView.clear();
        layerView = null;
    }

    /**
     * Tears down each registered view in turn: the layer is dismissed then cleared, the video view
     * cleared and the control view closed. It drops the references and releases the shared
     * instance. Flags and counters are not reset here; a manager from a later getInstance starts
     * fresh.
     */
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        if (layerView != null) {
            layerView.dismiss();
            layerView.clear();
            layerView = null;
        }
        if (videoView != null) {
            videoView.clear();
            videoView = null;
        }
        if (liveView != null) {
            liveView.closeLive();
            liveView = null;
        }
        mInstance = null;
    }

}
