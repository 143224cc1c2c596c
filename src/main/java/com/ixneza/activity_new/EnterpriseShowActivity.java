/*
 * Shows an enterprise's pictures and videos fetched from the server, and lets the user view, edit
 * and add items, with new additions capped at eight. The list request goes out in initData and
 * returns through onEventMainThread, which also handles cover, delete, upload and publish results
 * and refetches the list after each success. New pictures arrive through onNewIntent or a
 * LoadImageEvent and are written as pending records to the upload cache by uploadCopmayshow.
 * Recorded videos are moved on a WorkerThread and queued by mEndHandler. Both paths end in upload,
 * which hands the cached list to the bound AppService; imgList holds the shared local and remote
 * items, and isUploading puts back navigation behind a confirmation dialog.
 */
package com.ixneza.activity_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.google.common.io.Files;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.UploadManagerActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.EnterpriseShowAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.Bimp;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.classes.CenterImage;
import com.ixneza.protocol.response.DeletepvResponse;
import com.ixneza.protocol.response.GetEnterpriseShowResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.classes.ImgList;
import com.ixneza.protocol.response.LoadImageEvent;
import com.ixneza.protocol.response.PuteshowResponse;
import com.ixneza.protocol.response.SetSpacemainResponse;
import com.ixneza.qupai.AppGlobalSetting;
import com.ixneza.qupai.MemorySpaceCheck;
import com.ixneza.qupai.RecordResult;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class EnterpriseShowActivity extends BaseActivity implements OnClickListener {
	/**
	 * Request code for SelectPhotoActivity; its result carries the chosen picture paths under
	 * "drrlist".
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/**
	 * Request code for UploadManagerActivity; on its return the pending count is checked again.
	 */
	private static final int UPLOAD_MANAGER = 3;
	/**
	 * Passed as the type to every upload-cache query and to the service, so this screen only
	 * counts and sends records of this type.
	 */
	private static int SHOW_TYPE = 1; // 0,用户上传秀，1.企业上传秀
	private MyListView mListView;
	private EnterpriseShowAdapter mAdapter;
	/**
	 * Items shown in the list: mode 1 marks local items not yet on the server (read from
	 * localpath), mode 0 marks items read from their url; type 0 is a picture and type 1 a video.
	 */
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();
	/**
	 * Local picture paths already written to the upload cache by this instance; HashSet.add
	 * returns false for a repeat, so calling uploadCopmayshow again over the same list does not
	 * queue a picture twice.
	 */
	private HashSet<String> queuedPaths = new HashSet<String>();
	private String userid = "";

	private boolean isEditMode = false;
	/**
	 * Set by upload; cleared by a publish response or when the upload manager returns with nothing
	 * pending.
	 */
	private boolean isUploading = false;
	/**
	 * Set after a successful delete so the next list refresh rewrites the cached cover images.
	 */
	private boolean isUpdateShow = false;

	private LinearLayout addshowView; // 添加按钮的底部布局
	private Button addshowBtn;
	private Button editButton;
	private AppService mAppService;
	private View uploadView;
	private TextView upcountText;
	private UploadCacheUtil mUploadUtil;
	/**
	 * Shown while a recorded video is moved; created in onActivityResult, then dismissed and set
	 * to null in mEndHandler.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_show);
		bindService();
		// mAppService stays null until the listener set in initData receives the service, so each
		// use of it checks for null first.
		initData();
		initView();
	}

	private void initData() {

		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService service) {
				mAppService = service;
			}
		});

		mUploadUtil = UploadCacheUtil.getInstance(this);
		mUploadUtil.getFailList(SHOW_TYPE, -1);
		userid = XtApplication.getInstance().getUserid();
		createDialog();
		// The answer arrives as GetEnterpriseShowResponse, or as FailedEvent type 81, and both
		// handlers call hideProgressDialog to close the dialog opened just above.
		HttpImpl.getInstance(this).geteshowlist(userid, true);
	}

	private void initView() {

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the hardware back key in onKeyDown.
				if (isUploading) {
					showTip();
				} else {
					finish();
				}
			}
		});
		((TextView) findViewById(R.id.title)).setText("企业秀");

		addshowView = (LinearLayout) findViewById(R.id.addpvLayout);
		addshowBtn = (Button) findViewById(R.id.addButton);
		addshowBtn.setOnClickListener(this);

		editButton = (Button) findViewById(R.id.download_manage);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);

		uploadView = findViewById(R.id.uploadView);
		uploadView.setOnClickListener(this);
		upcountText = (TextView) findViewById(R.id.countTxt);

		/**
		 * 加载上传时的动画
		 */
		final ImageView upImage = (ImageView) findViewById(R.id.upButton);
		upImage.setBackgroundResource(R.anim.uploading_gif);
		final AnimationDrawable animationDrawable = (AnimationDrawable) upImage
				.getBackground();
		// Starting an AnimationDrawable needs the view to be attached, so the animation is started
		// or stopped on each pre-draw according to visibility; returning true lets the draw go
		// ahead.
		upImage.getViewTreeObserver().addOnPreDrawListener(
				new OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						if (upImage.getVisibility() == View.VISIBLE) {
							animationDrawable.start();
						} else {
							animationDrawable.stop();
						}
						return true;
					}
				});

		mListView = (MyListView) findViewById(R.id.companylistview);
		mAdapter = new EnterpriseShowAdapter(this, imgList);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// arg2 indexes imgList directly, which relies on the adapter showing the same list
				// in the same order.
				ImgList imageItem = imgList.get(arg2);
				Intent intent = new Intent();

				if (imageItem.getType() == 0) {
					intent.setClass(EnterpriseShowActivity.this,
							ImagePagerActivity.class);

					ArrayList<String> strList = new ArrayList<String>();
					int count = 0;

					// Local pictures not yet uploaded have no url, so tapping one opens nothing.
					if (imageItem.getMode() == 1) {
						return;
					}
					String currentUrl = imageItem.getUrl();
					int i = 0;

					// Collects the urls of all pictures and finds the clicked one among them.
					// Example: [picture A, video, picture B] with B clicked gives strList [A, B]
					// and position 1; if urls repeat, the last match wins.
					for (i = 0; i < imgList.size(); i++) {
						if (imgList.get(i).getType() == 0) {
							strList.add(imgList.get(i).getUrl());
						}
					}

					for (i = 0; i < strList.size(); i++) {
						if (strList.get(i).equals(currentUrl)) {
							count = i;
						}
					}

					intent.putStringArrayListExtra("strList", strList);
					intent.putExtra("position", count);
					startActivity(intent);
					overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				} else {
					intent.setClass(EnterpriseShowActivity.this,
							VideoActivity.class);
					// Remote videos play from their url, local ones from the file path.
					if (imageItem.getMode() == 0) {
						intent.putExtra("url", imageItem.getUrl());
					} else {
						intent.putExtra("url", imageItem.getLocalpath());
					}
					intent.putExtra("videotrack", imageItem.getVideotrack());
					startActivity(intent);

				}

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUploadView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			int type = bundle.getInt("type", -1);
			if (type == 53) {

			}

			String imagePath = bundle.getString("imagepath");

			// The picture is re-saved to the temporary image directory and added as a local item
			// only while fewer than eight items exist; on an IOException nothing is added.
			if (imgList.size() < 8 && !TextUtils.isEmpty(imagePath)) {

				ImgList item = new ImgList();
				item.setMode(1);
				item.setType(0);
				try {
					Bitmap bm = Bimp.getBitmapByBytes(imagePath);
					String filepath = FileUtils.saveBitmap(bm, XtApplication
							.getInstance().getTmpImagepath());
					item.setLocalpath(filepath); // 缩放来后达到高宽后的文件
					imgList.add(item);

					// The bitmap is freed once its file is written, since only the path is kept.
					bm.recycle();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mAdapter.updateList(imgList);
			if (imgList.size() >= 8) {
				addshowView.setVisibility(View.GONE);
			} else {
				addshowView.setVisibility(View.VISIBLE);
			}

			// Runs even when nothing was added, so any local picture not yet queued is saved and
			// upload is attempted.
			uploadCopmayshow(imgList);
			boolean isPreview = bundle.getBoolean("priview", false);

			if (isPreview) { // 从预览跳回来时,再压缩这些图了
				ArrayList<String> pathList = bundle.getStringArrayList("drrlist");

				if (pathList != null && pathList.size() > 0
						&& mAppService != null) {
					mAppService.compressPicture(pathList);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		// The back key is always consumed here; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isUploading) {
				showTip();
			} else {
				finish();
			}
			handle = true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return handle;
	}

	private void showTip() {
		final QuitDialog dig = new QuitDialog();
		dig.show(this, "您正在编辑信息，是否确认退出?", new QuitDialog.ResultLIstener() {

			@Override
			public void OK() {
				// Confirming finishes the screen even while uploads are pending.
				dig.dismiss();
				finish();
			}

			@Override
			public void Cancel() {
				dig.dismiss();
			}

		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		if (event instanceof GetEnterpriseShowResponse) { // 返回的企业秀列表
			hideProgressDialog();
			GetEnterpriseShowResponse response = (GetEnterpriseShowResponse) event;

			// On success, edit mode is reset and imgList is replaced by the server list, so local
			// items not yet sent drop out of view.
			if (response.getCode() == 0) {
				isEditMode = false;
				editButton.setText("编辑");
				mAdapter.setEditMode(isEditMode);
				imgList = response.getImglist();
				if (imgList == null) {
					imgList = new ArrayList<ImgList>();
				}

				if (imgList != null) {
					// updateList is needed because imgList now points to a new list object.
					mAdapter.updateList(imgList);

					if (imgList.size() >= 8) {
						addshowView.setVisibility(View.GONE);
					} else {
						addshowView.setVisibility(View.VISIBLE);
					}

					if (isUpdateShow) { // 如果封面图变化，更新用户显示

						XtApplication.getInstance().getUserInfo().getList2()
								.clear(); // 添加成功，清空以前的缓存
						List<CenterImage> centerList = new ArrayList<CenterImage>();

						// Takes the first three items as cover images, pictures by url and videos
						// by thumbnail. Example: [video v, p1, p2, p3] gives [(1, thumb of v), (0,
						// p1), (0, p2)].
						for (int i = 0; i < imgList.size(); i++) {

							if (imgList.get(i).getType() == 0) {
								centerList.add(new CenterImage(0, imgList
										.get(i).getUrl()));
							} else {
								centerList.add(new CenterImage(1, imgList
										.get(i).getVideothumb()));
							}

							if (centerList.size() == 3) {
								break;
							}
						}

						// With an empty server list the cached covers stay cleared.
						if (centerList.size() > 0) {
							XtApplication.getInstance().getUserInfo()
									.setList2(centerList);
						}

					}

				}
			}
		}

		if (event instanceof LoadImageEvent) {
			LoadImageEvent response = (LoadImageEvent) event;

			// what 0 adds the picture at imagepath as a local item while fewer than eight exist;
			// any other value queues and uploads the local pictures.
			if (response.what == 0) {
				if (imgList.size() < 8) {
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);

					item.setLocalpath(response.imagepath);
					imgList.add(item);
				}

				mAdapter.updateList(imgList);

				if (imgList.size() >= 8) {
					addshowView.setVisibility(View.GONE);
				} else {
					addshowView.setVisibility(View.VISIBLE);
				}
			} else {
				uploadCopmayshow(imgList);
			}

		}

		if (event instanceof SetSpacemainResponse) { // 返回的封面设置
			hideProgressDialog();
			SetSpacemainResponse response = (SetSpacemainResponse) event;

			if (response.getCode() == 0) {
				T.showShort(this, "封面设置成功！");
				HttpImpl.getInstance(this).geteshowlist(userid, true);
			} else {
				T.showShort(this, "封面设置失败！");
			}
		}

		if (event instanceof DeletepvResponse) { // 返回的删除结果
			hideProgressDialog();
			DeletepvResponse response = (DeletepvResponse) event;

			if (response.getCode() == 0) {
				isUpdateShow = true;
				T.showShort(this, "删除成功！");
				HttpImpl.getInstance(this).geteshowlist(userid, true);
			} else {
				T.showShort(this, "删除失败！");
			}
		}

		if (event instanceof HttpUploadEvent) {
			updateUploadView();
			HttpUploadEvent response = (HttpUploadEvent) event;
			// Counts as success only when the code is 0 and the id matches this user; the badge is
			// refreshed before and after.
			if (response.getCode() == 0 && response.getId().equals(userid)) {
				T.showShort("图片视频上传成功！");
				updateUploadView();
			} else {
				T.showShort("信息上传失败！");
			}
		}

		if (event instanceof PuteshowResponse) { // 返回的发布企业秀结果
			hideProgressDialog();
			// The upload state and the add button are reset whether or not publishing succeeded.
			isUploading = false;
			addshowBtn.setEnabled(true);
			PuteshowResponse response = (PuteshowResponse) event;
			if (response.getCode() == 0) {
				T.showShort("发布企业秀成功！");
				HttpImpl.getInstance(this).geteshowlist(userid, true);
			} else {
				T.showShort("发布企业秀失败！");
			}
		}
		if (event instanceof FailedEvent) {

			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			// Only types 81, 83 and 107 show a message; other failures just close the progress
			// dialog.
			switch (type) {
			case 81: // 获取企业秀列表
				T.showShort(this, "获取企业秀列表异常！");
				break;
			case 83: // 设置封面
				T.showShort(this, "封面设置异常！");
				break;
			case 107: // 发布企业秀

				T.showShort(this, "发布企业秀异常！");
				break;
			}
		}
	}

	/**
	 * 点击添加按钮的弹出框
	 */
	private Dialog dialog;

	public void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_chose_picture,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// x 0 and y equal to the display height, with full width, place the sheet along the bottom
		// edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// The picture and video choices go to this activity's onClick, which dismisses the dialog
		// kept in the field.
		view.findViewById(R.id.take_pictureBtn).setOnClickListener(this);
		view.findViewById(R.id.chose_video).setOnClickListener(this);
		view.findViewById(R.id.upload_cancelBtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.cancel();

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uploadView: {
			// 上传管理
			Intent sIntent = new Intent(this, UploadManagerActivity.class);
			Bundle bundle = new Bundle();
			// 1 matches SHOW_TYPE, so the manager lists this screen's uploads.
			bundle.putInt("type", 1); // 企业秀
			bundle.putString("id", userid);
			sIntent.putExtras(bundle);
			startActivityForResult(sIntent, UPLOAD_MANAGER);

		}
			break;
		case R.id.download_manage:
			if (!isEditMode) {
				editButton.setText("取消");
				isEditMode = true;
				mAdapter.setEditMode(isEditMode);
			} else {
				editButton.setText("编辑");
				isEditMode = false;
				mAdapter.setEditMode(false);
			}
			break;
		case R.id.addButton:
			showDialog();
			break;
		case R.id.take_pictureBtn:
			dialog.dismiss();
			Intent mintent = new Intent(this, SelectPhotoActivity.class);
			mintent.putExtra("type", 53);
			// Passes the number of free slots, e.g. 5 items leaves 3.
			mintent.putExtra("size", 8 - imgList.size());
			startActivityForResult(mintent, PHOTO_REQUEST_CAMERA);
			break;
		case R.id.chose_video:
			dialog.dismiss();
			/** 检查存储空间 */
			long size = MemorySpaceCheck.getAvailableSize(getExternalCacheDir()
					.getAbsolutePath());
			// Recording needs more than 100 MB (104857600 bytes) free in the external cache
			// directory.
			if (MemorySpaceCheck.getAvailableSize(getExternalCacheDir()
					.getAbsolutePath()) <= 100 * 1024 * 1024) {
				T.showShort("存储空间不足,建议先清理下手机存储空间!");
				return;
			}

			// 选择视频
			AppGlobalSetting sp = new AppGlobalSetting(
					getApplicationContext());
			// The guide flag defaults to true and is saved as false after the recorder opens, so
			// the guide is shown only on the first recording.
			Boolean isGuideShow = sp
					.getBooleanGlobalItem(
							"Qupai_has_video_exist_in_user_list_pref",
							true);

			QupaiService qupaiService = AlibabaSDK
					.getService(QupaiService.class);

			if (qupaiService == null) {
				Toast.makeText(this, "视频插件没有初始化!", Toast.LENGTH_LONG).show();
				return;
			}
			// 10001 is the request code handled in onActivityResult.
			qupaiService.showRecordPage(EnterpriseShowActivity.this,
					10001, isGuideShow);
			sp.saveGlobalConfigItem(
					"Qupai_has_video_exist_in_user_list_pref",
					false);
			break;
		default:
			break;
		}
	}

	/**
	 * The parameter hides the field; each call site passes the field itself.
	 */
	private void uploadCopmayshow(ArrayList<ImgList> imgList) {

		for (int i = 0; i < imgList.size(); i++) {
			UploadShowInfo info = new UploadShowInfo();
			ImgList image = imgList.get(i);
			// Only local pictures whose path is new to queuedPaths are saved; videos are queued by
			// mEndHandler.
			if (image.getMode() == 1 && image.getType() == 0
					&& queuedPaths.add(image.getLocalpath())) {
				String filepath = image.getLocalpath();
				info.setType(SHOW_TYPE);
				info.setFiletype(0); // 图片
				info.setMid(userid);
				info.setId(UUIDGenerator.getUUID());
				info.setFilepath(filepath);
				// The record starts in state 0 with 0 bytes done, the file size read from disk.
				info.setFilesize(CommonUtil.getFilesize(filepath));
				info.setState(0);
				info.setCompletesize(0);
				mUploadUtil.saveUploadInfo(info); // 保存为待上传

			}

		}

		// Called even when nothing new was queued, so earlier pending records are sent again.
		upload();

	}

	private void upload() {

		// Reads this user's pending records of SHOW_TYPE; nothing happens if the service is not
		// bound or nothing is pending.
		List<UploadShowInfo> list = mUploadUtil.getShowlist(userid, SHOW_TYPE);
		if (mAppService != null && list.size() > 0) {
			isUploading = true;
			addshowBtn.setEnabled(false);
			updateUploadView();
			createDialog("正在上传...");
			mAppService.httpUploadVideoImage(list, SHOW_TYPE);
		}

	}

	/**
	 * Shows the pending count on the upload badge, or hides the badge (keeping its space) and
	 * re-enables the add button when nothing is pending. The count is returned for
	 * onActivityResult.
	 */
	private int updateUploadView() {

		List<UploadShowInfo> mUploadList = mUploadUtil.getShowlist(userid,
				SHOW_TYPE);

		if (mUploadList.size() > 0) {
			uploadView.setVisibility(View.VISIBLE);
			upcountText.setText("" + mUploadList.size());
		} else {
			uploadView.setVisibility(View.INVISIBLE);
			addshowBtn.setEnabled(true);
		}
		return mUploadList.size();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode == RESULT_OK && data != null) {

			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:
				ArrayList<String> pathList = data
						.getStringArrayListExtra("drrlist");
				if (pathList != null && pathList.size() > 0
						&& mAppService != null) {
					mAppService.compressPicture(pathList);
				}
				break;
			case UPLOAD_MANAGER:
				int upSize = updateUploadView();
				// With nothing left to upload, the local list is cleared and reloaded from the
				// server.
				if (upSize == 0) { // 等于0时说明上传完成
					isUploading = false;
					imgList.clear();
					HttpImpl.getInstance(this).geteshowlist(userid, true);

				}
				break;
			case 10001: // 录制视频返回

				if (data != null) {

					String guid = UUIDGenerator.getUUID();
					// One guid names both outputs: the video as <guid>_a.mp4 in the user's video
					// directory and the thumbnail as <guid>_a.jpg.
					final String mVecordFilePath = XtApplication.getInstance()
							.getVideoDir(userid)
							+ File.separator
							+ guid
							+ "_a.mp4";
					final String mThumbPath = XtApplication.getInstance()
							.getVideoImageDir()
							+ File.separator
							+ guid
							+ "_a.jpg";
					progressDialog = new ProgressDialog(this);
					// Not cancelable, so the user waits until mEndHandler dismisses it.
					progressDialog.setCancelable(false);
					progressDialog.show();
					progressDialog.setContentView(R.layout.handvideo_progress);
					WorkerThread thread = new WorkerThread(data,
							mVecordFilePath, mThumbPath, guid);
					thread.start();
				}

				break;

			}
		}

	}

	/**
	 * 线程执行相应操作
	 * 
	 */
	private class WorkerThread extends Thread implements Runnable {
		private Intent data;
		private String videopath;
		private String thumbPath;
		private String guid;

		public WorkerThread(Intent data, String videopath, String thumbPath,
				String guid) {
			this.data = data;
			this.videopath = videopath;
			this.thumbPath = thumbPath;
			this.guid = guid;
		}

		/**
		 * Moves the recording and its first thumbnail to the app's paths off the main thread,
		 * deletes the recorder draft, then posts what 1 with a map of the paths and guid, or what
		 * 0 if a move fails.
		 */
		@Override
		public void run() {

			RecordResult result = new RecordResult(data);
			String videoPath = result.getPath();
			String[] thum = result.getThumbnail();

			try {
				Files.move(new File(videoPath), new File(videopath));
				Files.move(new File(thum[0]), new File(thumbPath));

				QupaiService qupaiService = AlibabaSDK
						.getService(QupaiService.class);
				qupaiService
						.deleteDraft(getApplicationContext(), data);

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("videopath", videopath);
				map.put("thumbPath", thumbPath);
				map.put("guid", guid);

				Message msg = new Message();
				msg.what = 1;
				msg.obj = map;
				mEndHandler.sendMessage(msg);

			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				mEndHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Built on the main thread, so handleMessage runs there and may touch the views and imgList.
	 */
	private Handler mEndHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			progressDialog = null;
			switch (msg.what) {

			case 1:
				// 视频
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				Intent data = (Intent) map.get("data");
				String videopath = (String) map.get("videopath");
				String thumbPath = (String) map.get("thumbPath");
				String guid = (String) map.get("guid");
				// The video is queued and shown only while fewer than eight items exist; otherwise
				// the moved files are not queued.
				if (imgList.size() < 8) {
					long videoSize = 0;
					File file = new File(videopath);
					if (file.exists()) {
						videoSize = file.length();
					}

					UploadShowInfo info = new UploadShowInfo();
					info.setType(SHOW_TYPE);
					info.setMid(userid);
					// The record id and the list item share the guid that named the files.
					info.setId(guid);
					info.setFiletype(1); // 视频
					info.setFilepath(videopath);
					info.setFilesize(videoSize);
					info.setThumbpath(thumbPath);
					info.setCompletesize(0);
					info.setState(0);
					mUploadUtil.saveUploadInfo(info); // 保存为待上传

					ImgList image = new ImgList();
					image.setMode(1);
					image.setType(1);
					image.setId(info.getId());
					image.setVideothumb(thumbPath);
					image.setLocalpath(videopath);
					imgList.add(image);

					mAdapter.notifyDataSetChanged();

					if (imgList.size() >= 8) {
						addshowView.setVisibility(View.GONE);
					} else {
						addshowView.setVisibility(View.VISIBLE);
					}
					// Sends the whole pending list, including this video.
					upload();

				}

				break;

			case 0:
				Toast.makeText(EnterpriseShowActivity.this, "拷贝失败",
						Toast.LENGTH_LONG).show();

				break;
			}
		}
	};
}
