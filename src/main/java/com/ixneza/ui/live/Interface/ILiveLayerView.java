/*
 * Declares the operations a live layer view must provide; two of them take a question response or
 * an audience list, and one takes a flag for the button layout.
 */
package com.ixneza.ui.live.Interface;

import com.ixneza.classes.LiveroomAudienceItem;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;

import java.util.ArrayList;

public interface ILiveLayerView {
    void clear();
    void dismiss();
    void refreshUI();
    void setLiverUserInfo();
    void showLayerView();
    void updateAnsweringQuestion(GetLiveAQuestionResponse response);
    void updateAudienceView(ArrayList<LiveroomAudienceItem> datalist);
    void updateVisitSnum();
    void updateIsJoinRoom();
    void inRoomRefresh();
    void resumeAnimParse();
    void showButtonlayout(boolean show);
}
