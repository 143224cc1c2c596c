/*
 * Declares the loading, waiting and media start/stop operations of a live video view; showWaiting
 * takes a flag.
 */
package com.ixneza.ui.live.Interface;

public interface ILiveVideoView {
    void           showLoading();
    void           disapprearLoading();
    void           showWaiting(boolean b);
    void           startMedia();
    void           stopMedia();
    void           clear();
}
