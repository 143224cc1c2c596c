/*
 * Runs the company certification screen. onCreate binds the upload service and requests the
 * current status with getcompanyrz; the reply reaches onEventMainThread, and setDataView then
 * stores the status, image id and image URL and adjusts the labels. In status 0 or 3 the user
 * picks a photo from the camera or album into filepaths; Save records it in the upload cache and
 * uploads it through mService.ossUploadData, and mHandler turns a successful upload into a
 * companyrz request with status 1. In status 1, Save asks for confirmation and sends companyrz
 * with status 0 to cancel. Every companyrz reply reloads the status, and a success closes the
 * screen with RESULT_OK.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.CompanyrzResponse;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.ActionSheetDialog;
import com.ixneza.widget.dialog.MyAlertDialog;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class CompanyRzActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = CompanyRzActivity.class.getSimpleName();

	TextView insertImage;
	private ImageView centerImage;
	Button save;

	/**
	 * Certification status from the server, 0 until the first reply arrives. The code treats 0 and
	 * 3 as not certified (Save submits), 1 as certified (Save cancels), and 2 as under review
	 * (Save disabled).
	 */
	private int isRz = 0;
	private String RzImgid = "";
	private String RzImgurl = "";

	private String imagPath = "";
	private String userid = "";

	/**
	 * Copied into the cached UploadShowInfo as its type when Save starts an upload.
	 */
	int type = 13;

	/**
	 * Receives upload results from the service. For what 102 the progress dialog stays open,
	 * because companyrz is sent right away with the uploaded object id and path and status 1, and
	 * the dialog closes only when CompanyrzResponse or FailedEvent arrives. For what 104 the
	 * dialog closes and the service's error text is shown, or a generic message when that text is
	 * empty.
	 */
	Handler mHandler = new Handler () {
		@Override
		public void handleMessage (android.os.Message msg) {
			super.handleMessage (msg);
			switch (msg.what) {
				case 102:// 上传成功
					OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
					HttpImpl.getInstance (getApplicationContext ()).companyrz (XtManager.getInstance ().getUserid (), succeedInfo.getObjectId (), succeedInfo.getUploadPath (), 1, true);
					break;
				case 104:// 上传失败
					hideProgressDialog ();
					OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
					if (!TextUtils.isEmpty (errorInfo.getErrorMsg ())) {
						T.showShort (errorInfo.getErrorMsg ());
					} else {
						T.showShort ("上传图片失败");
					}
					break;
			}
		}
	};
	private UploadShowInfo imageInfo;
	private List<UploadShowInfo> list;

	@Override
	protected void onCreate (Bundle arg0) {
		super.onCreate (arg0);
		setContentView (R.layout.activity_companyrz);
		// The service is bound here and unbound in onDestroy; mService is first used when Save
		// uploads.
		bindService ();
		initView ();//1.初始化view
		initData ();//2.初始化数据
	}

	private void initView () {
		View backView = findViewById (R.id.backButton);
		backView.setOnClickListener (this);

		insertImage = (TextView) findViewById (R.id.insertImage);// 预览上传图片

		centerImage = (ImageView) findViewById (R.id.centerImage);// 上传图片
		centerImage.setOnClickListener (this);

		save = (Button) findViewById (R.id.save);
		save.setOnClickListener (this);

		TextView titleText = (TextView) findViewById (R.id.title);
		titleText.setText ("企业认证");
	}

	private void initData () {
		userid = XtManager.getInstance ().getUserid ();
		// Generated once per screen, so the cache record and the OSS file id share this id and a
		// repeated Save reuses it.
		imgid = UUIDGenerator.getUUID ();
		// Closed when GetCompanyrzResponse or FailedEvent arrives.
		createDialog ();
		HttpImpl.getInstance (this).getcompanyrz (userid, true);
	}

	private void setDataView (GetCompanyrzResponse response) {
		isRz = response.getIsrz ();
		RzImgid = response.getImgid ();
		RzImgurl = response.getImgurl ();
		// Status 3 only relabels the button and leaves the placeholder image and the upload path
		// enabled; status 0 changes nothing.
		if (isRz == 2) {// 等待审核中
			save.setText ("审核中");
			save.setEnabled (false);
			insertImage.setText ("正在审核中");
			if (!TextUtils.isEmpty (RzImgurl)) {
				GlideUtils.setGlideImage (this, RzImgurl, R.drawable.pic2, centerImage);
			}
		} else if (isRz == 1) {// 已认证

			if (!TextUtils.isEmpty (RzImgurl)) {
				GlideUtils.setGlideImage (this, RzImgurl, R.drawable.pic2, centerImage);
			}
			save.setText ("取消认证");
			insertImage.setText ("认证已通过");
		} else if (isRz == 3) {
			save.setText ("重新认证");
		}
	}

	@Override
	public void onClick (View view) {
		switch (view.getId()) {
			case R.id.backButton:
				finish();
				break;
			case R.id.centerImage:
				// In status 0 or 3 a tap picks a new image; otherwise it opens the full-screen
				// viewer on a single image, preferring the server URL over the local file.
				if (isRz == 0 || isRz == 3) {
					ShowMyDialog();

				} else {
					if (!TextUtils.isEmpty(RzImgurl) || !TextUtils.isEmpty(filepaths)) {
						Intent intent = new Intent().setClass(CompanyRzActivity.this,
								ImagePagerActivity.class);
						// 传递数组过去
						ArrayList<String> list = new ArrayList<String>();
						if (!RzImgurl.isEmpty()) {
							list.add(RzImgurl);
						} else if (!filepaths.isEmpty()) {
							list.add(filepaths);
						}
						Bundle b = new Bundle();
						b.putStringArrayList("strList", list);
						b.putInt("position", 0);
						intent.putExtras(b);
						startActivity(intent);
						overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
					}
				}
				break;
			case R.id.save:
				if (isRz == 0 || isRz == 3) {// 未认证
					// Save in status 0 or 3 needs a picked image first.
					if (TextUtils.isEmpty(filepaths)) {
						T.showShort("请先上传一张图片");
					} else {
						//保存到缓存中
						imageInfo = new UploadShowInfo();
						imageInfo.setType(type);
						imageInfo.setMid(userid);
						imageInfo.setFiletype(4);//证书
						imageInfo.setId(imgid);
						imageInfo.setFilepath(filepaths);
						imageInfo.setFilesize(CommonUtil.getFilesize(filepaths));
						// The record goes into the upload cache before the upload starts; list
						// holds the same single object.
						UploadCacheUtil.getInstance(this).saveUploadInfo(imageInfo);
						list = new ArrayList<>();
						list.add(imageInfo);
						createDialog();
						OSSUploadInfo uploadInfo = new OSSUploadInfo();
						uploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
						uploadInfo.setFilepath(filepaths);
						uploadInfo.setFileId(imgid);
						// The result comes back through mHandler as message 102 or 104.
						mService.ossUploadData(uploadInfo, mHandler);
					}
				} else if (isRz == 1) {// 已认证--点击取消认证
					// The negative button has no action of its own.
					MyAlertDialog dialogs = new MyAlertDialog(this).builder ().setTitle ("确定取消认证吗？").setMsg ("取消后需重新认证公司信息！").setNegativeButton ("取消", new View.OnClickListener () {

						@Override
						public void onClick (View arg0) {

						}
					});
					dialogs.setPositiveButton ("确定", new View.OnClickListener () {

						@Override
						public void onClick (View view) {
							createDialog ();
							// Resends the stored image id and URL with status 0 to withdraw
							// certification.
							HttpImpl.getInstance (getApplicationContext ()).companyrz (userid, RzImgid, RzImgurl, 0, true);
						}
					});
					dialogs.show ();
				}

				break;

			default:
				break;
		}
	}

	public void ShowMyDialog () {
		new ActionSheetDialog (this).builder ().setCancelable (true).setCanceledOnTouchOutside (true).addSheetItem ("打开照相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener () {
			@Override
			public void onClick (int which) {
				getImageFromCameraDetail ();
			}
		}).addSheetItem ("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener () {
			@Override
			public void onClick (int which) {
				getImageFromAlbum ();
			}
		}).show ();
	}

	private String imgid = "";

	private final int REQUEST_CODE_PICK_IMAGE = 200;
	private final int REQUEST_CODE_CAPTURE_CAMEIA = 300;
	private final int PHOTO_REQUEST_CAMERA = 400;
	private String filepaths = "";// 图片地址
	private String cameraPath = "";

	@Override
	public void onEventMainThread (Object event) {
		super.onEventMainThread (event);
		if (event instanceof GetCompanyrzResponse) {
			hideProgressDialog ();
			GetCompanyrzResponse response = (GetCompanyrzResponse) event;
			// On a non-zero code the view keeps its initial labels and isRz stays at its previous
			// value.
			if (response.getCode () == 0) {
				setDataView (response);
			}
		}
		if (event instanceof CompanyrzResponse) {// 认证/取消认证返回
			hideProgressDialog ();
			CompanyrzResponse response = (CompanyrzResponse) event;
			if (response.getCode () == 0) {// 成功
				// Written as true for every success code, in either branch below.
				PreferenceUtils.setPrefBoolean (getApplicationContext (), "IsRz", true);
				Intent mIntent = new Intent ();
				// isRz still holds the status from before the request, which decides the path
				// here: 0, 3 or 1 finish with RESULT_OK, while 2 stays on the screen.
				if (isRz == 0 || isRz ==3) {// 认证成功
					setResult (RESULT_OK, mIntent);
					finish ();
				} else if (isRz == 1) {
					setResult (RESULT_OK, mIntent);
					finish ();
				}
			} else {// 失败
				if (isRz == 0||isRz ==3) {// 认证失败
					T.showShort ("认证失败!");
				} else if (isRz == 2 || isRz == 1) {
					T.showShort ("取消认证失败!");
				}
			}
			// Reloaded after every companyrz reply, success or failure, so the labels follow the
			// server.
			HttpImpl.getInstance (this).getcompanyrz (userid, true);
		}
		if (event instanceof FailedEvent) {// FailedEvent
			hideProgressDialog ();
			// This local type shadows the type field; 87 and 88 are read as the companyrz and
			// getcompanyrz failures.
			int type = ((FailedEvent) event).getType ();
			switch (type) {
				case 87:// 认证/取消
					if (isRz == 0 || isRz == 3) {// 认证失败
						T.showShort ("认证失败！");
					} else {
						T.showShort ("取消认证失败");
					}
					break;
				case 88:// 获取认证信息
					T.showShort ("获取认证信息失败！");
					break;
			}
		}
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		unbindService ();
	}

	protected void getImageFromAlbum () {

		Intent intent = new Intent (Intent.ACTION_PICK);
		intent.setType ("image/*");
		startActivityForResult (intent, REQUEST_CODE_PICK_IMAGE);
	}

	protected void getImageFromCamera () {
		if (Environment.getExternalStorageState ().equals (Environment.MEDIA_MOUNTED)) {

			Intent getImageByCamera = new Intent ("android.media.action.IMAGE_CAPTURE");
			startActivityForResult (getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		} else {
			T.showShort ("请确认已经插入SD卡");
		}
	}

	void getImageFromCameraDetail () {
		String dir = XtManager.getInstance ().getUserImageDir ();
		// A capture at 09:05:07 gives a name of the form <yyyyMMdd>_090507.jpg inside the user
		// image directory.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat ("yyyyMMdd_HHmmss");
		String timestamp = timeStampFormat.format (new Date ());
		// cameraPath is set before the camera starts, because the camera writes its output to this
		// path through EXTRA_OUTPUT. filepaths takes the photo only once it has been written.
		cameraPath = dir + File.separator + timestamp + ".jpg";

		if (CommonUtil.hasSdcard ()) {
			Intent cameraIntent = new Intent (android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra (MediaStore.EXTRA_OUTPUT, Uri.fromFile (new File (
					cameraPath)));
			cameraIntent.putExtra ("orientation",0);
			startActivityForResult (cameraIntent, PHOTO_REQUEST_CAMERA);
		} else {
			T.showShort ("未找到SD卡，无法进行存储！");
		}
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode,
								  Intent data) {
		// Results for other request codes are only passed on to super.
		if (REQUEST_CODE_PICK_IMAGE == requestCode) {
			if (data != null) {
				Uri uri = data.getData ();
				if (uri != null) {
					try {
						// file:// 开头直接取路径，否则通过媒体库查询路径
						L.i (TAG, "onActivityResult: uri = " + uri);
						if (uri.toString ().indexOf ("file") == 0) {
							File file = new File (new URI (uri.toString ()));
							filepaths = file.getPath ();
						} else {
							// decodeBitmap runs twice on the same path, once for the bytes and
							// once for their length.
							Bitmap bm = BitmapFactory.decodeByteArray (ImageUtil.decodeBitmap (getAbsoluteImagePath (uri)), 0,
									ImageUtil.decodeBitmap (getAbsoluteImagePath (uri)).length);
							filepaths = FileUtils.saveBitmap (bm, XtManager.getInstance ().getCompanyDir ());
						}
						L.i (TAG, "filepaths = " + filepaths);
						GlideUtils.setGlideImage (this, filepaths, R.drawable.pic2, centerImage);

					} catch (Exception e) {
						e.printStackTrace ();
					}
				} else {
					L.i ("CompanyRzActivity", "uri is null");

				}
			} else {
				L.i ("CompanyRzActivity", "data is null");
			}
		} else if (PHOTO_REQUEST_CAMERA == requestCode) {// 照相机
			// -1 is RESULT_OK. A cancelled capture leaves filepaths as it was.
			if (resultCode == -1) {
				if (CommonUtil.hasSdcard ()) {
					File f = new File (cameraPath);
					if (f.exists ()) {
						Bitmap bm = BitmapFactory.decodeByteArray (ImageUtil.decodeBitmap (cameraPath), 0,
								ImageUtil.decodeBitmap (cameraPath).length);
						filepaths = FileUtils.saveBitmap (bm, XtManager.getInstance ().getCompanyDir ());
						GlideUtils.setGlideImage (this, "file://" + filepaths, R.drawable.pic2, centerImage);
					} else {
						T.showShort ("文件不存在！");
					}
				} else {
					T.showShort (this, "未找到存储卡，无法存储照片！");
				}
			}
		}

		// Called after this screen's own handling, for every request code.
		super.onActivityResult (requestCode, resultCode, data);

	}


	/**
	 * Reads the DATA column of the first row the query returns, or returns an empty string when
	 * the query yields no cursor. managedQuery ties the cursor to this activity's lifecycle.
	 */
	protected String getAbsoluteImagePath (Uri uri) {
		String imagePath = "";
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery (uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow (MediaStore.Images.Media.DATA);
			cursor.moveToFirst ();

			imagePath = cursor.getString (column_index);
		}
		return imagePath;
	}

}
