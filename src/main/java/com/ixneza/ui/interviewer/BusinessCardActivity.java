/*
 * Runs business-card verification, where the user photographs a card and submission makes two
 * identity requests with an image upload between them. The photo is taken in
 * BusinessCardScanActivity, and the path it returns is kept in path and previewed. Submitting
 * sends a type-1 request with the name and ID number. When the response has type 1, the local
 * photo is uploaded, the upload callback hands the URL to mHandler, and mHandler resends the same
 * map as type 2 with the card URL. A successful response of another type opens AuditResultActivity
 * with both statuses set to under review and closes this page.
 */
package com.ixneza.ui.interviewer;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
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

public class BusinessCardActivity extends EditBaseActivity implements View.OnClickListener {
    /**
     * Sent as the request type and compared with the response's getType(), which is how
     * onEventMainThread tells the first submission from the second.
     */
    private static int TYPE_IDCARD_AUTH = 1; // 身份信息提交
    private static int TYPE_BUSCARD_AUTH = 2; // 名片地址提交
    private static final int RC_CAMERA_PERM = 123;
    private static final String TAG = "BusinessCardActivity";
    private String interviewerId;
    private TextView tv_workerName;
    private String name;
    private String idcard;
    private String path; //名片照片本地路径
    private String busCard_url; //名片上传oss后的地址
    private ImageView img_wkcard;
    private OssUploadUtil ossUploadUtil;
    /**
     * One request body serves both submissions. The second reuses the first's fields and only
     * overwrites type and bscard_url.
     */
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Request code for the photo page. onActivityResult reads only results that carry this code.
     */
    private static int TAKE_BUSPICTURE = 1100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card);
        getData();
        initView();
    }

    private void getData() {
        interviewerId = XtManager.getInstance().getInterviewId();
        ossUploadUtil = new OssUploadUtil(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name", "");
            // name and idcard come only from extras. Without extras they stay null.
            idcard = bundle.getString("idcard", "");
        }

    }

    private void initView() {
        ((TextView) findViewById(com.gugalor.citylist.R.id.title)).setText("名片认证");
        tv_workerName = (TextView) findViewById(R.id.tv_workerName);
        tv_workerName.setText(name);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setTextColor(getResources().getColor(R.color.black));
        rightBtn.setText("关闭");
        rightBtn.setOnClickListener(this);
        img_wkcard = (ImageView) findViewById(R.id.img_workCard);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_apply_auth).setOnClickListener(this);
        findViewById(R.id.btn_chose_picture).setOnClickListener(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ossUploadUtil.destory();
        // The local photo is deleted when the page is destroyed, whether or not it was uploaded.
        CommonUtil.deleteFile(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bottom close button finishes only this page, while the title button goes through
            // closeActivity.
            case R.id.btn_close:
                finish();
                break;
            case R.id.rightBtn:
                closeActivity();
                break;
            case R.id.btn_chose_picture:
                cameraTask();
                break;
            case R.id.btn_apply_auth:
                submitIdentityInfo();
                break;

        }

    }

    /**
     * 通过AfterPermissionGranted注解标注一个方法，当权限申请回调后自动执行。
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() {
        // Only CAMERA is checked, but the request also asks for storage write. When the grant
        // arrives, the annotation makes EasyPermissions call this method again, and it then opens
        // the scan page.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, BusinessCardScanActivity.class);
            startActivityForResult(intent, TAKE_BUSPICTURE);

        } else {
            EasyPermissions.requestPermissions(this, "", RC_CAMERA_PERM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void submitIdentityInfo() {
        // Nothing is sent until a photo path has come back from the scan page.
        if (TextUtils.isEmpty(path)) {
            T.showShort("请先对名片进行拍照");
        } else {
            map.put("iv_id", interviewerId);
            map.put("type", TYPE_IDCARD_AUTH);
            map.put("name", name);
            map.put("no", idcard);
            // Both card URLs are blank in the first request because the image has not been
            // uploaded yet.
            map.put("wkcard_url", "");
            map.put("bscard_url", "");
            // The dialog stays up through the upload and the second request. It is hidden on the
            // final success or on an upload failure.
            createDialog();
            HttpImpl.getInstance(this).interviewerIdentity(map, true);
        }
    }


    @Override
    public void onEventMainThread(Object obj) {
        super.onEventMainThread(obj);
        if (obj instanceof InterviewerIdentityResponse) {
            InterviewerIdentityResponse response = (InterviewerIdentityResponse) obj;
            if (response.getCode() == 0) {
                // Type 1 means the first step was accepted, so the photo upload starts next.
                if (response.getType() == TYPE_IDCARD_AUTH) {
                    ossUploadUtil.uploadImageData(path, mOssUploadListener);
                } else {
                    hideProgressDialog();
                    T.showShort("提交认证信息成功！");
                    Intent intent = new Intent(this, AuditResultActivity.class);
                    // AuditResultActivity shows these extras without fetching status. Because
                    // auth_type is 3, it stores url as the business-card URL.
                    intent.putExtra("id_status", 1); //身份审核中
                    intent.putExtra("qua_status", 1); //资质审核中
                    intent.putExtra("auth_type", 3);//名片认证
                    intent.putExtra("name", name);
                    intent.putExtra("idcard", idcard);
                    intent.putExtra("url", busCard_url);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * oss 图片上传结果的回调
     */
    private OSSUploadLinstener mOssUploadListener = new OSSUploadLinstener() {
        @Override
        public void onProgress(int currentSize) {

        }

        @Override
        public void onSuccess(String busUrl,String busThumbUrl) {
            // The callbacks only post messages. The URL or error is processed in
            // mHandler.handleMessage, on the main thread where that field's Handler was created.
            Message msg = mHandler.obtainMessage();
            msg.what = 101;
            msg.obj = busUrl;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(ArrayList<String> objKeyList) {
        }

        @Override
        public void onFailure(String erroMsg) {
            Message msg = mHandler.obtainMessage();
            msg.what = 102;
            msg.obj = erroMsg;
            mHandler.sendMessage(msg);
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    busCard_url = (String) msg.obj;
                    L.i(TAG, "busCard_url = " + busCard_url);
                    // Second step: the same map, now type 2 with the uploaded URL. Its response
                    // takes the else branch in onEventMainThread.
                    map.put("type", TYPE_BUSCARD_AUTH);
                    map.put("bscard_url", busCard_url);
                    HttpImpl.getInstance(BusinessCardActivity.this).interviewerIdentity(map, true);
                    break;
                case 102:
                    String errorMsg = (String) msg.obj;
                    hideProgressDialog();
                    // Falls back to a generic upload-failure string when the error message is
                    // empty.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
            }
        }
    };


    /**
     * 接收名片拍摄页面返回的照片路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled capture or missing data is ignored, and the earlier
        // path is kept.
        if (resultCode == RESULT_OK && data != null && requestCode == TAKE_BUSPICTURE) {
            path = data.getStringExtra("path");
            File file = new File(path);
            if (file.exists()) {
                // The preview loads only when the file exists, with a default card image as the
                // placeholder.
                GlideUtils.setGlideImage(this,file,R.drawable.icon_buscard_default,img_wkcard);
            }
        }
    }
}
