/*
 * Shows a published job's interview code as text and as a QR image, loads the company details for
 * that job and prepares sharing. initData reads the JoblistItem passed under "details", fills the
 * job fields, starts QR generation and requests the job info. The two tasks run in parallel, and
 * each checks both the requestJobFinished and createImageFinshed flags before calling
 * hideProgressDialog. The job info reply fills the company section and creates the ShareManager
 * that the share button needs. The QR image is cached as a file named after the code, so later
 * visits load it without generating it again.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.QRcode.QRCodeUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.File;

import org.json.JSONObject;

public class InterviewCodeDetailActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = InterviewCodeDetailActivity.class.getSimpleName();
    private TextView title;
    private Context mContext;
    private JoblistItem jobItem;
    private ImageView collectImg;
    private TextView interviewJobNameTxt;
    private TextView interviewSalaryTxt;
    private TextView interviewCityTxt;
    private TextView interviewWorkagesTxt;
    private TextView interviewEducationTxt;
    private TextView interviewCodeTxt;
    private ImageView interviewCodeImage;
    private View companyInfoLayout;
    private TextView interviewCodeDescribe;
    private TextView companyscaleTxt;
    private TextView companywebTxt;
    private TextView companynameTxt;
    private TextView companyaddrTxt;
    /**
     * Filled only from a successful job info reply, then used in the share title.
     */
    private String companyName;
    /**
     * Created in the job info reply handler, not in onCreate, so share taps before that reply do
     * nothing; released in onDestroy.
     */
    private ShareManager shareManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewcode_detail);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyBoard(getWindow().getDecorView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code, so the share library can complete
        // its own flow.
        super.onActivityResult(requestCode, resultCode, data);
        //用于umeng分享的回调用
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no job info reply ever arrived.
        if(shareManager!=null){
            shareManager.onDestroy();
        }
    }

    private void initView() {
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.topRLayout);
        topLayout.setBackgroundResource(R.color.color_393a3e);
        findViewById(R.id.back).setOnClickListener(this);
        ImageView backImg = (ImageView) findViewById(R.id.backTv);
        backImg.setImageResource(R.drawable.return_white_icon);
        title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("面试口令码");
        collectImg = (ImageView) findViewById(R.id.collectImg);

        collectImg.setBackgroundResource(R.drawable.ic_share_normal);
        collectImg.setOnClickListener(this);
        interviewJobNameTxt = (TextView) findViewById(R.id.interviewJobNameTxt);
        interviewSalaryTxt = (TextView) findViewById(R.id.interviewSalaryTxt);
        interviewCityTxt = (TextView) findViewById(R.id.interviewCityTxt);
        interviewWorkagesTxt = (TextView) findViewById(R.id.interviewWorkagesTxt);
        interviewEducationTxt = (TextView) findViewById(R.id.interviewEducationTxt);
        interviewCodeTxt = (TextView) findViewById(R.id.interviewCodeTxt);
        interviewCodeImage = (ImageView) findViewById(R.id.interviewCodeImage);

        companyInfoLayout = findViewById(R.id.companyInfoLayout);
        interviewCodeDescribe = (TextView) findViewById(R.id.interviewCodeDescribe);
        companyscaleTxt = (TextView) findViewById(R.id.companyscaleTxt);
        companywebTxt = (TextView) findViewById(R.id.companywebTxt);
        companynameTxt = (TextView) findViewById(R.id.companynameTxt);
        companyaddrTxt = (TextView) findViewById(R.id.companyaddrTxt);
    }

    private void initData(){
        Bundle bunlde = getIntent().getExtras();
        if(bunlde!=null){
            jobItem = (JoblistItem) bunlde.getSerializable("details");
            if(jobItem !=null){
                // The title bar shows the job title in place of the fixed text set in initView.
                setViewText(title, jobItem.getJobcontent());
                setViewText(interviewJobNameTxt, jobItem.getJobcontent());
                setViewText(interviewSalaryTxt, ArrayUtils.getCompanySalary(jobItem.getSalary()));
                setViewText(interviewCityTxt, jobItem.getCity());
                setViewText(interviewWorkagesTxt, ArrayUtils.getWorkAgeFormIndex(this,jobItem.getRworkage()));
                // Shows the education value unless it is empty or equals the "no limit" value, in
                // which case the fixed "education not limited" label is shown.
                setViewText(interviewEducationTxt, (!TextUtils.isEmpty(jobItem.getEducation())&&!jobItem.getEducation().equals("不限"))?jobItem.getEducation():"学历不限");
                setViewText(interviewCodeTxt, jobItem.getIcode());
                // The QR image encodes both the code and the job id, not just the code.
                createQdImage(jobItem.getIcode(),jobItem.getJobinfoid());
                HttpImpl.getInstance(this).getJobInfo(XtManager.getInstance().getUserid(),jobItem.getJobinfoid(),true);
                // The flag is cleared here, after the request is sent; only the job info reply or
                // a failure event of type 11 sets it back to true.
                requestJobFinished = false;
            }
        }
    }

    private void createQdImage(String icode, String jobinfoid) {
        // Cleared before the branch; only the background generation path sets it back to true.
        createImageFinshed = false;//生成图片没完成
        if (TextUtils.isEmpty(icode)) {
            T.showShort("面试码不存在");
        } else {
            // Payload example: code ABC12 for job 7 gives {"type":0,"content":"ABC12","id":"7"}.
            // If a put fails, the trace is printed and the partly filled object is still encoded.
            final JSONObject icodeJson = new JSONObject();
            try {
                icodeJson.put("type", 0);
                icodeJson.put("content", icode);//面试码
                icodeJson.put("id", jobinfoid);//岗位id
            } catch (Exception e) {
                e.printStackTrace();
            }
            L.i(TAG, "icodeJson = " + icodeJson);
            // The cache file is qr_ followed by the code and .jpg in the user image directory,
            // e.g. qr_ABC12.jpg, so each code is generated once and then reused.
            final File file = new File(XtManager.getInstance().getUserImageDir(), "qr_" + icode + ".jpg");
            if (file.exists()) {
                GlideUtils.setGlideImage(mContext, file.getAbsolutePath(), interviewCodeImage);
            } else {
                createDialog("正在生成二维码");
                // The 1500x1500 image, with the app logo drawn from resources, is built off the
                // main thread. The result is handed back through runOnUiThread, because Android
                // views may only be touched on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean success = QRCodeUtil.createQRImage(icodeJson.toString(), 1500, 1500,
                                BitmapFactory.decodeResource(getResources(), R.drawable.logo), file);
                        L.i("111", "success = " + success);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is hidden only if the job info reply has also been
                                // handled. The image is loaded only when the file was written
                                // successfully; otherwise the ImageView is left unchanged.
                                createImageFinshed = true;//生成图片完成
                                if(requestJobFinished && createImageFinshed){
                                    hideProgressDialog();
                                }
                                if (success) GlideUtils.setGlideImage(mContext, file.getAbsolutePath(), interviewCodeImage);
                            }
                        });
                    }
                }).start();
            }
        }
    }
    /**
     * Set when the job info reply or its type 11 failure arrives, and paired with
     * createImageFinshed to decide when the dialog can be hidden.
     */
    private boolean requestJobFinished;
    private boolean createImageFinshed;//生成图片是否已完成
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.collectImg:
                // Does nothing until a job info reply has created the share manager.
                if (shareManager != null) {
                    shareManager.show();
                }
                break;
        }
    }
    @Override
    public void onEventMainThread(Object data){
        super.onEventMainThread(data);
        if(data instanceof GetJobInfoResponse){
            // Any reply counts as the request finishing, whatever its code, so the dialog can
            // still close on an error code.
            requestJobFinished = true;//获取职位信息请求完成
            if(requestJobFinished && createImageFinshed){
                hideProgressDialog();
            }
            GetJobInfoResponse response = (GetJobInfoResponse) data;
            // The company section is shown only on code 0. The description keeps its layout text
            // when the reply content is empty, and the address is the city followed directly by
            // the detailed address, with no separator.
            if(response.getCode()==0){
                companyInfoLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(response.getContent())){
                    interviewCodeDescribe.setText(response.getContent());
                }
                setViewText(companyscaleTxt, ArrayUtils.getCompanyScale(this,response.getCompanyscale()));
                companywebTxt.setText(response.getCompanyweb());
                companyName = response.getCompanyname();
                companynameTxt.setText(companyName);
                companyaddrTxt.setText(response.getCity()+response.getDetailedaddress());
            }
            //初始化分享内容
            String configAddress = PreferenceUtils.getPrefString(this,"device_IP", WebServiceUrl.BaseUrl);
            PreferenceUtils.getPrefString(this,"device_port",WebServiceUrl.PORT);
            String wxShareUrl;
            if(configAddress.contains("beta.hiring.example")){
                wxShareUrl = "http://beta.hiring.example/webapp/jobfair-share.html?jobinfoid="+jobItem.getJobinfoid();
            }else {
                wxShareUrl = "http://www.hiring.example/webapp/jobfair-share.html?jobinfoid="+jobItem.getJobinfoid();
            }
            // Built on every job info reply, whatever its code. The title joins the company name,
            // "is hiring" and the job title.
            shareManager = new ShareManager(this);
            shareManager.initUMWeb(companyName+"正在招聘"+jobItem.getJobcontent()+"人才",
                    wxShareUrl,"",
                    "打开星聘app,扫描面试口令开始面试！");
        }
        if(data instanceof FailedEvent){
            FailedEvent failedEvent = (FailedEvent) data;
            int type = failedEvent.getType();
            switch (type) {
                // Failure type 11 also marks the job info request as finished, so the dialog can
                // still close. No share manager is made in this path, so the share button stays
                // inactive.
                case 11:
                    requestJobFinished = true;//获取职位信息请求完成
                    if(requestJobFinished && createImageFinshed){
                        hideProgressDialog();
                    }
                    break;
            }
        }
    }
}
