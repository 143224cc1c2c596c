/*
 * Base activity for camera live streaming built on the Qiniu Pili streaming SDK. It registers as
 * the SDK's listener for session, preview, state, status and audio events. Subclasses are expected
 * to create mCameraStreamingManager. This class handles its lifecycle: onResume probes the camera
 * and resumes the manager, onPause pauses it, and onDestroy destroys it. startStreaming and
 * stopStreaming post delayed messages to a main-looper Handler. Those messages call the manager,
 * so rapid repeated requests collapse into the last one. The READY state and the SDK's
 * audio-failure and restart callbacks start streaming again directly.
 */
package com.ixneza.live.activity;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.live.CameraPreviewFrameView;
import com.ixneza.util.L;
import com.ixneza.util.T;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONObject;

public class StreamingBaseActivity extends BaseActivity implements CameraPreviewFrameView.Listener,
        StreamingSessionListener, StreamingPreviewCallback,
        StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback {


    private static final String TAG = StreamingBaseActivity.class.getSimpleName();
    /**
     * Message codes handled by mHandler. They are posted only through startStreaming and
     * stopStreaming.
     */
    protected static final int MSG_START_STREAMING = 0;
    protected static final int MSG_STOP_STREAMING = 1;

    protected MediaStreamingManager mCameraStreamingManager;
    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    protected String mStatusMsgContent;
    protected JSONObject mJSONObject;

    protected TextView mSatusTextView;
    /**
     * Set once a start attempt succeeds and cleared when it fails or the activity pauses. It is
     * written from both a worker thread and the main thread.
     */
    protected boolean mShutterButtonPressed = false;

    protected String mLogContent = "\n";

    protected boolean isEncOrientationPort = true;
    /**
     * Updated only through setFlag. Nothing in this class reads it.
     */
    protected boolean startStream = true ;



    /**
     * Builds a DNS manager that uses the resolvers in array order: DNSPod's free HTTP resolver,
     * the device's system resolver, then a resolver at a fixed address. If creating the last one
     * throws, it stays null in the array.
     */
    public static DnsManager getMyDnsManager() {

        IResolver r1 = new DnspodFree();
        IResolver r0 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r1, r0, r2});
    }

    protected void setFlag(boolean status){
        this.startStream = status;
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread
     * posted the message.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_STREAMING:
                    // Starting runs on a new thread so the SDK call does not block the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean res = mCameraStreamingManager.startStreaming();
                            // Disable click by user
                            mShutterButtonPressed = true;
                            Log.i(TAG, "res:" + res);
                            // If failed, click enabled
                            if (!res) {
                                mShutterButtonPressed = false;
                            }
                        }
                    }).start();
                    break;
                case MSG_STOP_STREAMING:
                    // Stopping runs directly on the UI thread. On failure the flag is set to true,
                    // so the session still counts as running.
                    boolean res = mCameraStreamingManager.stopStreaming();
                    // If failed, click enabled
                    if (!res) {
                        mShutterButtonPressed = true;
                    }
                    break;
                default:
                    Log.e(TAG, "Invalid message");
                    break;
            }
        }
    };

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while streaming and locks portrait orientation to match
        // isEncOrientationPort.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isEncOrientationPort = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
        // Bluetooth SCO audio input is turned off, so the microphone setting does not route audio
        // through a Bluetooth headset.
        mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);
    }
    /**
     * Counts camera-probe retries in getCamera. It is never reset, so at most 10 retries happen
     * over the whole life of the activity, across all resumes.
     */
    int num = 0;
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Resumes the streaming manager only after the camera can be opened. See getCamera.
        getCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the started flag and the keep-screen-on flag, and pauses the manager so the
        // camera is freed while in the background.
        mShutterButtonPressed = false;

        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Probes the camera by opening it and releasing it right away. Any exception means the camera
     * is busy or unavailable. If open returns null without throwing, the result is still true.
     */
    public static boolean isCameraCanUse(){
        boolean canUse = true;
        Camera mCamera = null;
        try{
            mCamera = Camera.open();
        }catch (Exception e){
            canUse = false;
        }
        if(canUse && mCamera != null){
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Retries by recursion, sleeping 100 ms on the calling thread each time. Called from onResume,
     * this can block the UI thread for up to 10 × 100 ms = 1 s. If every try fails, the manager is
     * not resumed.
     */
    private void getCamera() {
        try {
           if (isCameraCanUse()){  // 判断是否正在使用摄像头
                if (mCameraStreamingManager != null) {
                    mCameraStreamingManager.resume();
                }
            }else {
                if (num < 10){           // retry at most 10 times, 100ms apart
                    L.i(TAG,"wait for 100ms");
                    Thread.sleep(100);
                    num ++;
                    getCamera();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Runnable that switches the camera, so the switch can be posted to a Handler or run on a
     * thread.
     */
    protected class Switcher implements Runnable {
        @Override
        public void run() {
            mCameraStreamingManager.switchCamera();
        }
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        L.i(TAG, "onStateChanged state:" + streamingState.name());
        switch (streamingState) {
            // When the SDK reports READY, streaming starts directly, without the Handler's 50 ms
            // delay.
            case READY:
                if (mCameraStreamingManager != null) {
                    mCameraStreamingManager.startStreaming();
                }
                break;
            case IOERROR:
                // IOERROR and DISCONNECTED are only appended to mLogContent. Streaming is not
                // restarted here.
                mLogContent = mLogContent + "IOERROR\n";
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "Open Camera Fail. id:" + extra);
                break;
            case DISCONNECTED:
                mLogContent = mLogContent + "DISCONNECTED\n";
                break;
            default:
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    protected void startStreaming() {
        // Drops any start or stop that is still pending, so only the last request within the 50 ms
        // window runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_STREAMING), 50L);
    }

    protected void stopStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_STOP_STREAMING), 50L);
    }

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        L.i(TAG, "onRecordAudioFailedHandled: err = " + err);
        // On an audio recording failure, the manager switches to the software video codec and
        // restarts streaming. Returning true tells the SDK the failure was handled.
        mCameraStreamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        mCameraStreamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        L.i(TAG, "onRestartStreamingHandled: err = " + err);
        // The toast is posted to the UI thread because this SDK callback is not guaranteed to
        // arrive there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.showLong(StreamingBaseActivity.this,"网络中断,正在连接中...");
            }
        });
        // The restart result is returned as-is, so the SDK learns whether the reconnect attempt
        // began.
        boolean b = mCameraStreamingManager.startStreaming();
        return  b;
    }


    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long tsInNanoTime, boolean eof) {

    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int width, int height, int rotation, int fmt, long tsInNanoTime) {
        // Returning true for every preview frame leaves each frame unchanged.
        return true;
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        L.i(TAG, "notifyStreamStatusChanged : " +  streamStatus.toString());
        // Logs the video frame rate on the UI thread. streamStatus is final so the Runnable can
        // capture it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                L.v(TAG,"videofps:" + streamStatus.videoFps);
            }
        });
    }


}
