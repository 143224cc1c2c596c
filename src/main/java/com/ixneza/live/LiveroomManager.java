/*
 * Keeps the state of the current live room: stream paths, room id, follow count, viewer count and
 * a status enum. It also forwards UI actions to three view interfaces registered by the screen.
 * Callers fill it via setLiveRoomInfo, attach views via setLiveView, setLayerView and
 * setVideoView, and read or change state through getters and setters. Most forwards to the layer
 * and video views check for null and do nothing when no view is set. clear resets room data
 * between rooms. onDestroy detaches all views and drops the static instance, so the next
 * getInstance builds a fresh one.
 */
package com.ixneza.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixneza.live.Interface.ILiveLayerView;
import com.ixneza.live.Interface.ILiveVideoView;
import com.ixneza.live.Interface.ILiveView;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveroomManager {
    private String TAG = LiveroomManager.class.getSimpleName();
    private Context mContext;

    /**
     * Loading is the start and reset state. sendReconnectMessage sets Connecting, and onResume
     * acts only when the state is Sharing.
     */
    public static enum LiveRoomStatus {
        Loading, Playing, Connecting, NoNetwork, HangUp, Sharing
    }

    private LiveRoomStatus liveStatus = LiveRoomStatus.Loading;

    /**
     * Shared single instance. Both the constructor and getInstance assign it, and onDestroy sets
     * it back to null.
     */
    private static LiveroomManager instance;
    /**
     * 直播页 views
     */
    private ILiveView liveView;
    private ILiveLayerView layerView;
    private ILiveVideoView videoView;

    /**
     * Counts current viewers. clear swaps in a new AtomicInteger, so code holding the old object
     * no longer sees updates.
     */
    public AtomicInteger visitSnum = new AtomicInteger(0);

    private boolean isJoinRoom;
    private boolean isLive;
    private boolean isSelf;// 用来表示是不是自己的直播
    private boolean showBarrage = true;

    private GetLiveRoomInfoResponse liveRoomInfo;

    private int attentionNum;
    private boolean isAttention;
    private String roomId;
    private String rtmpPath;
    private String httpPath;
    /**
     * -1 is the initial value, and clear restores it.
     */
    private int historyNum = -1;
    private String videoimg = "";

    public LiveInfoList livePlayInfo;

    /**
     * Every construction overwrites the static instance, so the most recently built manager is
     * what getInstance returns.
     */
    public LiveroomManager(Context context) {
        mContext = context;
        instance = this;
    }

    /**
     * The context is used only when no instance exists yet. Later calls return the existing
     * manager and ignore the argument.
     */
    public static LiveroomManager getInstance(Context context) {
        if (instance == null) {
            instance = new LiveroomManager(context);
        }
        return instance;
    }

    /**
     * Follow state becomes true only when getIsattention returns 1; any other value gives false.
     * Room id and both paths come from the first list entry. If the list is null or empty, they
     * keep their previous values.
     */
    public void setLiveRoomInfo(GetLiveRoomInfoResponse response) {
        liveRoomInfo = response;
        this.attentionNum = response.getAnum();
        this.isAttention = response.getIsattention() == 1 ? true : false;

        if (response.getList() != null && response.getList().size() > 0) {
            livePlayInfo = (LiveInfoList) response.getList().get(0);
            this.roomId = livePlayInfo.getRoomid();
            this.httpPath = livePlayInfo.getUrl();
            this.rtmpPath = livePlayInfo.getRtmpurl();
        }
    }

    public int getVisitNum() {
        return visitSnum.get();
    }

    public LiveRoomStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(LiveRoomStatus status) {
        this.liveStatus = status;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isLive() {
        return isLive;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public GetLiveRoomInfoResponse getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isJoinRoom() {
        return isJoinRoom;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public String getRtmpPath() {
        return rtmpPath;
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

    public void setHistoryNum(int historyNum) {
        this.historyNum = historyNum;
    }

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    @Override
    public String toString() {
        return "attentionNum=" + attentionNum + ", " + "isAttention=" + isAttention
                + ", roomId=" + roomId + ", " + "rtmpPath=" + rtmpPath
                + ", httpPath=" + httpPath;
    }

    public void setLiveView(ILiveView liveView) {
        this.liveView = liveView;
    }

    public void setVideoView(ILiveVideoView videoView) {
        this.videoView = videoView;
    }

    public void setLayerView(ILiveLayerView layerView) {
        this.layerView = layerView;
    }

    /**
     * 分享中返回时恢复播放
     */
    public void onResume() {
        // Only a return from sharing restarts playback. The waiting indicator is shown first, and
        // then the media is restarted through the video view.
        if (liveStatus == LiveRoomStatus.Sharing) {
            showWaiting(true);
            resumeMedia();
        }
    }

    /**
     * 显示退出对话框
     */
    public void showQuitDialog() {
        // The liveView forwards here are not null-checked, so setLiveView must have been called
        // before any of them.
        liveView.showQuitDialog();
    }

    /**
     * 显示职位列表弹窗
     */
    public void showJoblistPopWindow(View view) {
        liveView.showJoblistPopWindow(view);
    }

    /**
     * 关注
     */
    public void attentionAnchor() {
        liveView.attentionAnchor();
    }

    /**
     * 显示关注对话框
     */
    public void showAttentionDialog() {
        liveView.showAttentionDialog();
    }

    /**
     * 显示分享对话框
     */
    public void showSharePop(View v) {
        liveView.showSharePop(v);
    }

    /**
     * 显示回答问题列表对话框
     */
    public void showQuestionRecord(View v) {
        liveView.showQuestionRecord(v);
    }

    /**
     * 重连
     */
    public void reconnectionEM() {
        liveView.reconnectionEM();
    }

    /**
     * 其他
     */
    public void showLayerView() {
        // Unlike most layerView forwards, this one is not null-guarded.
        layerView.showLayerView();
    }

    public void resumeAnimParse() {
        if (layerView != null)
            layerView.resumeAnimParse();
    }

    /**
     * Each call shows a toast and moves the count by exactly one. For example, 10 becomes 11 on
     * true, and 10 becomes 9 on false. setInfo then lets the layer view redraw the count.
     */
    public void setIsAttention(boolean isAttention) {// false取消关注
        if (isAttention) {
            T.showShort("关注成功！");
            this.isAttention = true;
            this.attentionNum++;
        } else {
            T.showShort("取消关注！");
            this.attentionNum--;
            this.isAttention = false;
        }

        setInfo();//刷新关注
    }

    public void updateAnsweringQuestion(GetLiveAQuestionResponse qdetail) {
        if (layerView != null)
            layerView.updateAnsweringQuestion(qdetail);
    }

    public void inRoomRefresh() {
        if (layerView != null)
            layerView.inRoomRefresh();

    }

    public void refreshUI() {
        if (layerView != null)
            layerView.refreshUI();
    }

    public void updateAudienceView(ArrayList<LiveroomAudienceItem> audiencelist) {
        if (layerView != null)
            layerView.updateAudienceView(audiencelist);

    }

    public void showWaiting(boolean isShow) {
        L.i(TAG, "isShow waiting : " + isShow);
        if (layerView != null)
            layerView.showWaiting(isShow);
    }

    /**
     * The layer view is told after the flag is stored, so it reads the new value.
     */
    public void setIsJoinRoom(boolean isJoinRoom) {
        this.isJoinRoom = isJoinRoom;
        if (layerView != null)
            layerView.updateIsJoinRoom();
    }

    public void showButtonlayout(boolean isShow) {
        layerView.showButtonlayout(isShow);
    }

    public void setVisitNum(int visitNum) {
        // Overwrites the count outright, unlike the per-user increment and decrement below.
        visitSnum.getAndSet(visitNum);
        if (layerView != null)
            layerView.updateVisitSnum();
    }

    private String joinId = "";
    private String exitId = "";

    /**
     * Skips a repeated join only when the id equals the last id counted. For example, "a","a"
     * counts once, but "a","b","a" counts three times. An empty id always counts and leaves joinId
     * unchanged. Synchronized so the check and the update of joinId happen together.
     */
    public synchronized void incrementVisitNum(String id) {
        if (TextUtils.isEmpty(joinId) || TextUtils.isEmpty(id) || !id.equals(joinId)) {
            L.i(TAG, "username.equals(joinId):" + TextUtils.equals(id, joinId));
            if (!TextUtils.isEmpty(id))
                joinId = id;
            visitSnum.incrementAndGet();
            if (layerView != null)
                layerView.updateVisitSnum();
        }
    }

    /**
     * Mirrors incrementVisitNum with its own exitId. This way a leave is deduplicated separately
     * from a join by the same user.
     */
    public synchronized void decrementVisitNum(String id) {
        if (TextUtils.isEmpty(exitId) || TextUtils.isEmpty(id) || !id.equals(exitId)) {
            if (!TextUtils.isEmpty(id))
                exitId = id;
            visitSnum.decrementAndGet();
            if (layerView != null)
                layerView.updateVisitSnum();
        }
    }

    public void setInfo() {
        if (layerView != null)
            layerView.setInfo();
    }

    public void showLoading() {
        if (videoView != null)
            videoView.showLoading();
    }

    public void disapprearLoading() {

        if (videoView != null)
            videoView.disapprearLoading();
    }

    /**
     * Does nothing without a video view. Otherwise it shows the waiting indicator and marks the
     * status Connecting before asking the view to reconnect.
     */
    public void sendReconnectMessage() {
        if (videoView != null) {
            showWaiting(true);
            setLiveStatus(LiveRoomStatus.Connecting);
            videoView.sendReconnectMessage();
        }
    }

    public void resumeMedia() {
        if (videoView != null)
            videoView.startMedia();
    }

    public void stopMedia() {
        if (videoView != null)
            videoView.stopMedia();

    }

    /**
     * Resets room data for reuse. showBarrage becomes false here, although a new manager starts
     * with true.
     */
    public void clear() {
        liveStatus = LiveRoomStatus.Loading;
        isLive = false;
        attentionNum = 0;
        isAttention = false;
        livePlayInfo = null;
        roomId = "";
        isJoinRoom = false;
        isSelf = false;
        httpPath = "";
        rtmpPath = "";
        visitSnum = new AtomicInteger(0);
        showBarrage = false;
        historyNum = -1;
        liveRoomInfo = null;
        // layerView is dereferenced without a check, so a layer view must be attached before clear
        // is called. Afterwards it is null, and the guarded forwards become no-ops.
        layerView.clear();
        layerView = null;
        videoimg = "";
    }

    /**
     * Each view is cleaned up only if present. Room data fields are not reset here; dropping the
     * static instance makes the next getInstance call construct a new manager.
     */
    public void onDestroy() {
        if (layerView != null) {
            layerView.dismiss();
            layerView.clear();
            layerView = null;
        }
        if (videoView != null) {
            videoView.clear();
            videoView = null;
        }
        liveView = null;
        instance = null;
    }

}
