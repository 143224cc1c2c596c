/*
 * Books a live broadcast for the current company. The user picks a cover image, title, time,
 * resume email and jobs, and save validates them in order. The cover is then uploaded through the
 * bound service's ossUploadData, which reports back to mHandler. On upload success the handler
 * sends the order over HTTP with the uploaded path and the field values that submitData stored.
 * The response arrives in onEventMainThread, which closes the progress dialog and finishes the
 * screen with RESULT_OK on code 0. The local cover file is deleted in onDestroy.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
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
import com.ixneza.activity.JobChoseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.SendLiveOrderResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.WAutoLabel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PreachOrderAddActivity extends EditBaseActivity implements View.OnClickListener {

	private final String TAG = PreachOrderAddActivity.class.getSimpleName();
	
	private String companyid;

	private ImageView preachAddCoverImage;
	private EditText preachTitleEdit;
	private TextView preachTime1Txt;
	private EditText preachEmailEdit;
	private WAutoLabel joblistLabel;
	
	/**
	 * Texts for the job label view; "+" is kept as the last entry and acts as the add button.
	 */
	private ArrayList<String> joblist = new ArrayList<String>();

	/**
	 * Local path of the cropped cover; it stays empty until a crop result arrives, and submitData
	 * checks it first.
	 */
	private String filepath;

	/**
	 * Filled by submitData and read later by mHandler, after the asynchronous cover upload
	 * finishes.
	 */
	private String preachTitleStr;
	private String preachTimeStr;
	private String preachEmailStr;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_preach_order);
		initView();
		initData();
	}

	private void initView(){
		findViewById(R.id.backButton).setOnClickListener(this);
		Button save = (Button) findViewById(R.id.rightBtn);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		save.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("职播预约");

		preachAddCoverImage = (ImageView) findViewById(R.id.preachAddCoverImage);
		preachAddCoverImage.setOnClickListener(this);
		preachTitleEdit = (EditText) findViewById(R.id.preachTitleEdit);
		preachTime1Txt = (TextView) findViewById(R.id.preachTime1Txt);
		preachTime1Txt.setOnClickListener(this);
		preachEmailEdit = (EditText) findViewById(R.id.preachEmailEdit);
		// Prefills the email only when cached user info exists and has a non-empty email.
		GetUserInfoResponse userinfo = XtManager.getInstance().getUserInfo();
		if(userinfo != null){
			if(!TextUtils.isEmpty(userinfo.getEmail())){
				setViewText(preachEmailEdit,userinfo.getEmail());
			}
		}
		joblistLabel = (WAutoLabel) findViewById(R.id.joblistLabel);
		// Starting with only "+" makes the label view show just the add button.
		joblist.add("+");
		joblistLabel.initLabelArray(joblist, null);
		joblistLabel.setOnTagClickListener(new WAutoLabel.OnTagClickListener() {
			@Override
			public void tagClickListener(int id) {
				// Only the "+" tag opens the job chooser; request code 100 is matched in
				// onActivityResult.
				if(joblist.get(id).equals("+")){
					Intent intent = new Intent(PreachOrderAddActivity.this, JobChoseActivity.class);
					intent.putExtra("type", 48);
					startActivityForResult(intent, 100);
				}
			}

			@Override
			public void getTextListener(String content) {

			}
		});
	}

	private void initData(){
		// Binds the service that submitData later uses through mService, so this must run before
		// any save.
		bindService();
		companyid = XtManager.getInstance().getCompanyid();
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast and returns; the upload
	 * starts only when every check passes.
	 */
	private void submitData(){
		if(TextUtils.isEmpty(filepath)){
			T.showShort("请先添加职播封面");
			return;
		}
		preachTitleStr = preachTitleEdit.getText().toString();
		if(TextUtils.isEmpty(preachTitleStr.trim())){
			T.showShort("请先填写职播标题");
			return;
		}
		preachTimeStr = preachTime1Txt.getText().toString();
		if(TextUtils.isEmpty(preachTimeStr.trim())){
			T.showShort("请先选择职播时间");
			return;
		}
		L.i(TAG, "preachTimeStr = " + preachTimeStr);
		// The time text comes from the picker in yyyy.MM.dd HH:mm form, and a false result from
		// compareOrderTime rejects the time.
		if(!CommonUtil.compareOrderTime(preachTimeStr)){
			T.showShort("直播时间不得早于当前时间");
			return;
		}
		preachEmailStr = preachEmailEdit.getText().toString();
		if(TextUtils.isEmpty(preachEmailStr.trim())){
			T.showShort("请先选择简历接收邮件");
			return;
		}
		if(!CommonUtil.isEmail(preachEmailStr)){
			T.showShort("请输入正确格式的邮箱");
			return;
		}

		// The progress dialog opened here is closed on upload failure in mHandler, or when an
		// order response or FailedEvent arrives.
		createDialog();
		OSSUploadInfo ossUploadInfo = new OSSUploadInfo();
		ossUploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
		ossUploadInfo.setFilepath(filepath);
		mService.ossUploadData(ossUploadInfo, mHandler);
	}

	@Override
	public void onClick(View v) {
		hideKeyBoard(v);
		switch (v.getId()) {
			case R.id.backButton:
				// Back also reports RESULT_OK, the same result the caller gets after a successful
				// booking.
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
				// This pattern gives the picked time minute precision; submitData reuses the same
				// text for the time check and for the order request.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm");
				setTimePicker(preachTime1Txt, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN, formatter);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		// Removes the cover file at filepath when the screen is destroyed.
		CommonUtil.deletefile(filepath);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 103: cropped cover picture
		if (requestCode == 103) {
			// The result is read from the imageUri field rather than from data, and resultCode is
			// not checked for this request.
			if (imageUri != null) {
				GlideUtils.setGlideImage(PreachOrderAddActivity.this, imageUri, 
						R.drawable.preach_order_add_cover_img, this.preachAddCoverImage);
				filepath = imageUri.getPath();
			} else {
				L.e(TAG, "CROP_SMALL_PICTURE: data = " + data);
			}
		}

		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			Bundle bundleExtra = data.getExtras();
			if (bundleExtra != null) {
				ArrayList<JoblistItem> list = (ArrayList<JoblistItem>) bundleExtra.getSerializable("list");
				if (list != null && list.size() > 0) {
					// The job list is replaced only when the chooser returns a non-empty list; for
					// example, jobs A and B give [A, B, +] with checkmap {0:false, 1:false}.
					joblist.clear();
					HashMap<Integer,Boolean> checkmap = new HashMap<Integer,Boolean>();
					for (int i = 0; i < list.size(); i++) {
						this.joblist.add(list.get(i).getJobcontent());
						checkmap.put(i, false);
					}
					this.joblist.add("+");
					joblistLabel.initLabelArray(joblist, checkmap);
				}
			}
		}
	}

	@Override
	public void onEventMainThread(Object obj){
		super.onEventMainThread(obj);
		// Shows a toast for each server code; only code 0 closes the screen, and for the other
		// codes the user can edit and retry.
		if(obj instanceof SendLiveOrderResponse){
			hideProgressDialog();
			SendLiveOrderResponse response = (SendLiveOrderResponse) obj;
			switch (response.getCode()) {
				case 0:
					T.showShort("职播预约成功");
					setResult(RESULT_OK);
					finish();
					break;
				case -1:
					T.showShort("请求参数缺失！");
					break;
				case -2:
					T.showShort("企业未认证");
					break;
				case -3:
					T.showShort("职播预约失败！");
					break;
				case -4:
					T.showShort("已有预约，不能重新预约");
				default:
					break;
			}
		}
		// Any FailedEvent closes the dialog, but only type 149 shows a failure message.
		if(obj instanceof FailedEvent){
			hideProgressDialog();
			FailedEvent response = (FailedEvent) obj;
			int type = response.getType();
			switch (type) {
				case 149:
					T.showShort("职播预约失败！");
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Created with the main-thread looper during activity construction, so upload results are
	 * handled on the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 102: cover upload succeeded, 104: cover upload failed
				case 102:
					OSSUploadSucceedInfo info = (OSSUploadSucceedInfo) msg.obj;
					// The dialog stays open here; it closes when onEventMainThread receives the
					// order response or a FailedEvent.
					HttpImpl.getInstance(PreachOrderAddActivity.this).sendliveorder(XtManager.getInstance().getUserid(),
							companyid, preachTitleStr, info.getUploadPath(), 0, preachTimeStr, preachEmailStr, true);

					break;

				case 104:
					hideProgressDialog();
					OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
					// Shows the upload error message when one is present, otherwise a generic
					// cover-upload failure text.
					if(!TextUtils.isEmpty(errorInfo.getErrorMsg())){
						T.showShort(errorInfo.getErrorMsg());
					} else {
						T.showShort("上传封面失败");
					}
					break;

				default:
					break;
			}
		}

	};
}
