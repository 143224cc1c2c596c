/*
 * Lets callers drive a video view's loading indicator, media playback, reconnection and cleanup.
 */
package com.ixneza.live.Interface;

public interface ILiveVideoView {

    void showLoading();

    void disapprearLoading();

    void stopMedia();

    void startMedia();

    void resumeMedia();

    void sendReconnectMessage();

    void clear();
}
