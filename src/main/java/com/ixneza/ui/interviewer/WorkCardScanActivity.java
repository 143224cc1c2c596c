/*
 * Shows a full-screen camera preview for photographing a work card and returns the saved image
 * path to the caller. The handler is given to CameraSurfaceView. Tapping the capture button shows
 * a dialog and requests a picture tagged TAKE_WORKCARD. When a message with that tag arrives, its
 * string payload is returned as the "path" extra with RESULT_OK and the screen closes. Touches
 * focus the camera at the tap point, and the camera is released on pause.
 */
package com.ixneza.ui.interviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.widget.camera.CameraTopView;

import java.lang.ref.WeakReference;

public class WorkCardScanActivity extends BaseActivity implements View.OnClickListener{
    private static String TAG = WorkCardScanActivity.class.getSimpleName();
    /**
     * Passed to takePicture and matched against msg.what in NoLeakHandler, so only capture results
     * are returned.
     */
    public static final int TAKE_WORKCARD = 1001;
    private CameraTopView rectOnCamera;

    private NoLeakHandler mHandler;
    private CameraSurfaceView cameraSurfaceView;
    private TextView tv_scan_title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        // Orientation no longer follows the sensor, so the preview and the framing overlay are not
        // rotated while shooting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wrokcard_scan);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.iv_auth_take).setOnClickListener(this);
        tv_scan_title = (TextView) findViewById(R.id.tv_title);
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceview);
        rectOnCamera = (CameraTopView) findViewById(R.id.rectOnCamera);
        mHandler = new NoLeakHandler(this);
        cameraSurfaceView.setHandler(mHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateUi();
    }

    private void updateUi() {
        rectOnCamera.setTips("请拍摄工牌正面，尝试对齐拍摄框边缘");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps while this screen is hidden.
        cameraSurfaceView.releaseCamera();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_UP is matched whatever the pointer.
        // The event still goes to the superclass.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                Point point = new Point((int) event.getX(), (int) event.getY());
                onCameraFocus(point);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void onCameraFocus(final Point point) {
        // Posting runs the focus after the current touch dispatch returns, on the handler's
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraSurfaceView.onFocus(point, null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_auth_take:
                // The dialog is hidden in NoLeakHandler.handleMessage when the camera reports
                // back.
                createDialog();
                cameraSurfaceView.takePicture(TAKE_WORKCARD);
                break;
            case R.id.img_back:
                finish();
        }
    }

    /**
     * Keeps the activity only through a weak reference. Every message hides the dialog, but only
     * TAKE_WORKCARD messages return a path and finish the screen.
     */
    private class NoLeakHandler extends Handler {
        private WeakReference<WorkCardScanActivity> mActivity;

        public NoLeakHandler(WorkCardScanActivity activity) {
            mActivity = new WeakReference<WorkCardScanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            if (msg.what == TAKE_WORKCARD) {
                String filePath = (String) msg.obj;
                L.i(TAG, "filePath = " + filePath);
                Intent intent = new Intent();
                intent.putExtra("path", filePath);
                WorkCardScanActivity.this.setResult(Activity.RESULT_OK, intent);
                mActivity.get().finish();
            }
        }
    }
}
