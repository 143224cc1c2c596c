/*
 * Full-screen, screen-on camera page that photographs one side of an ID card. onStart reads the
 * side from the "isFront" extra (default true) and sets the title and the overlay frame to match.
 * The shutter shows a progress dialog and asks CameraSurfaceView to take the picture for that
 * side. The surface view is given NoLeakHandler, and any message it sends closes the dialog,
 * returns RESULT_OK and finishes. Touches lifted on the activity post a focus request at that
 * point.
 */
package com.ixneza.ui.interviewer;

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

import java.lang.ref.WeakReference;

public final class IdentityAuthScanActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = IdentityAuthScanActivity.class.getSimpleName();
    /**
     * Read in onStart rather than onCreate, so it is reapplied each time the activity becomes
     * visible.
     */
    private boolean isFrontBoolean;

    private CameraSurfaceView cameraSurfaceView;
    private CameraTopRectView rectOnCamera;

    private NoLeakHandler mHandler;
    private TextView tv_scan_title;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_identityauth_scan);

        findViewById(R.id.captureBackImage).setOnClickListener(this);
        findViewById(R.id.iv_auth_take).setOnClickListener(this);

        tv_scan_title = (TextView) findViewById(R.id.tv_scan_title);

        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceview);
        rectOnCamera = (CameraTopRectView) findViewById(R.id.rectOnCamera);
        mHandler = new NoLeakHandler(this);
        cameraSurfaceView.setHandler(mHandler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != getIntent()) {
            isFrontBoolean = getIntent().getBooleanExtra("isFront", true);
        }
        //根据 isFrontBoolean 来控制UI
        updateUi();
    }

    public static final int TAKE_IDCARD_FRONT_CONSTANT = 1001;
    public static final int TAKE_IDCARD_BACK_CONSTANT = 1002;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auth_take:
                if (isFrontBoolean) {
                    createDialog();
                    cameraSurfaceView.takePicture(true); //拍摄身份证正面
                } else {
                    createDialog();
                    cameraSurfaceView.takePicture(false); //拍摄身份证背面
                }
                break;
            case R.id.captureBackImage:
                finish();
                break;
        }
    }

    private void updateUi() {

        if (isFrontBoolean) {
            tv_scan_title.setText("请拍摄身份证人像面，尝试对齐拍摄框边缘");
            rectOnCamera.setIsFront(true);
            // postInvalidate makes the overlay redraw with the new side.
            rectOnCamera.postInvalidate();
        } else {
            tv_scan_title.setText("请拍摄身份证国徽面，尝试对齐拍摄框边缘");
            rectOnCamera.setIsFront(false);
            rectOnCamera.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer index, so a lift is matched even in multi-touch events;
        // only lifts trigger focusing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                Point point = new Point((int) event.getX(), (int) event.getY());
                onCameraFocus(point);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void onCameraFocus(Point point) {
        // Queued on mHandler rather than run at once; the point is passed with a null second
        // argument.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                cameraSurfaceView.onFocus(point, null);
            }
        });
    }

    /**
     * Holds the activity through a WeakReference. Every message, whatever its what, ends the
     * screen.
     */
    private class NoLeakHandler extends Handler {
        private WeakReference<IdentityAuthScanActivity> mActivity;

        public NoLeakHandler(IdentityAuthScanActivity activity) {
            mActivity = new WeakReference<IdentityAuthScanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            setResult(RESULT_OK);
            mActivity.get().finish();
        }
    }

}
