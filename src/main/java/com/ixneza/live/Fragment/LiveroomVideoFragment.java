/*
 * Plays a live room's video stream in a fragment with the PLDroid player; LiveroomManager drives
 * it through the ILiveVideoView methods. startMedia picks the RTMP path when one is set, otherwise
 * the HTTP path, and prepare builds a player from the AVOptions made in initView, attaches the
 * surface and prepares asynchronously, so playback begins in onPrepared. Player callbacks report
 * back to the manager: buffering info shows or hides the waiting indicator and sets the Playing
 * status, and errors release the player and, while the room is live, schedule a reconnect on the
 * main-thread handler, switching from RTMP to HTTP on the first failure. mMediaPlayer, mVideoPath
 * and mIsStopped are the state shared by the lifecycle callbacks, the player callbacks and the
 * handler.
 */
package com.ixneza.live.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.common.Util;
import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.live.Interface.ILiveVideoView;
import com.ixneza.live.LiveroomManager;
import com.ixneza.live.LiveroomManager.LiveRoomStatus;
import com.ixneza.util.L;
import com.ixneza.util.NetUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.IOException;
import java.util.HashMap;

public class LiveroomVideoFragment extends BaseFragment implements ILiveVideoView, View.OnClickListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnVideoSizeChangedListener, PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnBufferingUpdateListener {
    private final String TAG = LiveroomVideoFragment.class.getSimpleName();
    /**
     * Cached by getNewInstance and reset to null by clear, so every getNewInstance call between
     * two clear calls returns the same fragment.
     */
    static LiveroomVideoFragment instance = null;
    /**
     * SurfaceSize
     **/
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private boolean mIsLiveStreaming = false;
    /**
     * Set by startMedia and swapped to the HTTP path by isPlayRtmp after an error; prepare reads
     * it only when it has to build a new player.
     */
    private String mVideoPath;
    /**
     * Set true by stopMedia and back to false once onPrepared starts playback; resumeMedia uses it
     * to choose between rebuilding through prepare and simply calling start.
     */
    private boolean mIsStopped = false;
    private SurfaceView mSurfaceView;
    private AVOptions mAVOptions;
    //该类提供的MediaPlayer接口与Android中的MediaPlayer基本类似
    public PLMediaPlayer mMediaPlayer;

    private View mMainView;

    private LiveroomManager liveManager;


    private View loadLayout;
    private ImageView loadDefaultImg;
    private AnimationDrawable LoadingAnim;

    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private final int MESSAGE_ID_WAITING = 0x02;

    /**
     * Bound to the main looper, so reconnects and the waiting indicator always run on the UI
     * thread whichever thread posts them. With no network, a reconnect re-arms itself through
     * sendReconnectMessage, which polls every 500 ms until the network returns and only then calls
     * prepare.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ID_RECONNECTING:
                    if (getActivity() == null) {
                        break;
                    }
                    if (!NetUtil.isNetworkAvailable(getActivity())) {
                        sendReconnectMessage();
                        break;
                    }
                    prepare();
                    break;
                case MESSAGE_ID_WAITING:
                    // Reached only if onInfo did not remove this message within its 1000 ms delay.
                    liveManager.showWaiting(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Surface destruction only detaches the display and keeps the player alive, so surfaceCreated
     * or prepare can attach the new surface to the same player later.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            L.i(TAG, "surfaceCreated");
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
            L.i(TAG, "surfaceChanged");
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            L.i(TAG, "surfaceDestroyed");
            releaseWithoutStop();
        }
    };
    private Toast mToast = null;
    /**
     * Starts true, so showToastTips shows nothing before the first onResume.
     */
    private boolean mIsActivityPaused = true;

    public static LiveroomVideoFragment getNewInstance() {
        if (instance == null) {
            instance = new LiveroomVideoFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");

        // Inflated once with no parent and kept, so each onCreateView call returns this same view.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_liveroom, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // A view returned from an earlier onCreateView may still sit in its old container, and
        // Android refuses to add a view that already has a parent, so the old container is emptied
        // first.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.i(TAG, "onStart");
        // Playback resumes only when the room is neither Sharing nor Loading; the waiting
        // indicator stays up until onInfo reports that buffering ended or rendering started.
        if (LiveRoomStatus.Sharing != liveManager.getLiveStatus() && LiveRoomStatus.Loading != liveManager.getLiveStatus()) {
            resumeMedia();
            liveManager.showWaiting(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        mIsActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        mIsActivityPaused = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        // This fully releases the player and sets mIsStopped, so resumeMedia in the next onStart
        // rebuilds it through prepare.
        stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        release();
        // Gives up the focus requested with the same null listener in initView.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    private void initView() {
        // Must run before initLoading, because showLoading reads the cover image from liveManager.
        bindLiveManager();
        initLoading();
        mSurfaceView = (SurfaceView) mMainView.findViewById(R.id.SurfaceView);
        mSurfaceView.getHolder().addCallback(mCallback);

        // Built once and shared by every player that prepare creates; onError changes it for
        // players created later.
        mAVOptions = new AVOptions();

        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 10 * 1000);
        mAVOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        mAVOptions.setInteger("probesize", 128 * 1024);
        // Some optimization with buffering mechanism when be set to 1
        mAVOptions.setInteger("live-streaming", 1);
        mAVOptions.setInteger("delay-optimization", 1);
        // 1 -> hw codec enable, 0 -> disable
        mAVOptions.setInteger("mediacodec", 0);
        // With this at 0, playback is started by the explicit start call in onPrepared.
        mAVOptions.setInteger("start-on-prepared", 0);
        // set audio focus
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    //播放完成回调
    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Log.d(TAG, "Play Completed !");
        mSurfaceView.setBackgroundColor(Color.BLACK);
    }

    //播放出错回调
    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
        boolean isNeedReconnect = false;
        L.e(TAG, "Error happened, errorCode = " + errorCode);
        // Most cases only log. Only -2003 changes behaviour: it turns hardware decoding off in the
        // shared options for the next player and forces an immediate reconnect.
        switch (errorCode) {
            case -2:
                L.e(TAG, "Invalid URL !");
                break;
            case -875574520:
                L.e(TAG, "404 resource not found !");
                break;
            case -111:
                L.e(TAG, "Connection refused !");
                break;
            case -110:
                L.e(TAG, "Connection timeout !");
                break;
            case -541478725:
                L.e(TAG, "Empty playlist !");
                break;
            case -11:
                L.e(TAG, "Stream disconnected !");
                break;
            case -5:
                L.e(TAG, "Network IO Error !");
                break;
            case -825242872:
                L.e(TAG, "Unauthorized Error !");
                break;
            case -2001:
                L.e(TAG, "Prepare timeout !");
                break;
            case -2002:
                L.e(TAG, "Read frame timeout !");
                break;
            case -1:
                L.e(TAG, "unknown error !");
                break;
            //硬编码播放错误
            case -2003:
                //关闭硬编码继续播放
                mAVOptions.setInteger("mediacodec", 0);
                isNeedReconnect = true;
                break;
            default:
                L.e(TAG, "unknown error !");
                break;
        }
        // The player is released before any retry, so the reconnect's prepare builds a new one
        // from mVideoPath and the current options.
        release();

        if (liveManager.isLive()) {
            // isPlayRtmp also rewrites mVideoPath. Example: an RTMP failure switches to the HTTP
            // path and retries after 500 ms; a later failure on HTTP with code -5 shows the toast
            // and retries after 5000 + 500 ms.
            if (isPlayRtmp()) {
                isNeedReconnect = true;
            }

            if (isNeedReconnect) {
                sendReconnectMessage();
            } else {
                showToastTips("连接失败");
                // A sendReconnectMessage call during these five seconds clears this runnable along
                // with the other pending handler work, so only one reconnect stays queued.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendReconnectMessage();
                    }
                }, 5 * 1000);
            }
        }

        // Returning true tells the player that the error was handled here.
        return true;
    }

    /**
     * Returns true only when the current path equals the manager's RTMP path, and in that case
     * also switches mVideoPath to the HTTP path. Once the path is HTTP, later calls return false.
     */
    private boolean isPlayRtmp() {
        boolean isrtmp = false;
        if (liveManager == null) {
            liveManager = LiveroomManager.getInstance(getActivity());
        }
        if (mVideoPath.equals(liveManager.getRtmpPath())) {
            mVideoPath = liveManager.getHttpPath();
            L.i(TAG, "mVideoPath = " + mVideoPath);
            isrtmp = true;
        }
        return isrtmp;
    }

    //播放状态回调
    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        Log.i(TAG, "OnInfo what = " + what + ", extra = " + extra);
        switch (what) {
            // buffering start
            case 701:
                // Delayed by one second so that short stalls never bring up the waiting indicator.
                mHandler.sendEmptyMessageDelayed(MESSAGE_ID_WAITING, 1000);
                break;
            // buffering end / video rendering start
            case 702:
            case 3:
                // Cancels a pending waiting message before marking the room Playing.
                mHandler.removeMessages(MESSAGE_ID_WAITING);
                liveManager.setLiveStatus(LiveRoomStatus.Playing);
                liveManager.showWaiting(false);
                HashMap<String, String> metaData = mMediaPlayer.getMetadata();
                Log.i(TAG, "meta: " + metaData.toString());
                break;
            //硬编码出错
            case 802:
                Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                break;
            default:
                break;
        }
        return true;
    }


    //当媒体流准备好了，这个回调函数就会被调用
    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        Log.i(TAG, "On Prepared !");
        // The player is prepared with start-on-prepared 0, so playback starts only here.
        mMediaPlayer.start();
        mIsStopped = false;
    }

    //播放的视频大小改变时回调
    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int sar_num, int sar_den) {
        L.i("AAA", "fragment onVideoSizeChanged ： " + height);
        Log.d(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height + ", sar = " + sar_num + ", den = " + sar_den);
        // The surface is always sized to the screen width, with the height scaled to keep the
        // video's aspect ratio. Example: 640x360 video on a 1080-wide screen takes the first
        // branch, giving 1080 by 1080*360/640 = 607; 1920x1080 video takes the second, giving 1080
        // by 1080*1080/1920 = 607 after integer division.
        if (mSurfaceView != null) {
            // A zero dimension is replaced by 720x480 so that neither branch divides by zero.
            if (width == 0 || height == 0) {
                width = 720;
                height = 480;
            }
            Pair<Integer, Integer> mScreenSize = Util.getResolution(getActivity());
            int videoWidth = width;
            int videoHeight = height;
            ViewGroup.LayoutParams mLayoutParams = mSurfaceView.getLayoutParams();
            if (videoWidth < mScreenSize.first) {
                videoHeight = mScreenSize.first * videoHeight / videoWidth;
                videoWidth = mScreenSize.first;
                mLayoutParams.width = videoWidth;
                mLayoutParams.height = videoHeight;
            } else {
                mLayoutParams.width = mScreenSize.first;
                mLayoutParams.height = mScreenSize.first * videoHeight / videoWidth;
            }
            mSurfaceView.setLayoutParams(mLayoutParams);

        }
    }

    //当缓冲更新时回调
    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {

    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; it hands the quit prompt to the manager.
        switch (v.getId()) {
            case R.id.backLy:
                liveManager.showQuitDialog();
                break;
        }
    }

    /**
     * Binds only once, and registers this fragment as the manager's video view so the manager can
     * call startMedia, showLoading and the other interface methods.
     */
    public void bindLiveManager() {
        if (liveManager == null) {
            L.i(TAG, "bindLiveManager");
            liveManager = LiveroomManager.getInstance(getActivity());
            liveManager.setVideoView(this);
        }
    }


    /**
     * With a player already present this only reattaches the surface (and seeks when not live
     * streaming); it never changes the data source, so a new mVideoPath takes effect only after
     * the player has been released.
     */
    private void prepare() {
        L.i(TAG, "prepare");
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            if (!mIsLiveStreaming) {
                mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
            }
        } else {
            try {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    // Every listener points back at this fragment, and prepareAsync returns at
                    // once; the result arrives later through onPrepared or onError.
                    mMediaPlayer = new PLMediaPlayer(getActivity(), mAVOptions);
                    mMediaPlayer.setOnPreparedListener(this);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    // A partial wake lock keeps the CPU running while the stream plays.
                    mMediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
                    mMediaPlayer.setDataSource(mVideoPath);
                    if (mSurfaceView != null) {
                        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                    }
                    mMediaPlayer.prepareAsync();
                } else {
                    T.showShort("找不到播放源");
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                releaseFailedPlayer();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                releaseFailedPlayer();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                releaseFailedPlayer();
            } catch (IOException e) {
                e.printStackTrace();
                releaseFailedPlayer();
            }

        }

    }

    private void releaseFailedPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Only detaches the surface; decoding and the stream keep running.
     */
    public void releaseWithoutStop() {
        L.i(TAG, "releaseWithoutStop");
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Unlike stopMedia, this leaves mIsStopped unchanged.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void sendReconnectMessage() {
        // Clears every pending message and runnable, including the waiting message and the delayed
        // retry from onError, so at most one reconnect is queued.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    @Override
    public void startMedia() {
        L.i(TAG, "startMedia");
        // The RTMP path wins whenever it is non-empty; the HTTP path is used only as a fallback.
        if (!TextUtils.isEmpty(liveManager.getRtmpPath())) {
            mVideoPath = liveManager.getRtmpPath();
        } else {
            mVideoPath = liveManager.getHttpPath();
        }
        prepare();
    }

    @Override
    public void resumeMedia() {
        L.i(TAG, "resumeMedia");
        // After a full stop there is no player left to resume, so prepare has to build one again
        // from mVideoPath.
        if (mIsStopped) {
            prepare();
        } else if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void stopMedia() {
        L.i(TAG, "stopMedia");
        // Runs unless the fragment is already stopped with no player, so calling it twice after a
        // full stop does nothing.
        if (!mIsStopped || mMediaPlayer != null) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
            mIsStopped = true;
            mMediaPlayer = null;
        }
    }

    private void showToastTips(final String tips) {
        if (mIsActivityPaused || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled so that repeated errors do not queue up
                // messages.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * 初始化加载动画
     */
    private void initLoading() {
        loadLayout = mMainView.findViewById(R.id.loadLayout);
        loadDefaultImg = (ImageView) mMainView.findViewById(R.id.loadDefaultImg);

        ImageView bufferLoading = (ImageView) mMainView.findViewById(R.id.bufferLoading);
        // The bufferLoading view's background must be an AnimationDrawable, or this cast throws.
        LoadingAnim = (AnimationDrawable) bufferLoading.getBackground();
        showLoading();
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        loadLayout.setVisibility(View.VISIBLE);
        // The manager's cover image is shown blurred behind the animation only when one is set.
        if (!TextUtils.isEmpty(liveManager.getVideoimg())) {
            GlideUtils.setGlideBlurImage(getActivity(), liveManager.getVideoimg(), loadDefaultImg);
        }
        LoadingAnim.start();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void disapprearLoading() {
        // Only the cover image fades, over 500 ms; the whole loading layout is hidden once the
        // fade ends, and the waiting indicator then appears if the room is not Playing yet.
        if (loadLayout.getVisibility() == View.VISIBLE) {
            AlphaAnimation disappearAnimation = new AlphaAnimation(1, 0);
            disappearAnimation.setDuration(500);
            disappearAnimation.setFillAfter(false);
            loadDefaultImg.startAnimation(disappearAnimation);
            disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    loadLayout.setVisibility(View.GONE);
                    LoadingAnim.stop();

                    liveManager.showLayerView();
                    if (liveManager.getLiveStatus() != LiveRoomStatus.Playing) {
                        liveManager.showWaiting(true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void clear() {
        L.i(TAG, "clear");
        instance = null;
        releaseWithoutStop();
        mSurfaceView = null;
    }
}
