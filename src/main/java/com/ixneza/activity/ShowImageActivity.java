/*
 * Shows a picked image and uploads it as the user's avatar through the bound AppService. initView
 * records the upload in UploadCacheUtil as soon as the screen opens. The save button shows a
 * progress dialog and passes that record to the service. The outcome arrives as an
 * UploadShowEvent. On success it clears the cached record, sets the user's image URL to the server
 * copy, deletes the local file and returns isChange=true.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.UploadShowEvent;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {
	private ImageView mImageView;
	private AppService appService;
	private UploadShowInfo imageInfo;
	private String userid, imagepath;
	/**
	 * Marks both the upload and the event that answers it; events with any other type are ignored.
	 */
	private int type = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService();
		setContentView(R.layout.activity_show_image);
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		initService();
		initView();
	}

	private void initService() {
		// appService is null until the service connection calls back; the save handler checks for
		// this before uploading.
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				appService = mService;
			}
		});
	}

	/**
	 * 获取服务器图片的访问地址
	 * 
	 * @param filepath
	 * @return
	 */
	private String getFtpUrl(String filepath) {
		// Keeps only the name after the last slash, so "/a/b/c.jpg" becomes "c.jpg" and the URL
		// ends in ":8080/UploadFiles/files/c.jpg"; a path with no slash is used whole.
		String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
		String ip = XtApplication.getInstance().getFtpip();
		String uploadpath = "UploadFiles/files/";
		String ftport = "8080";
		String url = "http://" + ip + ":" + ftport + "/" + uploadpath + filename;
		return url;
	}

	@SuppressLint("NewApi")
	private void initView() {
		mImageView = (ImageView) findViewById(R.id.id_showImage);
		imagepath = getIntent().getStringExtra("filepath");

		imageInfo = new UploadShowInfo();
		imageInfo.setMid(userid);
		imageInfo.setType(type);
		imageInfo.setFiletype(3);
		// Each time the screen opens, the record gets a new id.
		imageInfo.setId(UUIDGenerator.getUUID());
		imageInfo.setFilepath(imagepath);
		imageInfo.setFilesize(CommonUtil.getFilesize(imagepath));

		// Stored before any upload, so the pending record exists in the cache; it is removed on
		// success by user id and type.
		UploadCacheUtil.getInstance(this).saveUploadInfo(imageInfo);

		// Decoded at a reduced size for the widget-sized preview; if decoding returns null, the
		// view stays empty.
		int width = this.getResources().getDimensionPixelSize(
				R.dimen.widget_size_120);
		int height = this.getResources().getDimensionPixelSize(
				R.dimen.widget_size_120);

		Bitmap bitmap = CommonUtil
				.decodeSampledBitmapFromResource(imagepath, width, height);
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		}
		View backLayout = findViewById(R.id.backButton);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView pageTitle = (TextView) findViewById(R.id.title);
		pageTitle.setText("修改头像");

		Button upload = (Button) findViewById(R.id.download_manage);
		upload.setVisibility(View.VISIBLE);
		upload.setText("保存");
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog();
				mProgressDialog.setLoadingText("正在上传头像...");
				mProgressDialog.show();
				if (appService != null) {
					List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
					list.add(imageInfo);
					appService.UploadMyShow(type, list);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof UploadShowEvent) {
			// The dialog is hidden for every UploadShowEvent, before the type is checked.
			hideProgressDialog();
			UploadShowEvent response = (UploadShowEvent) event;
			if (response.type == type) {
				if (response.what == 0) {
					T.showShort(this, "头像上传成功");
					UploadCacheUtil.getInstance(this).deleteShowInfo(userid,
							type);
					XtApplication.getInstance().getUserInfo()
							.setImgurl(getFtpUrl(imagepath));
					CommonUtil.deletefile(imagepath);

					Intent intent = new Intent();
					intent.putExtra("isChange", true);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					T.showShort(this, "头像上传失败！");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
