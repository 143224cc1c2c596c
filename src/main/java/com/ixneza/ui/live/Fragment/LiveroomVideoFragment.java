/*
 * Hosts the video player for a live room: it plays the room's stream in a SurfaceView and shows
 * loading and buffering overlays around it. A LiveroomManager obtained in bindLiveManager drives
 * it through the ILiveVideoView methods. startMedia picks the stream URL and calls prepare, which
 * builds a PLMediaPlayer wired to the listeners in this class. Those listeners start playback,
 * toggle the waiting overlay, resize the surface and switch to the HTTP stream on error. The
 * player reference is shared by the lifecycle callbacks, the surface callback, stopMedia, release
 * and clear, so each one checks it for null first.
 */
package com.ixneza.ui.live.Fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.live.Interface.ILiveVideoView;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.IOException;

public class LiveroomVideoFragment extends BaseFragment implements ILiveVideoView, View.OnClickListener {
    private final static String TAG = LiveroomVideoFragment.class.getSimpleName();
    /**
     * Shared by getNewInstance so repeated calls return the same fragment; clear() resets it to
     * null so the next call builds a fresh one.
     */
    static LiveroomVideoFragment instance;


    private Animation disappearWaitAnimation;
    private ImageView waitLoadingImage;
    private View waitLoadLayout;
    private AnimationDrawable waitLoadingAnim;

    private AnimationDrawable LoadingAnim;
    private ImageView loadDefaultImg;
    private View loadLayout;
    private LiveroomManager liveManager;
    /**
     * Set to the screen size in pixels in initView and used as the bounds when the video is fitted
     * in onVideoSizeChanged.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private boolean mIsLiveStreaming = false;

    private String mVideoPath;

    private AVOptions mAVOptions;
    // Surface
    private SurfaceView mSurfaceView;
    /**
     * Keeps stopMedia from stopping twice; it is reset to false when a new player is built and
     * again in onPrepared.
     */
    private boolean mIsStopped = false;

    private View mMainView;
    public PLMediaPlayer mMediaPlayer;

    /**
     * Returns the cached fragment if one exists, so the same view and player survive repeated
     * lookups until clear() is called.
     */
    public static LiveroomVideoFragment getNewInstance() {
        if (instance == null) {
            instance = new LiveroomVideoFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate");
        // The layout is inflated once with no parent and kept for the fragment's lifetime, so
        // onCreateView can hand back the same view tree each time.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_liveroom, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // The kept view may still sit in the container of a previous view creation; that parent is
        // emptied first, because adding a view that already has a parent throws.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // initView runs on every onCreateView, so the manager binding, the AVOptions and the audio
        // focus request are redone each time the view is recreated.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        // Resumes a player that onPause paused; if the player was released or never built, there
        // is nothing to resume.
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        if (null != mMediaPlayer) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }

    private void initView() {
        // Must come first: initLoading calls showLoading, which reads the cover image from
        // liveManager.
        bindLiveManager();
        initLoading();
        mSurfaceView = (SurfaceView) mMainView.findViewById(R.id.SurfaceView);
        mSurfaceView.getHolder().addCallback(mCallback);
        // The player is always configured for live streaming here, with a 10 second prepare
        // timeout and software decoding.
        boolean isLiveStreaming = true;
        mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;
        mAVOptions = new AVOptions();
        mAVOptions.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        mAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        mAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, isLiveStreaming ? 1 : 0);

        AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested with a null listener, so focus changes are not reported back;
        // clear() abandons it with the same null.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        initWaitLoadingView();
    }


    private void initWaitLoadingView() {
        waitLoadLayout = mMainView.findViewById(R.id.waitLoadLayout);
        waitLoadingImage = (ImageView) mMainView.findViewById(R.id.waitLoadingImage);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        waitLoadingAnim = (AnimationDrawable) waitLoadingImage.getBackground();
    }

    @Override
    public void showWaiting(final boolean isShow) {
        L.i(TAG, "isShow = " + isShow);
        // Does nothing before initWaitLoadingView has run and the animation has been found.
        if (null != waitLoadingAnim) {
            if (isShow) {
                waitLoadLayout.setVisibility(View.VISIBLE);
                waitLoadingAnim.start();
            } else {
                waitLoadLayout.setVisibility(View.GONE);
                waitLoadingAnim.stop();
            }
        }
    }

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);

            // Fit the video inside the screen, keeping its aspect ratio
            if (width != 0 && height != 0) {
                float widthRatio = (float) width / mSurfaceWidth;
                float heightRatio = (float) height / mSurfaceHeight;
                float ratio = Math.max(widthRatio, heightRatio);

                int scaledWidth = (int) Math.ceil((float) width / ratio);
                int scaledHeight = (int) Math.ceil((float) height / ratio);
                FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                layout.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(layout);
            }
        }
    };

    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            Log.i(TAG, "On Prepared ! prepared time = " + preparedTime + " ms");
            // Playback starts as soon as preparation finishes, so callers only need prepareAsync.
            mMediaPlayer.start();
            mIsStopped = false;
        }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    // The waiting overlay is hidden when the first video or audio frame renders or
                    // when buffering ends, and shown when buffering starts.
                    liveManager.showWaiting(false);
                    Log.i(TAG, "first video render time: " + extra + "ms");
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    Log.i(TAG, "OnInfo, 701 开始缓冲 extra = " + extra);
                    liveManager.showWaiting(true);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    Log.i(TAG, "OnInfo, 702 停止缓冲 extra = " + extra);
                    liveManager.showWaiting(false);
                    break;
                case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.i(TAG, "OnInfo, 10002 第一帧音频已成功播放 extra = " + extra);
                    liveManager.showWaiting(false);
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_GOP_TIME:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case PLOnInfoListener.MEDIA_INFO_SWITCHING_SW_DECODE:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                // There is no break after the log, so control goes on into default, which also
                // does nothing.
                case PLOnInfoListener.MEDIA_INFO_CONNECTED:
                    Log.i(TAG, "Connected !");
                default:
                    break;
            }
        }
    };

    PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.d(TAG, "Play Completed !");
            showToastTips("Play Completed !");
        }
    };
    private boolean isPlayHttpUrl = false;
    /**
     * Chooses what happens for each error code and returns the chosen boolean to the player. It is
     * true for every code except -3.
     */
    PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // Stays true for every branch except the -3 case, which sets it to false.
            boolean isNeedReconnect = true;
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -4:
                    showToastTips("读取进度失败 !");
                    // For -4 and for unknown codes the tips toast is shown and the manager is torn
                    // down, but the method still returns true.
                    liveManager.onDestroy();
                    break;
                case -3:
                    Log.e(TAG, "IO Error!");
                    showToastTips("播放流不正确 !");
                    liveManager.onDestroy();
                    isNeedReconnect = false;
                    break;
                case -2:
                    // Playing the stream failed: fall back to the HTTP stream once
                    L.e(TAG, "播放资源失败");
                    String liveHttpData = liveManager.getLiveStreamInfo().getUrl();
                    // isPlayHttpUrl limits the HTTP fallback to one try per startMedia with an
                    // RTMP URL. A second -2 error, or an empty HTTP URL, only logs.
                    if (!isPlayHttpUrl && !TextUtils.isEmpty(liveHttpData)) {
                        mVideoPath = liveHttpData;
                        L.e(TAG, "切换成Http资源播放: " + mVideoPath);
                        isPlayHttpUrl = true;
                        // The same player is paused and given a new source; its listeners stay
                        // attached, so onPrepared starts the HTTP stream.
                        mMediaPlayer.pause();
                        try {
                            mMediaPlayer.setDataSource(mVideoPath);
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        L.e(TAG, "未检测直播流");
                    }
                    break;
                default:
                    showToastTips("未知错误 !");
                    liveManager.onDestroy();
                    break;
            }
            return isNeedReconnect;
        }
    };
    private Toast mToast = null;

    /**
     * Error and completion callbacks may come off the UI thread, so the toast is posted to it. The
     * previous toast is cancelled so that only the latest message shows. Nothing is shown once the
     * fragment is detached from its activity.
     */
    private void showToastTips(final String tips) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            L.i(TAG, "surfaceCreated");
            if (mMediaPlayer != null) {
                // Reattaches a player that survived an earlier surfaceDestroyed to the new
                // surface.
                mMediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            L.i(TAG, "surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            L.i(TAG, "surfaceDestroyed");
            // Only detaches the display; the player keeps running, so playback can carry on when
            // the surface comes back.
            releaseWithoutStop();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back asks the manager to show its quit dialog instead of closing at once.
            case R.id.backLy:
                liveManager.showQuitDialog();
                break;
        }
    }

    public void bindLiveManager() {
        L.i(TAG, "bindLiveManager");
        // Uses the application context, so the manager is not tied to this activity; registering
        // this fragment lets the manager call the ILiveVideoView methods.
        liveManager = LiveroomManager.getInstance(getActivity().getApplicationContext());
        liveManager.setVideoView(this);
    }

    private void prepare() {
        L.i(TAG, "prepare");
        // With a player and a surface both present, prepare only rebinds the display and does not
        // reload the source.
        if (mMediaPlayer != null && mSurfaceView != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } else {
            try {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    mMediaPlayer = new PLMediaPlayer(getActivity(), mAVOptions);
                    mIsStopped = false;
                    // Looping is read from the hosting activity's intent extra "loop" and defaults
                    // to false.
                    mMediaPlayer.setLooping(getActivity().getIntent().getBooleanExtra("loop", false));
                    mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                    mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                    mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                    mMediaPlayer.setOnErrorListener(mOnErrorListener);
                    mMediaPlayer.setOnInfoListener(mOnInfoListener);
                    // A partial wake lock keeps the CPU awake while playing, even if the screen
                    // turns off.
                    mMediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
                    mMediaPlayer.setDataSource(mVideoPath);
                    if (mSurfaceView != null) {
                        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                    }
                    // Preparation is asynchronous; onPrepared starts playback, and failures arrive
                    // in mOnErrorListener.
                    mMediaPlayer.prepareAsync();
                } else {
                    T.showShort("找不到播放源");
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A bad data source releases the player and sets it back to null.
                release();
            }
        }
    }

    /**
     * Unlike release, this keeps the player alive and only drops its surface.
     */
    public void releaseWithoutStop() {
        L.i(TAG, "releaseWithoutStop");
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Stops and frees the native player and clears the field, so later calls see no player and a
     * new prepare builds a fresh one.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void startMedia() {
        L.i(TAG, "startMedia");
        // The RTMP URL is preferred. Choosing it resets isPlayHttpUrl so a later -2 error may fall
        // back to HTTP again. If it is empty, the HTTP URL is used and the flag is left as it was.
        if (!TextUtils.isEmpty(liveManager.getLiveStreamInfo().getRtmpurl())) {
            mVideoPath = liveManager.getLiveStreamInfo().getRtmpurl();
            isPlayHttpUrl = false;
        } else {
            mVideoPath = liveManager.getLiveStreamInfo().getUrl();
        }
        L.i(TAG, "mVideoPath = " + mVideoPath);
        prepare();
    }

    @Override
    public void stopMedia() {
        L.i(TAG, "stopMedia");
        // Guarded so a second call without a new player or an intervening onPrepared does nothing.
        if (!mIsStopped) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            mIsStopped = true;
            // Cleared even when no player existed, so the next prepare builds a new one.
            mMediaPlayer = null;
        }
    }

    private void initLoading() {
        loadLayout = mMainView.findViewById(R.id.loadLayout);
        loadDefaultImg = (ImageView) mMainView.findViewById(R.id.loadDefaultImg);
        ImageView bufferLoading = (ImageView) mMainView.findViewById(R.id.bufferLoading);
        // The buffering image's background must be an AnimationDrawable; the loading overlay is
        // shown straight away.
        LoadingAnim = (AnimationDrawable) bufferLoading.getBackground();
        showLoading();
    }

    @Override
    public void showLoading() {
        loadLayout.setVisibility(View.VISIBLE);
        // The blurred cover is loaded only when the manager has a cover URL; otherwise the image
        // keeps its existing content.
        if (!TextUtils.isEmpty(liveManager.getVideoCoverImg()))
            GlideUtils.setGlideBlurImage(getActivity(), liveManager.getVideoCoverImg(), loadDefaultImg);
        LoadingAnim.start();
    }

    @Override
    public void disapprearLoading() {
        // Fades the cover image out over 500 ms only when the loading layout is showing, so
        // repeated calls while hidden do nothing.
        if (loadLayout.getVisibility() == View.VISIBLE) {
            disappearWaitAnimation = new AlphaAnimation(1.0f, 0.0f);//初始化动画效果
            disappearWaitAnimation.setDuration(500);
            // With fill-after off, the image returns to full opacity once the fade ends; the
            // layout is hidden at that moment.
            disappearWaitAnimation.setFillAfter(false);
            loadDefaultImg.startAnimation(disappearWaitAnimation);
            disappearWaitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    loadLayout.setVisibility(View.GONE);
                    LoadingAnim.stop();
                    // The manager's layer view is shown only after the fade ends.
                    liveManager.showLayerView();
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
        // Frees the player, gives up audio focus and drops the static instance, so getNewInstance
        // returns a new fragment afterwards.
        release();
        AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        instance = null;
        mSurfaceView = null;
    }
}
