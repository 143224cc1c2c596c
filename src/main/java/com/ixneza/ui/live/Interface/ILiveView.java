/*
 * Declares the operations a live screen must provide; the share, question-record and job-list
 * popups each take a View argument.
 */
package com.ixneza.ui.live.Interface;

import android.view.View;

public interface ILiveView {

    void requestData();
    void initView();
    void attentionAnchor();
    void showAttentionDialog();
    void showSharePop(View dropView);
    void showQuestionRecord(View dropView);
    void showJoblistPopWindow(View dropView);
    void closeLive();
    void showQuitDialog();
    void dismissLayer();
    void reconnectionEM();
}
