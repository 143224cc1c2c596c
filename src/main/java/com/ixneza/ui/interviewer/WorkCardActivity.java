/*
 * Lets an interviewer photograph a work card and submit it for identity review in two requests to
 * the server. A photo path comes back from WorkCardScanActivity, and the photo is shown as a
 * preview. On submit, a first identity request goes out with empty image URLs. When it succeeds,
 * the photo is uploaded to OSS and the same request map is sent again with the uploaded URL. A
 * successful second response opens AuditResultActivity. The shared map, filePath and wrcardUrl
 * carry state between these callbacks.
 */
package com.ixneza.ui.interviewer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.InterviewerIdentityResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WorkCardActivity extends EditBaseActivity implements View.OnClickListener{

    private static String TAG = WorkCardActivity.class.getSimpleName();
    /**
     * Type sent with the first identity request; a successful response that echoes this type
     * starts the image upload.
     */
    private static int TYPE_IDCARD_AUTH = 1;
    /**
     * Type set on the second request, after the upload. A successful response with any type other
     * than TYPE_IDCARD_AUTH ends the flow.
     */
    private static int TYPE_WORKCARD_AUTH = 3;
    private static final int RC_CAMERA_PERM = 123;
    /**
     * Request code for launching WorkCardScanActivity; onActivityResult only accepts results that
     * carry it.
     */
    private static int TACK_PICTURE = 100;
    private String interviewerId;
    /**
     * filePath is the local photo path returned by the scan screen; wrcardUrl is the remote URL
     * from the upload, forwarded to the result screen.
     */
    private String filePath,wrcardUrl;
    private TextView tv_skip;
    private ImageView img_workCard;
    /**
     * Request body shared by both identity requests; the second request reuses it and overwrites
     * only type and wkcard_url.
     */
    HashMap<String, Object> map = new HashMap<>();

    private OssUploadUtil ossUploadUtil;
    private String name, idcard;

    private TextView tv_workerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_card);
        getData();
        initView();
    }

    /**
     * name and idcard default to an empty string when the extras lack those keys, but stay null
     * when the intent has no extras at all.
     */
    private void getData() {
        interviewerId = XtManager.getInstance().getInterviewId();
        ossUploadUtil = new OssUploadUtil(this);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            name = bundle.getString("name", "");
            idcard = bundle.getString("idcard","");
        }
    }

    private void initView() {

        tv_workerName = (TextView) findViewById(R.id.tv_workerName);
        tv_workerName.setText(name);

        TextView title= (TextView) findViewById(com.gugalor.citylist.R.id.title);
        title.setText("工牌认证");

        Button rightBtn= (Button) findViewById(R.id.rightBtn);
        rightBtn.setTextColor(getResources().getColor(R.color.black));
        rightBtn.setText("关闭");
        rightBtn.setOnClickListener(this);

        img_workCard = (ImageView) findViewById(R.id.img_workCard);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_sumbit).setOnClickListener(this);
        findViewById(R.id.btn_chose_picture).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Deleting the captured file here means the local photo lives only as long as this screen.
        super.onDestroy();
        ossUploadUtil.destory();
        CommonUtil.deletefile(filePath);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rightBtn:
                closeActivity();
                break;
            case R.id.btn_chose_picture:
                cameraTask();
                break ;
            case R.id.tv_sumbit:
                submitIdentityInfo();
                break ;
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once both permissions are
     * granted, so the scan screen opens without another tap.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            Intent intent = new Intent(this, WorkCardScanActivity.class);
            startActivityForResult(intent, TACK_PICTURE);
        } else {
            // Ask for the camera and storage permissions
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * First step of the submission. Nothing is sent until a photo path exists. The URL fields go
     * out empty because the upload has not happened yet. The dialog opened here is hidden either
     * after the second request succeeds or when the upload fails.
     */
    private void submitIdentityInfo() {
        if(TextUtils.isEmpty(filePath)){
            T.showShort("请对工牌进行拍照上传");
            return ;
        }
        map.put("iv_id", interviewerId);
        map.put("type", TYPE_IDCARD_AUTH);
        map.put("name", name);
        map.put("no", idcard);
        map.put("wkcard_url", "");
        map.put("bscard_url", "");
        createDialog();
        HttpImpl.getInstance(this).interviewerIdentity(map, true);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof InterviewerIdentityResponse) {
            InterviewerIdentityResponse res = (InterviewerIdentityResponse) event;
            // Only code 0 continues; the echoed type tells which of the two requests this response
            // answers.
            if (res.getCode() == 0) {
                
                if(res.getType() == TYPE_IDCARD_AUTH){
                    // The upload result comes back through mOssUploadListener, which continues the
                    // flow in mHandler.
                    ossUploadUtil.uploadImageData(filePath, mOssUploadListener);
                }else {
                    hideProgressDialog();
                    T.showShort("提交认证信息成功！");
                    // The extras hand the submitted name, ID number and uploaded card URL to the
                    // audit result screen, and finish removes this screen from the back stack.
                    Intent intent = new Intent(this,AuditResultActivity.class);
                    intent.putExtra("id_status", 1);
                    intent.putExtra("qua_status", 1);
                    intent.putExtra("auth_type", 4);
                    intent.putExtra("name", name);
                    intent.putExtra("idcard", idcard);
                    intent.putExtra("url", wrcardUrl);
                    startActivity(intent);
                    finish();
                }
            }
        }
        //失败转换
        if (event instanceof FailedEvent && ((FailedEvent) event).getType() == 221) {
            T.showShort("提交认证信息异常");
        }
    }

    /*
     * oss上传图片
     */
    private OSSUploadLinstener mOssUploadListener = new OSSUploadLinstener() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onSuccess(ArrayList<String> pictureUrls) {

        }

        @Override
        public void onSuccess(String onePictureUrl, String onePictureLowUrl) {
            Message msg = mHandler.obtainMessage();
            msg.what = 101;
            msg.obj = onePictureUrl;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(String errorInfo) {
            Message msg = mHandler.obtainMessage();
            msg.what = 102;
            msg.obj = errorInfo;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Bound to the looper of the thread that built the activity. For message 101, the type is
     * switched to TYPE_WORKCARD_AUTH and the same map is resent, so iv_id, name and no carry over
     * and the response lands in the else branch of onEventMainThread. For message 102, the dialog
     * is hidden and the error text is shown, falling back to a resource string when the text is
     * empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    wrcardUrl = (String) msg.obj;
                    L.i(TAG, "wrcardUrl = " + wrcardUrl);
                    map.put("type", TYPE_WORKCARD_AUTH);
                    map.put("wkcard_url", wrcardUrl);
                    HttpImpl.getInstance(WorkCardActivity.this).interviewerIdentity(map, true);
                    break;
                case 102:
                    String errorMsg = (String) msg.obj;
                    hideProgressDialog();
                    if (!TextUtils.isEmpty(errorMsg))
                        T.showShort(errorMsg);
                    else
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    break;
            }
        }
    };

    /**
     * Reads the "path" extra set by WorkCardScanActivity. filePath is kept even when the file does
     * not exist; only the preview depends on the existence check, with Glide showing the default
     * drawable as its placeholder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == TACK_PICTURE) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                filePath = bundle.getString("path");
                File file = new File(filePath);
                if (file.exists()) {
                    GlideUtils.setGlideImage(this, file, R.drawable.icon_wkcard_default, img_workCard);
                }
            }
        }
    }

}
