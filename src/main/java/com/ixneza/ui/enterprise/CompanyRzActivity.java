/*
 * Shows the company's certification state from the server and lets the user submit a certificate
 * photo or withdraw certification. initData binds the inherited service and requests the current
 * state. setDataView maps isRz onto the button, status badge and info panels, and onClick uses the
 * same value to choose between picking, previewing, uploading and cancelling. A picked or captured
 * photo comes back in onActivityResult and is handed to the service for compression; its path
 * reaches filepaths in the LoadImageEvent branch. Submitting uploads that file to OSS, passes the
 * resulting path through mHandler and sends it to the server, and any successful update returns
 * RESULT_OK and closes the screen.
 */
package com.ixneza.ui.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.event.LoadImageEvent;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CompanyrzResponse;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.MyAlertDialog;

import java.util.ArrayList;

/**
 * 企业认证
 */
public class CompanyRzActivity extends EditBaseActivity implements View.OnClickListener {
    private String TAG = CompanyRzActivity.class.getSimpleName();
    private Button btn_fetch_data;
    private ImageView centerImage;
    private ImageView iv_rz_status;
    private View layout_rz_info;
    private View layout_rz_reject;
    /**
     * Certification state reported by the server; besides driving setDataView, it decides what
     * tapping the image and the button do, and which message failure type 87 shows.
     */
    private int isRz = 0;
    /**
     * Image id and URL from the server; cancelling sends them back unchanged, and preview uses the
     * URL before any local file.
     */
    private String RzImgid = "";
    private String RzImgurl = "";
    private OssUploadUtil ossUploadUtil;
    private String imagPath = "";
    private String userid = "";
    TextView insertImage;
    /**
     * Created while the activity is constructed, so upload callbacks posted here run on that
     * thread's looper, where the views and HttpImpl calls are used. Message 101 carries the OSS
     * path to submit; message 102 carries an upload error text.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    String ossPath = (String) msg.obj;
                    // 提交认证图片的ossPath
                    HttpImpl.getInstance(getApplicationContext()).companyrz(XtManager.getInstance().getUserid(),"",ossPath, 1, true);
                    break;
                case 102:
                    // The upload failed: close the dialog and show the uploader's message, or a
                    // generic one when that message is empty.
                    hideProgressDialog();
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort("上传图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyrz);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        insertImage=(TextView)findViewById(R.id.insertImage);
        centerImage = (ImageView) findViewById(R.id.centerImage);
        centerImage.setOnClickListener(this);
        btn_fetch_data = (Button) findViewById(R.id.btn_fetch_data);
        btn_fetch_data.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("企业认证");
        iv_rz_status = (ImageView) findViewById(R.id.iv_rz_status);
        layout_rz_info = findViewById(R.id.layout_rz_info);
        layout_rz_reject = findViewById(R.id.layout_rz_reject);
    }

    /**
     * bindService here is paired with unbindService in onDestroy, and ossUploadUtil with its
     * destory call there.
     */
    private void initData() {
        bindService();
        ossUploadUtil = new OssUploadUtil(this);
        userid = XtManager.getInstance().getUserid();
        imgid = UUIDGenerator.getUUID();
        createDialog();
        HttpImpl.getInstance(this).getcompanyrz(userid, true);
    }

    /**
     * The button label is reset first and only state 1 changes it, so states 0, 2 and 3 all offer
     * to start certification; an unknown state leaves every other view as it was.
     */
    private void setDataView(GetCompanyrzResponse response) {
        isRz = response.getIsrz();
        RzImgid = response.getImgid();
        RzImgurl = response.getImgurl();
        btn_fetch_data.setText("开始认证");
        switch (isRz) {
            case 0://未认证
                btn_fetch_data.setTextColor(getResources().getColor(R.color.white));
                btn_fetch_data.setEnabled(true);
                layout_rz_info.setVisibility(View.VISIBLE);
                layout_rz_reject.setVisibility(View.GONE);
                iv_rz_status.setVisibility(View.GONE);
                break;
            case 1://已认证
                // The server image is loaded only when a URL is present; otherwise the image view
                // keeps what it showed before.
                if(!TextUtils.isEmpty(RzImgurl)){
                    GlideUtils.setGlideImage(this,RzImgurl, R.drawable.pic2, centerImage);
                }
                iv_rz_status.setVisibility(View.VISIBLE);
                iv_rz_status.setImageResource(R.drawable.icon_companyrz_authenticated);
                btn_fetch_data.setText("取消认证");
                btn_fetch_data.setTextColor(getResources().getColor(R.color.white));
                btn_fetch_data.setEnabled(true);
                layout_rz_info.setVisibility(View.GONE);
                layout_rz_reject.setVisibility(View.GONE);
                break;
            case 2://审核中
                insertImage.setText("正在审核中");
                if(!TextUtils.isEmpty(RzImgurl)){
                    GlideUtils.setGlideImage(this,RzImgurl, R.drawable.pic2, centerImage);
                }
                iv_rz_status.setVisibility(View.VISIBLE);
                iv_rz_status.setImageResource(R.drawable.icon_companyrz_audit);
                btn_fetch_data.setTextColor(getResources().getColor(R.color.color_ffab66));
                // While under review, the button is disabled and recoloured, so neither submitting
                // nor cancelling is possible from here.
                btn_fetch_data.setEnabled(false);
                layout_rz_info.setVisibility(View.GONE);
                layout_rz_reject.setVisibility(View.GONE);
                break;
            case 3://已拒绝
                iv_rz_status.setVisibility(View.VISIBLE);
                iv_rz_status.setImageResource(R.drawable.icon_companyrz_reject);
                btn_fetch_data.setTextColor(getResources().getColor(R.color.white));
                btn_fetch_data.setEnabled(true);
                layout_rz_info.setVisibility(View.GONE);
                layout_rz_reject.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.centerImage:
                // In states 0 and 3, tapping the image picks a new photo; in other states it
                // previews the existing image, or does nothing when there is none.
                if(isRz == 0 || isRz == 3){
                    showPhotoDialog(false, false);
                }else{//预览
                    if (TextUtils.isEmpty(RzImgurl)&&TextUtils.isEmpty(filepaths)) {
                        return;
                    }
                    ArrayList<String> list = new ArrayList<>();
                    // The server URL wins over a local file. Preview uses request code 99, which
                    // onActivityResult does not handle.
                    if (!RzImgurl.isEmpty()) {
                        list.add(RzImgurl);
                    } else if (!filepaths.isEmpty()){
                        list.add(filepaths);
                    }
                    PhotoPreviewIntent i = new PhotoPreviewIntent(CompanyRzActivity.this);
                    i.setCurrentItem(0);
                    i.setPhotoPaths(list);
                    i.setIsShowDelete(false);// 是否显示删除按钮，默认显示
                    startActivityForResult(i, 99);
                }
                break;
            case R.id.btn_fetch_data:
                // Submitting needs a compressed local photo first; the upload result then comes
                // back through mHandler.
                if (isRz == 0 || isRz == 3) {//开始认证
                    if (TextUtils.isEmpty(filepaths)) {
                        T.showShort("请先上传一张图片");
                        return;
                    }
                    createDialog();
                    // 上传OSS,得到ossPath,提交认证
                    ossUploadUtil.uploadImageData(filepaths, new OSSUploadLinstener() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess(String ossPath, String ossThumbPath) {
                            // The callbacks do not touch views themselves; they post to mHandler,
                            // which sends the request or shows the error.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 101;
                            msg.obj = ossPath;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onSuccess(ArrayList<String> ossPathList) {

                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 102;
                            msg.obj = errorMsg;
                            mHandler.sendMessage(msg);
                        }
                    });
                } else if (isRz == 1) {//取消认证
                    // Cancellation is only sent after the user confirms; the negative button's
                    // listener is empty.
                    MyAlertDialog dialogs = new MyAlertDialog(CompanyRzActivity.this).builder()
                            .setTitle("确定取消认证吗？")
                            .setMsg("取消后需重新认证公司信息！")
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    dialogs.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createDialog();
                            HttpImpl.getInstance(getApplicationContext()).companyrz(userid, RzImgid, RzImgurl, 0, true);
                        }
                    });
                    dialogs.show();
                }
                break;
            default:break;
        }
    }


    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        if (object instanceof GetCompanyrzResponse) {//获取认证信息
            hideProgressDialog();
            GetCompanyrzResponse response = (GetCompanyrzResponse) object;
            // Non-zero codes are ignored here, leaving the views as they were.
            if (response.getCode() == 0) {
                setDataView(response);
            }
        }
        if (object instanceof CompanyrzResponse) {//更新认证信息
            hideProgressDialog();
            CompanyrzResponse response = (CompanyrzResponse) object;
            switch (response.getCode()) {
                case 0:
                    // Submission and cancellation both end here on success, returning RESULT_OK to
                    // the caller.
                    setResult(RESULT_OK,new Intent());
                    finish();
                    break;
                case -1:
                    T.showShort("操作失败!");
                    break;
                case -2:
                    T.showShort("审核中不能操作!");
                    break;
                case -3:
                    T.showShort("操作失败!");
                    break;
                case -4:
                    T.showShort("非管理员不能操作!");
                    break;
                default:break;
            }
        }
        if (object instanceof LoadImageEvent) {
            // Closes the compressing dialog opened in onActivityResult; an empty path means no
            // usable image came back, and the user must pick again.
            hideDialog();
            LoadImageEvent response = (LoadImageEvent) object;
            filepaths = response.imagepath;
            if (!TextUtils.isEmpty(filepaths)) {
                GlideUtils.setGlideImage(this,filepaths, R.drawable.pic2, centerImage);
            } else {
                T.showShort("图片压缩失败，请重新再试");
            }
        }
        if (object instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) object).getType();
            switch (type) {
                case 88://获取认证信息失败
                    T.showShort("获取认证信息失败！");
                    break;
                case 87://更新认证信息失败
                    // The message for failure type 87 depends on the state: 0 or 3 means a
                    // submission was attempted, and anything else means a cancellation.
                    if (isRz == 0 || isRz == 3) {
                        T.showShort("认证失败！");
                    } else {
                        T.showShort("取消认证失败");
                    }
                    break;
                default:break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // Undoes what initData set up: unbinds the service and calls destory on the upload helper.
        ossUploadUtil.destory();
    }

    /**
     * Local path of the last compressed photo; it stays empty until a LoadImageEvent supplies one,
     * and it is checked before upload and preview.
     */
    private String filepaths = "";
    private String imgid = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. Codes 101 and 102 here are activity request codes, separate
        // from the Handler message codes with the same numbers; both paths show a wait dialog and
        // hand the image URI to the service for compression.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://照相
                    showDialog("正在压缩图片");
                    mService.compressImage(imageUri);
                    break;
                case 102://读图库
                    Uri uri = data.getData();
                    showDialog("正在压缩图片");
                    mService.compressImage(uri);
                    break;
                default:
                    break;
            }
        }
    }
}
