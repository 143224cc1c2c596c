/*
 * Base activity for live push streaming with the Qiniu Pili streaming SDK. onCreate fills the
 * encoding profile and calls the subclass initView. It then loads the stream description from the
 * JSON in the INPUT_TEXT extra, reads the stereo flag, and calls the subclass initStreamingManager
 * last. SDK callbacks for READY, IO errors and restart requests start streaming on a new thread
 * through startStreamingInternal. stopStreamingInternal defers stopStreaming to the main thread
 * and reports its result to a callback.
 */
package com.ixneza.ui.live.stream.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONObject;

public abstract class StreamingBaseActivity extends BaseActivity implements StreamingSessionListener,
        StreamStatusCallback, StreamingStateChangedListener, AudioSourceCallback {
    /**
     * Intent extra keys; onCreate reads only INPUT_TEXT and AUDIO_CHANNEL_STEREO.
     */
    public static final String INPUT_TEXT = "INPUT_TEXT";
    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final int INPUT_TYPE_JSON = 1;
    public static final int INPUT_TYPE_URL = 0;
    public static final String AUDIO_CHANNEL_STEREO = "AUDIO_CHANNEL_STEREO";
    /**
     * Shared with subclasses; initEncodingProfile fills it and onCreate sets the stream before
     * initStreamingManager runs.
     */
    protected StreamingProfile mProfile = new StreamingProfile();
    /**
     * Set true when the SDK reports READY; nothing in this class resets it.
     */
    protected boolean mIsReady;

    protected boolean mAudioStereoEnable = false;

    /**
     * Running text log, extended on IOERROR, DISCONNECTED and unauthorized url states and written
     * to the log in full after every state change.
     */
    private String mLogContent = "\n";
    private static final String TAG = "StreamingBaseActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The profile is filled before either subclass hook runs, so initView and
        // initStreamingManager both see these encoding settings.
        initEncodingProfile();
        initView();
        Intent intent = getIntent();
        String inputText = intent.getStringExtra(INPUT_TEXT);
        // If the extra is missing or not valid JSON, the exception is only printed, the profile
        // gets no stream, and initStreamingManager still runs.
        try {
            JSONObject jsonObject = new JSONObject(inputText);
            StreamingProfile.Stream stream = new StreamingProfile.Stream(jsonObject);
            mProfile.setStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Defaults to false when the extra is absent.
        mAudioStereoEnable = intent.getBooleanExtra(AUDIO_CHANNEL_STEREO, false);

        initStreamingManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.i(TAG, "StreamingState streamingState:" + streamingState + ",extra:" + extra);
        switch (streamingState) {
            case PREPARING:
                L.i(TAG,"PREPARING");
                break;
            case READY:
                mIsReady = true;
                L.i(TAG,"READY");
                // Streaming starts on its own as soon as the SDK is ready.
                startStreamingInternal();
                break;
            case CONNECTING:
                L.i(TAG,"CONNECTING");
                break;
            case STREAMING:
                L.i(TAG,"STREAMING");
                break;
            case SHUTDOWN:
                L.i(TAG,"READY");
                break;
            case IOERROR:
                mLogContent += "IOERROR\n";
                L.i(TAG,"READY");
                // 出现 IO 错误后延时重新推流
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startStreamingInternal();
                    }
                }, 2000);
                break;
            case DISCONNECTED:
                mLogContent += "DISCONNECTED\n";
                break;
            case INVALID_STREAMING_URL:
                Log.e(TAG, "Invalid streaming url:" + extra);
                break;
            case UNAUTHORIZED_STREAMING_URL:
                Log.e(TAG, "Unauthorized streaming url:" + extra);
                mLogContent += "Unauthorized Url\n";
                break;
            case CAMERA_SWITCHED:
                Log.i(TAG, "CAMERA_SWITCHED");
                break;
        }
        Log.i(TAG, mLogContent);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        Log.i(TAG, "onRecordAudioFailedHandled");
        // Returns false, so this class does not claim the audio failure as handled.
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        Log.i(TAG, "onRestartStreamingHandled");
        // Starts the stream again and returns true to report the restart as handled here.
        startStreamingInternal();
        return true;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long l, boolean b) {

    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // Returns null and picks none of the offered preview sizes.
        return null;
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // Posts the log to the UI thread. The integer division floors, so a totalAVBitrate of
        // 512000 logs as 500 kbps.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps"
                        + "\naudio:" + streamStatus.audioFps + " fps"
                        + "\nvideo:" + streamStatus.videoFps + " fps");
            }
        });
    }
    /**
     * 开始推流/录制。
     */
    abstract protected boolean startStreaming();

    /**
     * Each call starts a new thread, so a slow subclass startStreaming never blocks the caller,
     * including the main-thread retry; the boolean result is dropped.
     */
    protected void startStreamingInternal(){

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startStreaming();
                    }
                }).start();

    }

    /**
     * 停止推流/录制。
     */
    abstract protected boolean stopStreaming();

    /**
     * Clearing pending messages keeps only the latest stop request. For example, two calls within
     * 50 ms lead to one stopStreaming that reports to the second callback.
     */
    protected void stopStreamingInternal(AVStreamingActivity.CloseStreamCallback stopStreamingCallBack) {
        handler.removeCallbacksAndMessages(null);
        mStopStreamingCallBack = stopStreamingCallBack;
        handler.sendMessageDelayed(handler.obtainMessage(1), 50);
    }
    private AVStreamingActivity.CloseStreamCallback mStopStreamingCallBack;

    /**
     * Runs on the main looper. Message 1 calls stopStreaming and reports failure or success to the
     * callback stored by stopStreamingInternal.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean res = stopStreaming();
                    if(!res){
                        Log.i(TAG, "close stream failure");
                        mStopStreamingCallBack.closeStreamFailure();
                    }else{
                        Log.i(TAG, "close stream succeed");
                        mStopStreamingCallBack.closeStreamSucceed();
                    }
                break;
                default:
                    Log.e(TAG, "Invalid message");
                break;
            }
        }
    };

    private void initEncodingProfile() {
        mProfile.setVideoQuality(12);
        mProfile.setEncodingSizeLevel(2);
        mProfile.setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3));
        mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        mProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY);
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        // Automatic bitrate adjustment is bounded between 150 * 1024 = 153600 and 1000 * 1024 =
        // 1024000.
        mProfile.setVideoAdaptiveBitrateRange(150 * 1024, 1000 * 1024);
        mProfile.setAudioQuality(11);
        // 设置 Dns Manager
        mProfile.setDnsManager(getMyDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

    }

    /**
     * Passes three resolvers in this order: one for a fixed server address, DnspodFree, and the
     * system default. If creating the first one throws, a null is left in its slot.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = null;
        IResolver r1 = new DnspodFree();
        IResolver r2 = AndroidDnsServer.defaultResolver();
        try {
            r0 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }



    /**
     * Called last in onCreate, after the profile has its encoding settings and, if the JSON
     * parsed, its stream.
     */
    abstract protected void initStreamingManager();



    /**
     * Called from onCreate after initEncodingProfile and before the stream JSON is read.
     */
    abstract protected void initView();
}
