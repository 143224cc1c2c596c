/*
 * Full-screen camera page that captures a business-card photo and returns its file path. The
 * shutter shows a dialog and asks CameraSurfaceView for a picture tagged TAKE_BUSINESS_CARD. The
 * surface view reports back through NoLeakHandler, which hides the dialog, returns the path as the
 * "path" extra with RESULT_OK and finishes. Tapping the screen focuses at the touch point, and the
 * camera is released whenever the page pauses.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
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

public class BusinessCardScanActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This message code requests the capture and also marks the returned file path in
     * NoLeakHandler.
     */
    public static final int TAKE_BUSINESS_CARD = 1002;
    private CameraSurfaceView cameraSurfaceView;
    private CameraTopView rectOnCamera;
    private static String TAG = "WorkCardScanActivity";
    private NoLeakHandler mHandler;
    private TextView tv_scan_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_business_card_scan);
        initView();

    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.iv_auth_take).setOnClickListener(this);
        tv_scan_title = (TextView) findViewById(R.id.tv_title);
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceview);
        rectOnCamera = (CameraTopView) findViewById(R.id.rectOnCamera);
        findViewById(R.id.img_back).setOnClickListener(this);
        mHandler = new NoLeakHandler(this);
        // Hands the handler to the surface view so it can post the captured file path back here.
        cameraSurfaceView.setHandler(mHandler);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called in onStart, so the tip is reapplied each time the page becomes visible.
        updateUi();
    }

    private void updateUi() {
        rectOnCamera.setTips("请拍摄名片正面，尝试对齐拍摄框边缘");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Focus happens when the finger lifts, using the touch coordinates in this view.
            case MotionEvent.ACTION_UP: // 触屏对焦
                Point point = new Point((int) event.getX(), (int) event.getY());
                onCameraFocus(point);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
    public void onCameraFocus(final Point point) {
        // Posting to the handler runs the focus call after the current touch event has finished
        // dispatching.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraSurfaceView.onFocus(point, null);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera for other apps while this page is not in the foreground.
        cameraSurfaceView.releaseCamera();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auth_take://底部拍摄按钮
                createDialog();
                cameraSurfaceView.takePicture(TAKE_BUSINESS_CARD);
                break;
            case R.id.img_back://返回键
                finish();
                break;
        }
    }

    private class NoLeakHandler extends Handler {
        private WeakReference<BusinessCardScanActivity> mActivity;
        public NoLeakHandler(BusinessCardScanActivity activity) {
            mActivity = new WeakReference<BusinessCardScanActivity>(activity);

        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is hidden for any message, but only TAKE_BUSINESS_CARD returns a result
            // and closes the page.
            hideProgressDialog();
            String filePath = null;
            if (msg.what == TAKE_BUSINESS_CARD) {
                filePath = (String) msg.obj;
                L.i(TAG, "filePath = " + filePath);
                Intent intent = new  Intent();
                intent.putExtra("path", filePath);
                setResult(RESULT_OK,intent);
                mActivity.get().finish();
            }
        }
    }




}
