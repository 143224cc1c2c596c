/*
 * Plays a video path from the intent in a PLDroid texture view. Intent extras choose live or
 * on-demand mode, the decoder, logging, caching and looping. onCreate builds the AVOptions and
 * MediaController, attaches the listeners and starts playback; onPause, onResume and onDestroy
 * then pause, restart and stop it. The error and completion listeners close the screen, and the
 * info listener refreshes the bitrate/fps label on two event codes. The rotate and switch-screen
 * handlers cycle the orientation and the aspect-ratio modes.
 */
package com.ixneza.ui.live.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixneza.app.R;
import com.ixneza.ui.live.Config;
import com.ixneza.ui.live.MediaController;
import com.ixneza.util.L;

/**
 * 使用 TextureView 渲染视频
 */
public class PLVideoTextureActivity extends VideoPlayerBaseActivity {

    private static final String TAG = PLVideoTextureActivity.class.getSimpleName();
    String videoPath;
    private PLVideoTextureView mVideoView;
    private TextView mStatInfoTextView;
    /**
     * Set once in onCreate; it drives the live-streaming option, whether a cache directory is set,
     * and the two MediaController flags.
     */
    private boolean mIsLiveStreaming;
    /**
     * Display orientation in degrees, stepped by 90 in onClickRotate.
     */
    private int mRotation = 0;
    /**
     * Aspect-ratio mode index from 0 to 4, cycled by onClickSwitchScreen; it starts at 1.
     */
    private int mDisplayAspectRatio = 1;

    /**
     * Mostly logs player events by numeric code; only two codes update the on-screen statistics.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 340:
                    Log.i(TAG, mVideoView.getMetadata().toString());
                    break;
                case 20001:
                // Both codes refresh the bitrate and fps label through updateStatInfo.
                case 20002:
                    updateStatInfo();
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 3:
                    showLogTips("First video render time: " + extra + "ms");
                    break;
                case 10002:
                    Log.i(TAG, "First audio render time: " + extra + "ms");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Code -3 returns false without finishing; every other code shows its tip, closes the activity
     * and returns true.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    showLogTips("IO Error !");
                    return false;
                case -2:
                    showLogTips("failed to open player !");
                    break;
                case -4:
                    showLogTips("failed to seek !");
                    break;
                default:
                    showLogTips("unknown error !");
                    break;
            }
            finish();
            return true;
        }
    };
    /**
     * Closes the screen once playback reaches the end.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            showLogTips("Play Completed !");
            finish();
        }
    };
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.i(TAG, "onBufferingUpdate: " + precent);
        }
    };
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * Each speed packs the numerator into the upper 16 bits and the denominator into the lower 16,
     * e.g. 131073 = 2·65536 + 1 gives 2/1.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // 0x10001: speed 1/1
            mVideoView.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            // 0x20001: speed 2/1
            mVideoView.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            // 0x10002: speed 1/2
            mVideoView.setPlaySpeed(65538);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pl_video_texture);

        videoPath = getIntent().getStringExtra("videoPath");
        // A missing extra defaults to 1, so playback is treated as live unless the caller passes
        // some other value.
        mIsLiveStreaming = getIntent().getIntExtra("liveStreaming", 1) == 1;
        L.i(TAG, "videoPath = " + videoPath);
        mVideoView = (PLVideoTextureView) findViewById(R.id.textureView);
        View loadingView = findViewById(R.id.loading_view);
        // Hands the loading and cover views to the player, which shows and hides them itself.
        mVideoView.setBufferingIndicator(loadingView);
        View coverView = findViewById(R.id.cover_view);
        mVideoView.setCoverView(coverView);
        mStatInfoTextView = (TextView) findViewById(R.id.StatInfoTextView);
        ImageButton ib = (ImageButton) findViewById(R.id.play_image_btn);
        findViewById(R.id.play_rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        int mediaCodec = getIntent().getIntExtra("mediaCodec", 0);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        options.setInteger("mediacodec", mediaCodec);
        boolean disableLog = getIntent().getBooleanExtra("disable-log", false);
        options.setInteger("log-level", disableLog ? 5 : 0);
        boolean cache = getIntent().getBooleanExtra("cache", false);
        // A cache directory is set only for on-demand playback with the cache extra true; live
        // streams get none.
        if (!mIsLiveStreaming && cache) {
            options.setString("cache-dir", Config.DEFAULT_CACHE_DIR);
        }
        // Options, controller and listeners are all attached before setVideoPath and start, so the
        // first events already reach them.
        mVideoView.setAVOptions(options);

        // The controller receives the negated and plain live flag as its two booleans, so live and
        // on-demand playback configure it differently.
        MediaController controller = new MediaController(this, !mIsLiveStreaming, mIsLiveStreaming);
        controller.setOnClickSpeedAdjustListener(mOnClickSpeedAdjustListener);
        mVideoView.setMediaController(controller);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        boolean loop = getIntent().getBooleanExtra("loop", false);
        mVideoView.setLooping(loop);
        mVideoView.setVideoPath(videoPath);

        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume also runs right after onCreate, so start is called a second time on first
        // launch.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop playback and release resources
        mVideoView.stopPlayback();
    }

    public void onClickRotate(View v) {
        // Example: 270 becomes 0, so repeated taps cycle through 0, 90, 180 and 270.
        mRotation = (mRotation + 90) % 360;
        mVideoView.setDisplayOrientation(mRotation);
    }

    public void onClickSwitchScreen(View v) {
        // Starting from 1, taps step through 2, 3, 4, 0 and back to 1; the label switch reads the
        // mode back from the view.
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        switch (mVideoView.getDisplayAspectRatio()) {
            case 0:
                showLogTips("Origin mode");
                break;
            case 1:
                showLogTips("Fit parent !");
                break;
            case 2:
                showLogTips("Paved parent !");
                break;
            case 3:
                showLogTips("16 : 9 !");
                break;
            case 4:
                showLogTips("4 : 3 !");
                break;
            default:
                break;
        }
    }

    /**
     * Tips go to the log only; nothing is shown on screen.
     */
    private void showLogTips(String tips) {
        Log.i(TAG, tips);
    }

    private void updateStatInfo() {
        // The player's bitrate is divided by 1024 for the label, e.g. 2097152 becomes 2048.
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        // The text is set through runOnUiThread, since this runs from a player callback and view
        // changes must happen on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatInfoTextView.setText(stat);
            }
        });
    }
}
