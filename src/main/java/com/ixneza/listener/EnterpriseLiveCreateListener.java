package com.ixneza.listener;

public interface EnterpriseLiveCreateListener {

    void onBackPress();

    void continueLive();

    void changeCamera();

    void createLiveRoom();
}
