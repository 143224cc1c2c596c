package com.ixneza.listener;

import android.view.View;

public interface EnterpriseLiveInterface {
    void showAudiencePop(View v);

    void showQuestionRecord(View v);

    void showQuitDialog(String messages, boolean isRoomCreator);

    void changeCamera();

    void showSharePop(View v);
}
