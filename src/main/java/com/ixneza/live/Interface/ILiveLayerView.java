/*
 * Declares the callbacks an overlay view implements so other code can clear it, refresh it, show
 * or hide its parts, and pass in the current question response or the audience list without
 * knowing the concrete view.
 */
package com.ixneza.live.Interface;

import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.classes.LiveroomAudienceItem;

import java.util.ArrayList;

public interface ILiveLayerView {
    void clear();

    void updateAnsweringQuestion(GetLiveAQuestionResponse getliveAQuestionResponse);

    void resumeAnimParse();

    void updateIsJoinRoom();

    void updateVisitSnum();

    void showButtonlayout(boolean show);

    void showWaiting(boolean b);

    void updateAudienceView(ArrayList<LiveroomAudienceItem> audienceItems);

    void setInfo();

    void refreshUI();

    void dismiss();

    void inRoomRefresh();

    void showLayerView();
}
