/*
 * Collects a cover image, title, start time and resume email for a scheduled live session, checks
 * them, uploads the cover, then sends the order. Pressing save runs submitData, which validates
 * the fields and starts the upload. The upload callback posts message 101 or 102 to mHandler. On
 * 101 the handler sends the order request, and its SendLiveOrderResponse or FailedEvent comes back
 * through onEventMainThread. The cover path and job labels arrive earlier through
 * onActivityResult. The title, time and email fields are filled by submitData and read later by
 * the handler, so that order must hold.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.SendLiveOrderResponse;
import com.ixneza.ui.applicant.ChoseJobActivity;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.WAutoLabel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建预约直播
 */
public class PreachOrderAddActivity extends EditBaseActivity implements View.OnClickListener {

    private final String TAG = PreachOrderAddActivity.class.getSimpleName();

    private ImageView preachAddCoverImage;
    private EditText preachTitleEdit;
    /**
     * Set only by submitData after validation and read later when the upload succeeds, so the
     * order carries the values from the moment save was pressed, not the current field text.
     */
    private String preachTitleStr;
    private TextView preachTime1Txt;
    private EditText preachEmailEdit;
    private String preachTimeStr;
    private String preachEmailStr;
    private WAutoLabel joblistLabel;
    /**
     * Label texts shown in joblistLabel; the last entry is always "+", which opens the job picker,
     * both after initView and after a job selection replaces the list.
     */
    private ArrayList<String> joblist = new ArrayList<>();

    /**
     * Local cover path delivered by request 104; while empty, submitData refuses to save;
     * onDestroy deletes this file.
     */
    private String filepath;
    private OssUploadUtil ossUploadUtil;


    private String companyid;

    /**
     * Carries upload results back to this handler's thread: 101 holds the uploaded cover's OSS
     * path, and 102 holds a failure message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    String ossPath = (String) msg.obj;
                    // The progress dialog stays open here and is hidden only when
                    // onEventMainThread gets the response or a FailedEvent.
                    HttpImpl.getInstance(PreachOrderAddActivity.this).sendliveorder(XtManager.getInstance().getUserid(), companyid, preachTitleStr, ossPath, 0, preachTimeStr, preachEmailStr, true);
                    break;
                case 102:
                    hideProgressDialog();
                    String errorMsg = (String) msg.obj;
                    // A null or empty failure message falls back to the generic cover-upload error
                    // text.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort("上传封面失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_preach_order);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.commonBackLayout).setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("职播预约");

        preachAddCoverImage = (ImageView) findViewById(R.id.preachAddCoverImage);
        preachAddCoverImage.setOnClickListener(this);
        preachTitleEdit = (EditText) findViewById(R.id.preachTitleEdit);
        preachTime1Txt = (TextView) findViewById(R.id.preachTime1Txt);
        preachTime1Txt.setOnClickListener(this);
        preachEmailEdit = (EditText) findViewById(R.id.preachEmailEdit);
        // Prefills the email from cached user info when it has one; the user can still edit it
        // before saving.
        GetUserInfoResponse response = DataCacheHelper.getUserInfo();
        if (response != null) {
            if (!TextUtils.isEmpty(response.getEmail())) {
                setViewText(preachEmailEdit, response.getEmail());
            }
        }
        joblistLabel = (WAutoLabel) findViewById(R.id.joblistLabel);
        joblist.add("+");
        joblistLabel.initLabelArray(joblist, null);
        joblistLabel.setOnTagClickListener(new WAutoLabel.OnTagClickListener() {
            @Override
            public void tagClickListener(int position, String content) {
                // Only the "+" tag reacts; clicks on job labels do nothing.
                if (content.equals("+")) {
                    Intent intent = new Intent(PreachOrderAddActivity.this, ChoseJobActivity.class);
                    // The result comes back as request 100 in onActivityResult.
                    intent.putExtra("type", 48);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    private void initData() {
        ossUploadUtil = new OssUploadUtil(this);
        companyid = XtManager.getInstance().getCompanyid();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: cover, title, emoji,
     * time, time not in the past, email, email format. For example, with a cover chosen but a
     * blank title, only the title toast shows and nothing is uploaded.
     */
    private void submitData() {
        if (TextUtils.isEmpty(filepath)) {
            T.showShort("请先添加职播封面");
            return;
        }
        preachTitleStr = preachTitleEdit.getText().toString();
        // A title of only spaces is rejected, but a valid title is stored and sent untrimmed.
        if (TextUtils.isEmpty(preachTitleStr.trim())) {
            T.showShort("请先填写职播标题");
            return;
        }

        if (RegularExpressionUtils.containsEmoji(preachTitleStr)) {
            T.showShort("职播标题" + getResources().getString(R.string.emoji_error_info));
            return;
        }

        preachTimeStr = preachTime1Txt.getText().toString();
        if (TextUtils.isEmpty(preachTimeStr.trim())) {
            T.showShort("请先选择职播时间");
            return;
        }
        L.i(TAG, "preachTimeStr = " + preachTimeStr);
        // The text checked here is what the time picker wrote using the yyyy.MM.dd HH:mm format
        // set in onClick.
        if (!CommonUtil.compareOrderTime(preachTimeStr)) {
            T.showShort("直播时间不得早于当前时间");
            return;
        }
        preachEmailStr = preachEmailEdit.getText().toString();
        if (TextUtils.isEmpty(preachEmailStr.trim())) {
            T.showShort("请先选择简历接收邮件");
            return;
        }
        if (!RegularExpressionUtils.isEmail(preachEmailStr)) {
            T.showShort("请输入正确格式的邮箱");
            return;
        }
        // Shown before the upload starts; the 102 branch or the response event hides it.
        createDialog();
        ossUploadUtil.uploadImageData(filepath, new OSSUploadLinstener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String ossPath, String thumbPath) {
                // Hands the path to mHandler so the order request is made from the handler's
                // thread, not from inside the upload callback.
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                msg.obj = ossPath;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(ArrayList<String> ossPathList) {

            }

            @Override
            public void onFailure(String msg) {
                Message msg1 = mHandler.obtainMessage();
                msg1.what = 102;
                msg1.obj = msg;
                mHandler.sendMessage(msg1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        hideKeyBoard(v);
        switch (v.getId()) {
            case R.id.commonBackLayout:
                // Going back also returns RESULT_OK, so the calling fragment reloads its list even
                // when nothing was saved.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rightBtn:
                submitData();
                break;
            case R.id.preachAddCoverImage:
                showPhotoDialog(false);
                break;
            case R.id.preachTime1Txt:
                // This format decides the text written into preachTime1Txt, which submitData reads
                // back and compares with the current time.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                setTimePicker(preachTime1Txt, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN, format1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload helper and deletes the chosen cover file when the screen closes.
        ossUploadUtil.destory();
        CommonUtil.deletefile(filepath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                switch (requestCode) {
                    case 100://选择了工作类型
                        if (bundle != null) {
                            ArrayList<JoblistItem> joblistItems = (ArrayList<JoblistItem>) bundle.getSerializable("list");
                            // A missing or empty selection keeps the current labels unchanged.
                            if (null != joblistItems && joblistItems.size() > 0) {
                                joblist.clear();
                                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                                for (int i = 0; i < joblistItems.size(); i++) {
                                    joblist.add(joblistItems.get(i).getJobcontent());
                                    // Each selected job gets a false entry keyed by its index; the
                                    // trailing "+" gets no entry.
                                    hashMap.put(i, false);
                                }
                                joblist.add("+");
                                joblistLabel.initLabelArray(joblist, hashMap);
                            }
                        }
                        break;
                    case 104:
                        if (bundle != null) {
                            filepath = bundle.getString("path");
                            if (!TextUtils.isEmpty(filepath)) {
                                // Shows the chosen image in the cover slot, with the default
                                // add-cover drawable as its placeholder.
                                GlideUtils.setGlideImage(this, filepath, R.drawable.preach_order_add_cover_img, preachAddCoverImage);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // Any response hides the dialog, but only code 0 closes the screen with RESULT_OK; an
        // unlisted code shows nothing.
        if (object instanceof SendLiveOrderResponse) {
            hideProgressDialog();
            SendLiveOrderResponse response = (SendLiveOrderResponse) object;
            switch (response.getCode()) {
                case 0://成功
                    T.showShort("职播预约成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case -1://请求参数缺失
                    T.showShort("请求参数缺失！");
                    break;
                case -2://企业未认证
                    T.showShort("企业未认证");
                    break;
                case -3://职播预约失败
                    T.showShort("职播预约失败！");
                    break;
                case -4://已有预约，不能重新预约
                    T.showShort("已有预约，不能重新预约");
                    break;
            }
        }
        // The dialog is hidden for every FailedEvent, but only request type 149 shows the
        // booking-failed toast.
        if (object instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent event = (FailedEvent) object;
            int requestType = event.getType();
            switch (requestType) {
                case 149:
                    T.showShort("职播预约失败！");
                    break;
            }
        }
    }

}
