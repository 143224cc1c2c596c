/*
 * Plays one video stream inside a reusable fragment and animates the overlays drawn above it.
 * setPlayData picks a URL from the mode and the two paths, and startVideo posts a message whose
 * handler builds the controller, sets the player options and starts playback on the main thread.
 * Player callbacks then drive the buffering indicator, a delayed reconnect, a switch to the http
 * path and resizing of the aspect layout to the screen width. The header and question overlays
 * slide in and out through paired AnimatorSets guarded by a shared isOpen flag, and
 * onPause/onResume save and restore the playback position.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.VideoView;
import com.ixneza.app.R;
import com.ixneza.listener.LiveroomVideoListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.RoundImageView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import widget.AspectLayout;
import widget.MediaController;

/**
 * 直播间视频播放Fragment
 */
public class LiveRoomVideoFragment extends BaseFragment implements View.OnClickListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnPreparedListener {

    private final String TAG = LiveRoomVideoFragment.class.getSimpleName();
    public VideoView mVideoView;
    /**
     * Position in ms captured in onPause; onResume seeks back to it only when it is non-zero and
     * mode is 1.
     */
    private long mLastPosition = 0L;
    private boolean mIsCompleted = false;
    /**
     * extra code in onError that makes playback retry on httpPath.
     */
    private static final int RTMP_ERROR = -1094995529;
    private String mVideoPath;
    /**
     * 0 selects the live setup (rtmp preferred, live-streaming options, live controller flags);
     * any other value uses httpPath and the non-live setup.
     */
    private int mode = 0;
    private String httpPath;
    private String rtmpPath;
    private AudioManager mAudioManager;
    private View mBufferingIndicator;
    private Activity mActivity;
    private AspectLayout mAspectLayout;
    /**
     * Holds the single pending reconnect task so a newer error can cancel it before posting
     * another.
     */
    private Runnable mVideoReconnect;
    private MediaController mMediaController;
    private View mMainView;
    /**
     * Screen size read in initVideo; onVideoSizeChanged's width and height parameters shadow these
     * fields, so resizing never changes them.
     */
    int width;
    int height;
    static LiveRoomVideoFragment instance;
    /**
     * False from each startVideo until onPrepared; showMediaController only opens the controller
     * while it is true.
     */
    private boolean isVideoPrepared = false;
    private boolean isOpen;

    /**
     * Returns one fragment until it is destroyed, so callers inherit its previous state, listener
     * and views.
     */
    public static LiveRoomVideoFragment getNewInstance() {
        if (instance == null) {
            instance = new LiveRoomVideoFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent, so the same view tree outlives view recreation and is
        // returned again by every onCreateView.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_liveroom, null);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reused view may still sit in an earlier container; a ViewGroup refuses a child that
        // already has a parent, so the old one is emptied first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        initLayerView();
        // ADJUST_NOTHING stops the soft keyboard from resizing the window, so the video area keeps
        // its size when input opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return mMainView;
    }


    /**
     * Binds the overlay views; it must run before setPlayData, setVideoInfo, setVisitSnum or the
     * animations, which use these fields without null checks.
     */
    private void initLayerView() {
        topHeader = mMainView.findViewById(R.id.topHeader);
        headLy = mMainView.findViewById(R.id.headLy);
        mMainView.findViewById(R.id.backLy).setOnClickListener(this);
        nameTxt = (TextView) mMainView.findViewById(R.id.nameTxt);
        visitSnum = (TextView) mMainView.findViewById(R.id.visitSnum);
        photoImg = (RoundImageView) mMainView.findViewById(R.id.photoImg);
        liveStatusImg = (ImageView) mMainView.findViewById(R.id.liveStatusImg);
        middleLayer = mMainView.findViewById(R.id.middleLayer);
        questionText = mMainView.findViewById(R.id.questionText);
        answeringQuestion = (TextView) mMainView.findViewById(R.id.answeringQuestion);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取布局信息
        initVideo();
    }

    /**
     * Runs in onActivityCreated, after onCreate has set mActivity and mMainView; mVideoView stays
     * null until then, which the pause and resume checks allow for.
     */
    private void initVideo() {
        mAspectLayout = (AspectLayout) mMainView.findViewById(R.id.aspect_layout);
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        WindowManager wm = (WindowManager) mActivity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mBufferingIndicator = mMainView.findViewById(R.id.buffering_indicator);
        mVideoView = (VideoView) mMainView.findViewById(R.id.video_view);
    }

    /**
     * 设置播放参数
     *
     * @param httpPath
     * @param rtmpPath
     * @param mode
     */
    public void setPlayData(String httpPath, String rtmpPath, int mode) {
        this.rtmpPath = rtmpPath;
        this.httpPath = httpPath;
        this.mode = mode;
        // The viewer count stays hidden until setVisitSnum shows it again.
        visitSnum.setVisibility(View.GONE);
        // Example: mode 0 with a non-empty rtmpPath plays rtmpPath; mode 0 with an empty rtmpPath,
        // or mode 1, plays httpPath.
        if (mode != 0 || TextUtils.isEmpty(rtmpPath)) {
            mVideoPath = httpPath;
        } else {
            mVideoPath = rtmpPath;
        }
        startVideo();
    }

    private void startVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            T.showShort("播放路径不正确");
        }
        // Reset so the media controller cannot be shown for the previous stream while the new one
        // prepares.
        isVideoPrepared = false;
        // Only schedules setup while attached, because the handler needs getActivity() to build
        // the controller.
        if (getActivity() != null) {
            handler.sendEmptyMessage(0);
        }
    }

    private LiveroomVideoListener listener;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the fragment and
     * runs setup there, after the current call returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isVisible = false;
            boolean visibleLive = true;
            // For live mode (0) the two controller flags are flipped: isVisible true and
            // visibleLive false.
            if (mode == 0) {
                isVisible = true;
                visibleLive = false;
            }
            mMediaController = new MediaController(getActivity(), visibleLive, isVisible, listener);
            mMediaController.setAnchorView(mVideoView);

            mVideoView.setMediaController(mMediaController);
            mVideoView.setMediaBufferingIndicator(mBufferingIndicator);

            // Both timeouts are 10 000 ms; the cache buffer is 2000 ms with a 4000 ms ceiling, and
            // the two live-stream flags are added only in mode 0.
            AVOptions options = new AVOptions();
            options.setInteger("mediacodec", 0);
            options.setInteger("timeout", 10 * 1000);
            options.setInteger("get-av-frame-timeout", 10 * 1000);
            if (mode == 0) {
                options.setInteger("live-streaming", 1);
                options.setInteger("delay-optimization", 1);
                L.i(TAG, "###### is live stream ######");
            }
            options.setInteger("cache-buffer-duration", 2000);
            options.setInteger("max-cache-buffer-duration", 4000);
            options.setInteger("start-on-prepared", 0);
            // This fragment receives every player callback, so the handlers below see each event
            // from this view.
            mVideoView.setOnErrorListener(LiveRoomVideoFragment.this);
            mVideoView.setOnCompletionListener(LiveRoomVideoFragment.this);
            mVideoView.setOnInfoListener(LiveRoomVideoFragment.this);
            mVideoView.setOnPreparedListener(LiveRoomVideoFragment.this);
            mVideoView.setOnVideoSizeChangedListener(LiveRoomVideoFragment.this);
            mVideoView.setAVOptions(options);
            // Stops a stream that is still running before the new path is set, so a replay or
            // fallback replaces it.
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }
            L.i(TAG, "mVideoPath:" + mVideoPath);
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.requestFocus();
            mVideoView.start();
        }
    };

    /**
     * Marks the stream ready for showMediaController and hides the spinner that buffering events
     * may have shown.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.d(TAG, "onPrepared");
        isVideoPrepared = true;
        mBufferingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        mIsCompleted = true;
        mBufferingIndicator.setVisibility(View.GONE);
        // Starts the view again as soon as the stream ends.
        mVideoView.start();
    }

    /**
     * Returns true for every error, so the player treats each one as handled; only what == -10000
     * gets any handling, and unlisted extra codes only log.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError what=" + what + ", extra=" + extra);
        if (what == -10000) {
            switch (extra) {
                // These four codes only hide the spinner and leave playback stopped.
                case -2:
                case -541478725:
                    if (mBufferingIndicator != null) {
                        mBufferingIndicator.setVisibility(View.GONE);
                    }
                    break;
                case -875574520:
                case -1:
                    if (mBufferingIndicator != null) {
                        mBufferingIndicator.setVisibility(View.GONE);
                    }
                    break;
                case -2002:
                case -110:
                    Log.e(TAG, "#####mVideoView ERROR_CODE_READ_FRAME_TIMEOUT !!!####");
                    // Cancels any earlier reconnect still waiting, so repeated timeouts leave one
                    // task queued.
                    mVideoView.removeCallbacks(mVideoReconnect);
                    mVideoReconnect = new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.setVideoPath(mVideoPath);
                        }
                    };
                    // After 200 ms the same mVideoPath is set again on the view to reopen the
                    // stream.
                    mVideoView.postDelayed(mVideoReconnect, 200);
                    break;
                case -5:
                    if (mBufferingIndicator != null) {
                        mBufferingIndicator.setVisibility(View.GONE);
                    }
                    // Hides the spinner and hands the message to the listener with true, the flag
                    // this fragment never passes from the back button.
                    listener.showQuitDialog("直播已关闭", true);
                    break;
                case RTMP_ERROR:
                    // RTMP 播放失败时改用 http 地址
                    if (!TextUtils.isEmpty(httpPath)) {
                        // Replaces the path for later reconnects as well, and startVideo rebuilds
                        // the controller and options before playing; with an empty httpPath
                        // nothing happens.
                        mVideoPath = httpPath;
                        startVideo();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Buffering start and end toggle the spinner; codes 10002 and 3 only log the duration, and
     * every event returns true.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo what=" + what + ", extra=" + extra);
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.VISIBLE);
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.i(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
            if (mBufferingIndicator != null) {
                mBufferingIndicator.setVisibility(View.GONE);
            }
        } else if (what == 10002) {
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        } else if (what == 3) {
            Log.i(TAG, "duration:" + mVideoView.getDuration());
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Log.i(TAG, "onVideoSizeChanged " + iMediaPlayer.getVideoWidth() + "x" + iMediaPlayer.getVideoHeight() + ",width:" + width + ",height:" + height + ",sarDen:" + sarDen + ",sarNum:" + sarNum);
        // A zero dimension falls back to 720x480 so the divisions below never divide by zero.
        if (width == 0 || height == 0) {
            width = 720;
            height = 480;
        }

        //按屏幕宽度等比缩放视频区域
        Pair<Integer, Integer> mScreenSize = Util.getResolution(mActivity);
        ViewGroup.LayoutParams mLayoutParams = mAspectLayout.getLayoutParams();
        // Example: a 640x360 video on a 1080-wide screen becomes 1080x607 (360*1080/640 = 607.5,
        // truncated by integer division).
        if (width < mScreenSize.first) {
            height = (height * mScreenSize.first) / width;
            width = mScreenSize.first;
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        } else {
            // Example: a 1920x1080 video on a 1080-wide screen gets 1080 by 1080*1080/1920 = 607,
            // keeping the ratio.
            mLayoutParams.width = mScreenSize.first;
            mLayoutParams.height = (height * mScreenSize.first) / width;
        }
        mAspectLayout.setLayoutParams(mLayoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLy:
                // The back row opens the listener's dialog with false; listener must be set before
                // this click.
                listener.showQuitDialog("是否退出房间？", false);
                break;
        }
    }

    public void setListener(LiveroomVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until onPrepared has run for the current stream, because mMediaController is
     * built in the handler and reset with each start.
     */
    public void showMediaController() {
        L.i(TAG, "isVideoPrepared = " + isVideoPrepared);
        if (isVideoPrepared) {
            mMediaController.show();
        }
    }

    //顶部头部 View
    public View topHeader;
    //视频左上角的类型图片
    private ImageView liveStatusImg;
    //主播用户名
    private TextView nameTxt;
    //观看人数
    private TextView visitSnum;
    public View headLy;
    //主播用户头像
    private RoundImageView photoImg;
    private View questionText;
    //回答问题的中间菜单栏
    private View middleLayer;
    //正在回答的问题
    private TextView answeringQuestion;
    /**
     * Set only by the end callbacks, so it reports where the header is after an animation, not
     * while one runs.
     */
    public boolean isTopShow = true;

    /**
     * These sets are fields replaced with a fresh set on every call. isOpen is true from an
     * animation's start to its end, so a show or hide requested in between is skipped.
     */
    AnimatorSet animatorSetHide = new AnimatorSet();
    AnimatorSet animatorSetShow = new AnimatorSet();

    /**
     * 向上隐藏顶部栏
     */
    public void animateToHide() {
        // A fresh set is built and stored even when the guard below then skips starting it.
        animatorSetHide = new AnimatorSet();
        ObjectAnimator animator_top = ObjectAnimator.ofFloat(topHeader,
                "translationY", new float[]{0f, -topHeader.getHeight()});
        ObjectAnimator animator_left;
        // The question strip slides left with the header only when the answering question text is
        // non-empty, since the view keeps its text after middleLayer is hidden.
        if (!TextUtils.isEmpty(answeringQuestion.getText().toString())) {
            animator_left = ObjectAnimator.ofFloat(questionText,
                    "translationX", new float[]{0f, -questionText.getWidth()});
            animatorSetHide.playTogether(animator_top, animator_left);
        } else {
            animatorSetHide.playTogether(animator_top);
        }
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                isTopShow = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        // Skipped while any show or hide animation is running, so requests during one are dropped,
        // not queued.
        if (!isOpen) {
            animatorSetHide.start();
        }
    }


    /**
     * 从上方显示顶部栏
     */
    public void animateToShow() {
        // Mirrors animateToHide: the header returns from above its own height to 0 and the
        // question strip from its negative width.
        animatorSetShow = new AnimatorSet();
        ObjectAnimator animator_top = ObjectAnimator.ofFloat(topHeader,
                "translationY", new float[]{-topHeader.getHeight(), 0f});
        ObjectAnimator animator_left;
        if (!TextUtils.isEmpty(answeringQuestion.getText().toString())) {
            animator_left = ObjectAnimator.ofFloat(questionText,
                    "translationX", new float[]{-questionText.getWidth(), 0f});
            animatorSetShow.playTogether(animator_top, animator_left);
        } else {
            animatorSetShow.playTogether(animator_top);
        }
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                isTopShow = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        // Uses the same isOpen flag as hiding, so a show cannot interrupt a running hide.
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    /**
     * 设置正在回答的问题
     *
     * @param nickName
     * @param questionText
     */
    public void setAnsweringQuestion(String nickName, String questionText) {
        // Both strings must be non-empty to show the strip; otherwise middleLayer is hidden and
        // the old text stays in answeringQuestion.
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(questionText)) {
            middleLayer.setVisibility(View.VISIBLE);
            answeringQuestion.setText(setSpannableStr(nickName, questionText));
        } else {
            middleLayer.setVisibility(View.GONE);
        }
    }

    private SpannableString setSpannableStr(String nickName, String questionText) {
        String stringTxt = CommonUtil.concateString("正在回答", CommonUtil.concateString(nickName, questionText, ":"), " ");
        SpannableString spanableInfo = new SpannableString(stringTxt);
        // Colours characters 0 to 4 red, the length of the four-character prefix passed first to
        // concateString.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 4, spanableInfo.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 设置视频基本信息
     *
     * @param name
     * @param headimg
     */
    public void setVideoInfo(String name, String headimg) {
        // The head row becomes visible even when both values are empty; empty values leave the
        // previous name and avatar in place.
        headLy.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(name))
            nameTxt.setText(name);
        if (!TextUtils.isEmpty(headimg)) {
            ImageUtil.setThumbnailView(headimg, photoImg, getActivity(), ImageUtil.callback2, false, R.drawable.icon_chat_photo);
        }
    }

    /**
     * Uses the same rule as playback: 0 shows one badge drawable and every other mode the other.
     */
    public void setModeStatus(int mode) {
        liveStatusImg.setVisibility(View.VISIBLE);
        if (mode == 0) {
            liveStatusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
        } else {
            liveStatusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
        }
    }

    /**
     * The worker thread only posts back to the UI thread, where the TextView is updated; if the
     * fragment has detached by then, nothing changes.
     */
    public void setVisitSnum(final int snum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            visitSnum.setVisibility(View.VISIBLE);
                            // A negative count is shown as 0.
                            if (snum < 0)
                                visitSnum.setText("0人观看");
                            else
                                visitSnum.setText(snum + "人观看");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onPause() {
        if (mVideoView != null) {
            // Saved before pausing so onResume can seek back to it in mode 1.
            mLastPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
        // Clears the keep-screen-on flag so the display may sleep while the fragment is paused.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: mode 1 paused at 42 000 ms seeks to 42 000 and starts; mode 0, or a saved
        // position of 0, just calls start.
        if (mVideoView != null && mLastPosition != 0 && mode == 1) {
            mVideoView.seekTo(mLastPosition);
            mVideoView.start();
        } else if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this one, so getNewInstance then builds a new
        // fragment with new views.
        if (instance == this) {
            instance = null;
        }
    }
}
