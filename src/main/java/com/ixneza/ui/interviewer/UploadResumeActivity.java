/*
 * Lets the user view, replace or delete an attached resume whose pages are shown as images in a
 * vertical pager. On start it shows the URL list cached in DataCacheHelper, or requests it from
 * the server when the cache is empty. A document picked on the phone must pass a path, extension
 * and 5 MB size check before OssUploadUtil uploads it, and the returned storage path is then sent
 * to the server with resumeChange. Upload callbacks reach the UI through mHandler as messages 101
 * and 102. Server replies arrive in onEventMainThread, which closes the wait dialog and switches
 * between the upload layout and the resume layout.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetObtinResumeResponse;
import com.ixneza.network.protocol.response.RemoveResumeResponse;
import com.ixneza.network.protocol.response.ResumeChangeResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.FileSizeUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.RealPahtUtil;
import com.ixneza.widget.VerticalViewPager.VerticalViewPager;

import java.util.ArrayList;

public class UploadResumeActivity extends EditBaseActivity implements View.OnClickListener {

    private static final String TAG = UploadResumeActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the phone file picker (CHOSE_FILE) apart
     * from the PC upload screen (PC_UPLOAD).
     */
    private static final int CHOSE_FILE = 1;
    private static final int PC_UPLOAD = 2;
    private VerticalPagerAdapter verticalAdapter;
    private RelativeLayout resumeLayout;
    private RelativeLayout uploadLayout;
    private VerticalViewPager viewPager;
    /**
     * Local path of the document chosen on the phone. It is null or empty until a file is picked,
     * and it is reset to "" after a successful delete or conversion; the save button refuses to
     * upload while it is empty.
     */
    private String filePath;
    private OssUploadUtil ossUploadUtil;
    /**
     * Image URLs of the current resume pages. The whole list is replaced by the cached list or by
     * a server response, and it is cleared after a delete.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private String userid;
    private TextView filePathText;
    private Button saveButton;
    private TextView tv_skip;
    private boolean isSkip;
    /**
     * Read from the "isHide" extra before initView runs, because initView uses it to hide the
     * delete area.
     */
    private boolean isHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_upload_layout);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isHide = extras.getBoolean("isHide", false);
        }
        // initView must run before initData, because initData uses uploadLayout, resumeLayout,
        // viewPager and verticalAdapter, and initView is what assigns them.
        initView();
        initData();
    }

    /**
     * Creates the uploader, then either shows the cached pages at once or fetches them. A fetched
     * list is shown later by the GetObtinResumeResponse branch of onEventMainThread.
     */
    private void initData() {
        ossUploadUtil = new OssUploadUtil(this);
        userid = XtManager.getInstance().getUserid();
        imgList = DataCacheHelper.getObtionResume();
        if (imgList == null || imgList.isEmpty()) {
            // The wait dialog opened here stays up until onEventMainThread calls
            // hideProgressDialog, which it does for every event it receives.
            createDialog();
            HttpImpl.getInstance(this).getObtinResume(userid, true);
        } else {
            if (imgList.size() > 0) {
                uploadLayout.setVisibility(View.GONE);
                resumeLayout.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                verticalAdapter.updatePage(imgList);
            }
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("附件简历");
        findViewById(R.id.pcUploadBtn).setOnClickListener(this);
        findViewById(R.id.telephoneUploadBtn).setOnClickListener(this);
        TextView deleteResume = (TextView) findViewById(R.id.deleteResumeTxt);
        uploadLayout = (RelativeLayout) findViewById(R.id.uploadLayout);
        resumeLayout = (RelativeLayout) findViewById(R.id.obtinResumeLayout);
        viewPager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        deleteResume.setOnClickListener(this);
        if (isHide) {
            findViewById(R.id.deleteLayout).setVisibility(View.GONE);
        }
        // The adapter starts with no pages. Pages appear only after updatePage is called with the
        // cached or fetched list.
        verticalAdapter = new VerticalPagerAdapter(this);
        viewPager.setAdapter(verticalAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelSize
                (R.dimen.widget_size_8));
        filePathText = (TextView) findViewById(R.id.filePathText);

        saveButton = (Button) findViewById(R.id.rightBtn);
        saveButton.setVisibility(View.GONE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);

        isSkip=XtManager.getInstance().isSkip();
        tv_skip=(TextView)findViewById(R.id.skipTextView);
        if (isSkip){
            tv_skip.setVisibility(View.VISIBLE);
        }else {
            tv_skip.setVisibility(View.GONE);
        }
        // The skip link ends the screen through closeActivity. Unlike the back button, it sets no
        // result here.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.telephoneUploadBtn://手机本地
                // Any openable file type can be chosen. The chosen Uri comes back in
                // onActivityResult under CHOSE_FILE.
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("*/*");//任意类型
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(getAlbum, CHOSE_FILE);
                break;

            case R.id.pcUploadBtn: //PC端上传
                // The upload happens on another device. When this screen returns RESULT_OK with
                // data, onActivityResult fetches the resume again.
                Intent intent2pc = new Intent(this, PCUploadFileActivity.class);
                startActivityForResult(intent2pc, PC_UPLOAD);
                break;

            case R.id.deleteResumeTxt:
                // Only the OK choice sends removeResume. The reply is handled by the
                // RemoveResumeResponse branch of onEventMainThread.
                final QuitDialog dialog = new QuitDialog();
                dialog.show(this, "您确定要删除该简历吗？", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        createDialog();
                        HttpImpl.getInstance(UploadResumeActivity.this).removeResume(userid, true);
                    }

                    @Override
                    public void Cancel() {
                        dialog.dismiss();
                    }
                });
                break;

            // The checks run in order: a path is present, the extension is allowed, and the size
            // is at most 5 MB. Each failure shows a toast and stops. For example, a 5.2 MB PDF is
            // rejected, while exactly 5.0 MB passes because the test is a strict greater-than.
            case R.id.rightBtn:
                if (TextUtils.isEmpty(filePath)) {
                    T.showShort("请先选择文档");
                    return;
                }
                boolean isAvaiable = isDocumentQuafily();
                if (!isAvaiable) {
                    T.showShort("文档格式不正确，请重新选择");
                    return;
                }
                // size type 3: megabytes
                double fileSize_MB = FileSizeUtil.getFileOrFilesSize(filePath, 3);
                L.i(TAG, "fileSize_MB = " + fileSize_MB);
                if (fileSize_MB > 5) {
                    T.showShort("文档大小超出限制");
                    return;
                }
                createDialog();
                uploadFile();
                break;

        }
    }

    /**
     * Returns the text after the last dot, so "cv.final.pdf" gives "pdf". When there is no dot, or
     * the dot is the last character, the input comes back unchanged, so "resume" gives "resume".
     * Null or empty input is returned as is.
     */
    public String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 文档类型util
     */
    private boolean isDocumentQuafily() {
        // lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole path as
        // the file name.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        String extensionName = getExtensionName(filename);
        // The match is a substring test, so any extension that contains one of the five strings
        // passes. For example, "docx" already passes through the "doc" test.
        return extensionName.contains("doc") || extensionName.contains("docx") || extensionName.contains("pdf")
                || extensionName.contains("jpg") || extensionName.contains("png");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ossUploadUtil is always set here, because onCreate calls initData before the activity
        // can be destroyed.
        ossUploadUtil.destory();
    }

    private void uploadFile() {
        // The result comes back through mOssUploadListener, not through a return value. The wait
        // dialog opened by the caller stays up while the upload runs.
        ossUploadUtil.UploadResumeFileData(filePath, mOssUploadListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns null data, is ignored. Any earlier filePath is
        // kept.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == CHOSE_FILE) {
                Uri uri = data.getData();
                // Showing the save button and the resolved path lets the user confirm the file
                // before uploading it.
                filePath = RealPahtUtil.getRealPathFromUri(this, uri);
                L.i(TAG, "选择文件路径 filepath = " + filePath);
                saveButton.setVisibility(View.VISIBLE);
                filePathText.setVisibility(View.VISIBLE);
                filePathText.setText("文件路径：" + filePath);
            } else if (requestCode == PC_UPLOAD) {
                createDialog();
                HttpImpl.getInstance(this).getObtinResume(userid, true);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) and closes the screen with RESULT_OK. Every other
        // key goes to the default handling.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;

        }
        return ret;
    }

    /**
     * Turns upload callbacks into handler messages: 101 carries the storage path and 102 carries
     * the error text. Progress updates and the list form of onSuccess are ignored.
     */
    private OSSUploadLinstener mOssUploadListener = new OSSUploadLinstener() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onSuccess(String ossPath, String ossThumbPath) {
            Message msg = mHandler.obtainMessage();
            msg.what = 101;
            msg.obj = ossPath;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(ArrayList<String> ossPathList) {

        }

        @Override
        public void onFailure(final String errorMsg) {
            Message msg = mHandler.obtainMessage();
            msg.what = 102;
            msg.obj = errorMsg;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof GetObtinResumeResponse) {
            GetObtinResumeResponse response = (GetObtinResumeResponse) event;
            if (response.getCode() == 0) {
                // When the list is non-null but empty, imgList is still replaced, but the cache
                // and the layouts are left unchanged, so the upload layout stays visible.
                if (response.getImgurls() != null) {
                    imgList = response.getImgurls();
                    if (response.getImgurls().size() > 0) {
                        DataCacheHelper.setObtinResume(imgList);
                        uploadLayout.setVisibility(View.GONE);
                        resumeLayout.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(0);
                        verticalAdapter.updatePage(imgList);
                    }
                }
            }
        }
        if (event instanceof RemoveResumeResponse) {
            RemoveResumeResponse response = (RemoveResumeResponse) event;
            if (response.getCode() == 0) {
                T.showShort("删除简历完成！");
                // Clearing the cache makes the next opening of this screen fetch from the server.
                // getInterviewer asks the server again for the interviewer data.
                DataCacheHelper.setObtinResume(null);
                HttpImpl.getInstance(this).getInterviewer(userid, true);
                filePath = "";
                imgList.clear();
                uploadLayout.setVisibility(View.VISIBLE);
                resumeLayout.setVisibility(View.GONE);
            }
        }
        if (event instanceof ResumeChangeResponse) {
            ResumeChangeResponse response = (ResumeChangeResponse) event;
            // Codes -1 to -5 each show their own toast. Any other non-zero code is ignored without
            // a message.
            switch (response.getCode()) {
                case 0:
                    if (response.getImgurls() != null && response.getImgurls().size() > 0) {
                        DataCacheHelper.setObtinResume(response.getImgurls());
                        imgList = response.getImgurls();
                        uploadLayout.setVisibility(View.GONE);
                        resumeLayout.setVisibility(View.VISIBLE);
                        // Resets the picker state after a conversion, so a new upload needs a new
                        // file choice.
                        filePath = "";
                        filePathText.setText("");
                        saveButton.setVisibility(View.GONE);
                        filePathText.setVisibility(View.GONE);
                        verticalAdapter.updatePage(imgList);
                    }
                    // Runs on code 0 even when the response carries no image list.
                    HttpImpl.getInstance(this).getInterviewer(userid, true);
                    break;
                case -1:
                    T.showShort("文件格式或上传地址有误");
                    break;
                case -2:
                    T.showShort("缺少参数");
                    break;
                case -3:
                    T.showShort("调用聚合接口异常");
                    break;
                case -4:
                    T.showShort("解压聚合压缩包接口异常");
                    break;
                case -5:
                    T.showShort("上传异常");
                    break;
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent evt = (FailedEvent) event;
            // Only failure types 192, 193 and 194 get a toast. Other types are ignored here.
            switch (evt.getType()) {
                case 192:
                    T.showShort("简历转换异常");
                    break;
                case 193:
                    T.showShort("删除简历异常");
                    break;
                case 194:
                    T.showShort("获取简历异常");
                    break;
            }
        }
    }

    /**
     * Message 101 passes the uploaded path to resumeChange and keeps the wait dialog open until
     * ResumeChangeResponse arrives. Message 102 closes the dialog and shows the error text, or the
     * default string when the text is empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 101:
                    String ossPath = (String) msg.obj;
                    L.i(TAG, "文件上传成功，ossPath = " + ossPath);
                    HttpImpl.getInstance(UploadResumeActivity.this).resumeChange(userid, ossPath, true);
                    break;

                case 102:
                    String errorMsg = (String) msg.obj;
                    hideProgressDialog();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
            }
        }
    };
}
