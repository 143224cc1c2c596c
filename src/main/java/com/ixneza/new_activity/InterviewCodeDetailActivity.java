/*
 * Shows one job's interview code. It fills the job fields from the JoblistItem passed under the
 * "details" extra, renders a QR image for the code and requests the company's job info. QR
 * generation runs on a worker thread, while the job-info request is answered through
 * onEventMainThread. The flags createImageFinshed and requestJobFinished let whichever task
 * finishes last hide the progress dialog. The share menu is built only when the job-info response
 * arrives, so tapping share before then does nothing, and the share SDK receives activity results
 * and is released on destroy.
 */
package com.ixneza.new_activity;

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
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.QRcode.QRCodeUtil;

import java.io.File;

import org.json.JSONObject;

public class InterviewCodeDetailActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = InterviewCodeDetailActivity.class.getSimpleName();
	private Context mContext;
	private TextView title;
	private ImageView collectImg;
	private TextView interviewJobNameTxt,interviewSalaryTxt,interviewCityTxt,interviewWorkagesTxt,interviewEducationTxt,interviewCodeTxt;
	private ImageView interviewCodeImage;
	private View companyInfoLayout;
	private TextView interviewCodeDescribe,companyscaleTxt,companywebTxt,companynameTxt,companyaddrTxt;
	
	private JoblistItem jobItem;
	/**
	 * Completion flags for the two parallel tasks. The progress dialog is hidden only when both
	 * are true, and each side checks right after setting its own flag.
	 */
	private boolean createImageFinshed,requestJobFinished;
	
	/**
	 * Filled from the job-info response and used in the share title.
	 */
	private String companyName;
	/**
	 * Null until the first GetJobInfoResponse arrives, which is why onClick checks it for null.
	 */
	private ShareManager shareManager;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share SDK's hold on this activity once it is destroyed.
		UMShareAPI.get( this ).release();
	}

	private void initView(){
		RelativeLayout titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		titlebar.setBackgroundResource(R.color.color_393a3e);
		findViewById(R.id.backButton).setOnClickListener(this);
	    ImageView backTv = (ImageView)findViewById(R.id.backTv);
		backTv.setImageResource(R.drawable.return_white_icon);
	    title = (TextView)findViewById(R.id.title);
	    title.setTextColor(getResources().getColor(R.color.white));
	    // Placeholder title; initData replaces it with the job name when a job item was passed.
	    title.setText("面试口令码");
	    collectImg = (ImageView)findViewById(R.id.collectImg);
	    collectImg.setBackgroundResource(R.drawable.ic_share_normal);
	    collectImg.setOnClickListener(this);
	    
	    interviewJobNameTxt = (TextView)findViewById(R.id.interviewJobNameTxt);
	    interviewSalaryTxt = (TextView)findViewById(R.id.interviewSalaryTxt);
	    interviewCityTxt = (TextView)findViewById(R.id.interviewCityTxt);
	    interviewWorkagesTxt = (TextView)findViewById(R.id.interviewWorkagesTxt);
	    interviewEducationTxt = (TextView)findViewById(R.id.interviewEducationTxt);
	    interviewCodeTxt = (TextView)findViewById(R.id.interviewCodeTxt);
	    interviewCodeImage = (ImageView)findViewById(R.id.interviewCodeImage);
	    
	    companyInfoLayout = findViewById(R.id.companyInfoLayout);
	    interviewCodeDescribe = (TextView)findViewById(R.id.interviewCodeDescribe);
	    companyscaleTxt = (TextView)findViewById(R.id.companyscaleTxt);
	    companywebTxt = (TextView)findViewById(R.id.companywebTxt);
	    companynameTxt = (TextView)findViewById(R.id.companynameTxt);
	    companyaddrTxt = (TextView)findViewById(R.id.companyaddrTxt);
	}
	private void initData(){
		Bundle bunlde = getIntent().getExtras();
		if(bunlde!=null){
			// Without extras or without this item, no field is filled, no QR is made and no
			// request is sent.
			jobItem = (JoblistItem) bunlde.getSerializable("details");
			if(jobItem!=null){
				setViewText(title, jobItem.getJobcontent());
				
				setViewText(interviewJobNameTxt, jobItem.getJobcontent());
				String[] salaryArr = getResources().getStringArray(R.array.salary_array);
				// Salary is an index into salary_array, with -1 meaning negotiable. For example, 2
				// shows salaryArr[2], while values below -1, or at or above the array length,
				// leave the field unchanged.
				if (jobItem.getSalary() == -1) {
					setViewText(interviewSalaryTxt, "面议");
				}
				if (jobItem.getSalary() >= 0 && jobItem.getSalary() < salaryArr.length) {
					setViewText(interviewSalaryTxt, salaryArr[jobItem.getSalary()]);
				}
				setViewText(interviewCityTxt, jobItem.getCity());
				setViewText(interviewWorkagesTxt, ArrayUtils.getWorkAge(InterviewCodeDetailActivity.this, jobItem.getRworkage()));
				// Empty education, or the literal 不限, is shown as 学历不限.
				setViewText(interviewEducationTxt, !TextUtils.isEmpty(jobItem.getEducation())&&!jobItem.getEducation().equals("不限")?jobItem.getEducation():"学历不限");
				setViewText(interviewCodeTxt, jobItem.getIcode());
				
				//生成二维码
				createQdImage(jobItem.getIcode(),jobItem.getJobinfoid());
				
				
				String userid = XtManager.getInstance().getUserid();
				String jobinfoid = jobItem.getJobinfoid();
				// The response or failure for this request comes back through onEventMainThread.
				HttpImpl.getInstance(this).getJobInfo(userid, jobinfoid, true);
				
				// Marks the job-info request as outstanding for the dialog check.
				requestJobFinished = false;
			}
		}
		
			
	}
	//生成二维码图片
	private void createQdImage(String icode,final String jobinfoid) {
		// Cleared first; only the background generation path sets it back to true.
		createImageFinshed = false;
		if(TextUtils.isEmpty(icode)){
			T.showShort("面试码不存在");
		}else{
			// The QR payload is a JSON object with type 0, the interview code as content and the
			// job id as id.
			final JSONObject icodeJson = new JSONObject();
			try {
				icodeJson.put("type", 0);
				icodeJson.put("content", icode);
				icodeJson.put("id", jobinfoid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			L.i(TAG, "icodeJson = " + icodeJson);
			
			
			//二维码缓存文件
			final File file = new File(XtManager.getInstance().getUserImageDir(), "qr_"+ icode +".jpg");
			if(file.exists()){
				GlideUtils.setGlideImage(mContext, file.getAbsolutePath(), interviewCodeImage);
			}else{
				createDialog("正在生成二维码");
				
				// Encoding a 1500x1500 image with the logo runs off the UI thread. The result is
				// posted back with runOnUiThread because the views and the shared flags are
				// touched on the main thread.
				new Thread(new Runnable() {
					public void run() {
						final boolean success = QRCodeUtil.createQRImage(icodeJson.toString(), 1500, 1500,
								BitmapFactory.decodeResource(getResources(), R.drawable.logo), file);
						L.i("111", "success = "+ success);
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Set even when generation fails so the dialog can still close;
								// the image is loaded only on success.
								createImageFinshed = true;
								if(requestJobFinished&&createImageFinshed){
									hideProgressDialog();
								}
								if(success){
									GlideUtils.setGlideImage(mContext, file.getAbsolutePath(), interviewCodeImage);
								}
							}
						});
					}
				}).start();
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.collectImg://分享
			// 职位信息返回前分享尚未初始化
			if(shareManager!=null){
				shareManager.show();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onEventMainThread(Object obj) {
		super.onEventMainThread(obj);
		
		if (obj instanceof GetJobInfoResponse) {
			// Any response, whatever its code, ends the request side of the dialog check.
			requestJobFinished = true;
			if(requestJobFinished&&createImageFinshed){
				hideProgressDialog();
			}
			GetJobInfoResponse response = (GetJobInfoResponse) obj;
			// Company details are shown only for code 0; otherwise the layout keeps the visibility
			// defined in XML.
			if(response.getCode()==0){
				companyInfoLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(response.getContent())){
					interviewCodeDescribe.setText(response.getContent());
				}
				String[] scaleArr = getResources().getStringArray(R.array.companyscale_array);
				int scale = response.getCompanyscale();
				// Company scale indexes companyscale_array; out-of-range values leave the text
				// unchanged.
				if (scale >= 0 && scale < scaleArr.length) {
					companyscaleTxt.setText(scaleArr[scale]);
				}
				companywebTxt.setText(response.getCompanyweb());
				companyName = response.getCompanyname();
				companynameTxt.setText(companyName);
				companyaddrTxt.setText(response.getCompanyaddr());
			}
			
			String configAddress = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        	String config_port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
			String url;
			// Both checks are substring tests, so a port such as 8080 also selects the beta host.
			if(configAddress.contains("beta.recruit.example")&&config_port.contains("80")){
				url = "http://beta.recruit.example/webapp/jobfair-share.html?jobinfoid="+jobItem.getJobinfoid();
			}else{
				url = "http://www.recruit.example/webapp/jobfair-share.html?jobinfoid="+jobItem.getJobinfoid();
			}
			
			// Rebuilt on each response whatever its code, so sharing works from then on. The title
			// uses companyName as set by this response.
			shareManager=new ShareManager(this);
			shareManager.initUMWeb(companyName+"正在招聘"+jobItem.getJobcontent()+"人才",url ,"", "打开优聘招聘app,扫描面试口令开始面试！");
		}

		if (obj instanceof FailedEvent) {
			FailedEvent errEvent = (FailedEvent) obj;
			int type = errEvent.getType();
			switch (type) {
			// Only failure type 11 is handled. It closes the request side of the dialog check just
			// as a response does, but no share menu is built.
			case 11:
				requestJobFinished = true;
				if(requestJobFinished&&createImageFinshed){
					hideProgressDialog();
				}
				break;
			}
			
		}

	}
}
