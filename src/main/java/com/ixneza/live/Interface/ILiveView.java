/*
 * Declares the actions a live-room screen offers: loading data, View-anchored popups, dialogs,
 * following and reconnecting.
 */
package com.ixneza.live.Interface;

import android.view.View;

public interface ILiveView {
    void requestData();

    void showJoblistPopWindow(View view);

    void showSharePop(View view);

    void showQuitDialog();

    void showQuestionRecord(View view);

    void attentionAnchor();

    void dismissLayer();

    void showAttentionDialog();

    void reconnectionEM();
}
