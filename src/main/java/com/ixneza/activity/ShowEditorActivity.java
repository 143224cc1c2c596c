/*
 * Screen for composing a company post or news item from text plus up to six photos or one recorded
 * video, then publishing it. Photos come from a picker or an intent and are compressed by the
 * bound service, which reports back through a LoadImageEvent; a video comes back from the recorder
 * as an activity result. A text-only post is sent straight to the server, and handler() runs once
 * the UploadShowInfoResponse arrives. When the post has media, handler() runs at once: it caches
 * each file and starts an upload through the service, then leaves the screen, and mHandler sends
 * the post data when the upload succeeds.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity_new.SelectPhotoActivity;
import com.ixneza.activity_new.ShowActivity;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.Bimp;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.network.util.HeartManager;
import com.ixneza.new_activity.NewMainActivity;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.classes.ImgList;
import com.ixneza.protocol.response.LoadImageEvent;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.QuitDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.RecorderActivity;

public class ShowEditorActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = ShowEditorActivity.class.getSimpleName();
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照

	private RelativeLayout backButton;
	private TextView title;
	private EditText contentEdit;

	private MyGridView mGridView;
	private MyGridAdapter mGridAdapter;

	private Dialog dialog;

	/**
	 * Record for the most recently recorded video, built in onActivityResult and also added to
	 * videoList.
	 */
	UploadShowInfo info;

	private String guid;
	private ArrayList<UploadShowInfo> videoList = new ArrayList<UploadShowInfo>();// 上传视频的数据存放
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();// 选择的图片数据
	private String showContent = "";
	private int isopen = 0;
	private String time;
	/**
	 * Post id, regenerated on each publish attempt; saveShowInformation writes it into every
	 * cached file record.
	 */
	private String mid;
	private String userid;
	private String jobfairid;
	private UploadCacheUtil mUploadUtil = null;
	/**
	 * Extra "code"; a value of 3 makes handler() return to NewMainActivity instead of
	 * ShowActivity.
	 */
	private int code;
	/**
	 * Post type sent to the server: pubtype 7 gives 0 and 8 gives 3; any other pubtype leaves it
	 * at 0.
	 */
	public int showType;
	public int pubtype = 0;

	/**
	 * Post submitted by the latest handler() call; mHandler reads its id, type and content after
	 * the upload finishes.
	 */
	GetShowListItem uploadShowItem;
	/**
	 * Every file record queued for upload; this field is not cleared between calls to
	 * saveShowInformation.
	 */
	List<UploadShowInfo> uploadShowInfoList = new ArrayList<UploadShowInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toggle is reset only on a fresh start; layout, data and view setup run on every
		// creation, including a recreated instance.
		if (savedInstanceState == null) {
			PreferenceUtils.setPrefBoolean(this, "open_status", true);
		}
		setContentView(R.layout.activity_show_editor);
		bindService();
		initData();
		initView();
	}
	
	/**
	 * Reads the launch extras before initView() runs, because initView() chooses the title and
	 * showType from pubtype.
	 */
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getInt("code", 0);
			pubtype = bundle.getInt("type", 0);
			jobfairid = bundle.getString("jobfairid", "");
		}
		userid = XtManager.getInstance().getUserid();
		mUploadUtil = UploadCacheUtil.getInstance(this);
		bindService();// 连接进程
	}
	
	void initView() {
		contentEdit = (EditText) findViewById(R.id.showContent);
		contentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		title = (TextView) findViewById(R.id.title);
		backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		findViewById(R.id.publishBtn).setOnClickListener(this);
		switch (pubtype) {
		case 7:
			showType = 0;
			title.setText("企业动态");
			break;
		case 8:
			showType = 3;
			title.setText("发布资讯");
			break;
		default:
			break;
		}

		mGridView = (MyGridView) findViewById(R.id.noScrollgridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter = new MyGridAdapter(this, imgList, 1);
		mGridView.setAdapter(mGridAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position one past the last item is the add cell, which opens the picker
				// dialog; tapping a media item previews it.
				if (position == imgList.size()) {
					showDialog();
				} else {
					ImgList imageItem =  imgList.get(position);
					if (imageItem.getMode() == 1) {
						Intent intent = new Intent();
						// Type 0 is a photo, so the detail screen gets the whole list and the
						// tapped index. Any other type is a video, which plays from its local
						// file.
						if (imageItem.getType() == 0) {
						    intent.setClass(ShowEditorActivity.this, ImageDetailActivity.class);
						    Bundle bd = new Bundle();
                            bd.putSerializable("imgList", imgList);
						    intent.putExtra("position", position);
						    intent.putExtras(bd);
						} else {
						    intent.setClass(ShowEditorActivity.this, VideoActivity.class);
                            intent.putExtra("url", imageItem.getLocalpath());
                            intent.putExtra("videotrack", imageItem.getVideotrack());
						}
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int mode = bundle.getInt("mode", -1);
			if (mode == 1) {
				String imagePath = bundle.getString("imagepath");
				// A photo is added only while fewer than six items exist. If decoding or saving
				// throws IOException, the item is never added.
				if (imgList.size() < 6 && !TextUtils.isEmpty(imagePath)) {
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);
					item.setUrl(imagePath);
					
					//把图片写入文件,文件地址传给服务器
					try {
						Bitmap bitmap = Bimp.getBitmapByBytes(imagePath);
						String filepath = FileUtils.saveBitmap(bitmap, XtManager.getInstance().getTmpImagepath());
						item.setLocalpath(filepath);
						imgList.add(item);
						// The bitmap is recycled only after saveBitmap has written it, so the file
						// on disk is complete.
						bitmap.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The adapter is rebuilt whether or not a photo was added, so the grid matches
				// imgList.
				mGridAdapter = new MyGridAdapter(this, imgList, 1);
				mGridView.setAdapter(mGridAdapter);
				mGridAdapter.notifyDataSetChanged();
			}
			
			boolean isPreview = bundle.getBoolean("priview", false);
			if (isPreview) {
				ArrayList<String> pathList = bundle.getStringArrayList("drrlist");
				if (pathList != null && pathList.size() > 0) {
					if (mService != null) {
						mService.compressPicture(pathList);
					}
				}
			}
		}
	}

	/**
	 * 显示添加图片的dialog
	 */
	public void showDialog() {
		View view = this.getLayoutInflater().inflate(R.layout.dialog_chose_picture, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Placing y at the display height pushes the dialog to the bottom edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围消散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		Button videoBtn = (Button) view.findViewById(R.id.chose_video);
		// Video is offered only while the grid is empty, so a post holds either photos or a single
		// video.
		if (imgList != null && imgList.size() >= 1) {
			videoBtn.setVisibility(View.GONE);
		} else {
			videoBtn.setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.take_pictureBtn).setOnClickListener(this);
		view.findViewById(R.id.chose_video).setOnClickListener(this);
		view.findViewById(R.id.upload_cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.backButton: {
			hideKeyBoard(v);
			warningDialog();
			break;
		}

		case R.id.publishBtn:// 发布资讯
			userid = XtManager.getInstance().getUserid();
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
			} else if (!XtManager.getInstance().isCompleteUser()) {
				T.showShort("请先完善基本信息！");
			} else {
				publishMyShow();
			}
			break;
		case R.id.take_pictureBtn: {
			dialog.dismiss();
			Intent intent1 = new Intent(this, SelectPhotoActivity.class);
			intent1.putExtra("type", 52);
			// The picker limit is the remaining room out of six, e.g. with 2 items already added
			// the picker allows 4.
			intent1.putExtra("size", 6 - imgList.size());
			startActivityForResult(intent1, 1);
			break;
		}
		case R.id.chose_video: {
            dialog.dismiss();
            Intent intent = new Intent(this, RecorderActivity.class);
            intent.putExtra("type", 0);
            // Request code 14 matches the video branch in onActivityResult.
            startActivityForResult(intent, 14);
        }
		}
	}
	

	/**
	 * 返回前再次确认的提示
	 */
	private void warningDialog() {
		String content = contentEdit.getText().toString().trim();
		// With no text and no media the screen closes at once; otherwise the user must confirm
		// losing the draft.
		if (TextUtils.isEmpty(content) && imgList.size() <= 0) {
			finish();
		} else {
			final QuitDialog dialog = new QuitDialog();
			dialog.setHideCancelBtn(false);
			dialog.show(this, "确定不保存信息就退出么？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					dialog.dismiss();
					finish();
				}
				@Override
				public void Cancel() {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 重新获取最新的图集
	 */
	private void getCurrentImageList() {
		// The adapter's list becomes the source of truth, because items can be removed from the
		// grid.
		imgList = mGridAdapter.getImgList();
		
		List<String> deleteList = mGridAdapter.getDeleteVideoList();
		if (deleteList != null && deleteList.size() > 0) {
			for (int i = 0; i < videoList.size(); i++) {
				for (int j = 0; j < deleteList.size(); j++) {
					// A video's grid item carries the same id as its UploadShowInfo, so a deleted
					// id removes the matching video record. Stepping i back re-checks the element
					// that shifted into slot i, e.g. removing index 0 of [A,B] checks B at index 0
					// next.
					if (videoList.get(i).getId().equals(deleteList.get(j))) {
						videoList.remove(i);
						// 删除后重新检查当前位置
						i--;
						break;
					}
				}
			}
		}
	}

	/**
	 * 保存发布的说说信息
	 */
	private void saveShowInformation(GetShowListItem item) {
		uploadShowItem = item;
		// 存放视频信息数据库
		for (UploadShowInfo info : videoList) {
			// Videos were recorded with the user id as mid, so here they are given the real post
			// id and type before caching.
			info.setMid(mid);
			info.setType(showType);
			mUploadUtil.saveUploadInfo(info);
			uploadShowInfoList.add(info);
		}
		// 存放图片信息数据库
		for (int i = 0; i < imgList.size(); i++) {
			UploadShowInfo info = new UploadShowInfo();
			ImgList image = imgList.get(i);
			// Only local photos (mode 1, type 0) get new records; videos were already queued from
			// videoList above.
			if (image.getMode() == 1 && image.getType() == 0) {
				String filepath = image.getLocalpath();
				info.setType(showType);
				info.setFiletype(0);
				info.setMid(mid);
				info.setId(UUIDGenerator.getUUID());
				info.setFilepath(filepath);
				info.setFilesize(CommonUtil.getFilesize(filepath));
				info.setState(0);
				info.setCompletesize(0L);
				mUploadUtil.saveUploadInfo(info);
				uploadShowInfoList.add(info);
			}
		}

		createDialog();
		ArrayList<OSSUploadInfo> uploadInfoList = new ArrayList<OSSUploadInfo>();
		for (UploadShowInfo showInfo : uploadShowInfoList) {
			OSSUploadInfo uploadInfo = new OSSUploadInfo();
			// Filetype 0 maps to an image upload; every other filetype maps to a video upload.
			if (showInfo.getFiletype() == 0) {
				uploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
			} else {
				uploadInfo.setFiletype(OSSManager.OSSUploadType.videoUpload);
			}
			uploadInfo.setMid(showInfo.getMid());
			uploadInfo.setFileId(showInfo.getId());
			uploadInfo.setFilepath(showInfo.getFilepath());
			uploadInfoList.add(uploadInfo);
		}

		// The service is called only when at least one file is queued; a text-only post queues
		// nothing here.
		if (uploadInfoList.size() > 0) {
			mService.ossUploadData(uploadInfoList, mHandler);// 上传数据
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HttpUploadEvent event = new HttpUploadEvent();
			switch (msg.what) {
			// On success, each uploaded object becomes a ShowItem. A photo carries its URL in
			// imgurl, and a video carries its URL in videourl with its thumbnail in imgurl.
			case 101: {// 上传成功
				ArrayList<OSSUploadSucceedInfo> succeedInfoList = (ArrayList<OSSUploadSucceedInfo>) msg.obj;
				ArrayList<ShowItem> showList = new ArrayList<ShowItem>();
				for (OSSUploadSucceedInfo succeedInfo : succeedInfoList) {
					ShowItem mShowItem = new ShowItem();
					mShowItem.setFid(succeedInfo.getObjectId());
					if (succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
						mShowItem.setMtype(0);
						mShowItem.setImgurl(succeedInfo.getUploadPath());
					} else {
						mShowItem.setMtype(1);
						mShowItem.setVideourl(succeedInfo.getUploadPath());
						mShowItem.setImgurl(succeedInfo.getUploadVideoThumb());
					}
					showList.add(mShowItem);
				}
				// The cached post is deleted before the post data is sent. Only types 3 and 0 are
				// sent; any other type is dropped, although the success event is still posted.
				mUploadUtil.deleteShow(uploadShowItem.getId());
				if (uploadShowItem.getType() == 3) {
					HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(ShowEditorActivity.this.userid,
							uploadShowItem.getId(), uploadShowItem.getContent(), uploadShowItem.getIsopen(), uploadShowItem.getTime(),
							uploadShowItem.getCity(), 3, uploadShowItem.getJobfarid(), showList, true);
				} else if (uploadShowItem.getType() == 0) {
					HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(ShowEditorActivity.this.userid,
							uploadShowItem.getId(), uploadShowItem.getContent(), uploadShowItem.getIsopen(), uploadShowItem.getTime(),
							uploadShowItem.getCity(), 0, uploadShowItem.getJobfarid(), showList, true);
				}
				
				event.setCode(0);
				EventBus.getDefault().post(event);
				break;
			}

			case 103: {// 上传失败
				hideProgressDialog();
				OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
				if (errorInfo != null) {
					if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
						T.showShort(errorInfo.getErrorMsg());
					} else {
						T.showShort("发布失败");
					}
					// The post id is attached only when error info is present, so listeners can
					// tell which post failed.
					event.setId(errorInfo.getShowId());
				}

				event.setCode(-1);
				EventBus.getDefault().post(event);
				break;
			}
			}
		}
	};

	/**
	 * 发布说说
	 */
	private void publishMyShow() {
		getCurrentImageList();
		showContent = contentEdit.getText().toString().trim();
		// The post needs text or at least one media item. Each attempt gets a fresh timestamp and
		// a fresh post id.
		if (!TextUtils.isEmpty(showContent) || !imgList.isEmpty()) {
			time = CommonUtil.getCurrentDateTime();
			mid = UUIDGenerator.getUUID();
			if (imgList.isEmpty()) {
				createDialog();
				// A text-only post goes straight to the server; handler() runs later, from
				// onEventMainThread, when the response reports success.
				HttpImpl.getInstance(this).uploadShowInfo(userid, mid, showContent, isopen, time, "", showType, jobfairid, null, true);
			} else {// 开始发送动态和资讯
				handler();
			}
		} else {
			T.showShort(this, "发表内容不能为空！");
		}
	}

	private void handler() {
		GetShowListItem item = new GetShowListItem();
		item.setContent(showContent);
		item.setIsopen(isopen);
		item.setTime(time);
		item.setId(mid);
		item.setImglist(imgList);
		item.setType(showType);
		item.setJobfarid(this.jobfairid);

		// Only posts with media are marked with upload state 2 and registered with HeartManager,
		// which tracks them while the upload continues after this screen closes.
		if (imgList.size() > 0) {
			item.setUploadState(2);
			HeartManager.getInstance().addShowItem(item);
		}
		item.setUserid(userid);
		GetUserInfoResponse userinfo = XtManager.getInstance().getUserInfo();
		if (userinfo != null) {
			item.setImgurl(userinfo.getImgurl());
			item.setName(userinfo.getName());
			item.setPosition(userinfo.getPosition());
		}

		saveShowInformation(item);
		Intent intent = new Intent();
		if (code == 3) {
			intent.putExtra("type", 3);
			intent.setClass(this, NewMainActivity.class);
		} else {
			intent.setClass(this, ShowActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		// isopen starts at 0 and nothing here changes it, so "add" is true on this path.
		if (isopen == 0) {
			bundle.putBoolean("add", true);
		} else if (isopen == 1) {
			bundle.putBoolean("add", false);
		}
		bundle.putSerializable("showitem", item);
		bundle.putInt("showtype", showType);
		bundle.putString("jobfairid", jobfairid);
		intent.putExtras(bundle);
		startActivity(intent);

		// The screen closes right after starting the upload, so mHandler may run after the
		// activity has finished.
		hideProgressDialog();
		finish();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof UploadShowInfoResponse) {
			UploadShowInfoResponse mUploadShowInfoResponse = (UploadShowInfoResponse) event;
			if (mUploadShowInfoResponse.getCode() == 0) {
				// The success toast appears only for a text-only post, since a post with media
				// reaches handler() without this response.
				if (imgList.isEmpty()) {
					T.showShort("发布企业动态成功！");
				}
				handler();
			} else {
				hideProgressDialog();
				T.show(this, "提交失败", 3);
			}
		}
		if (event instanceof LoadImageEvent) {
			LoadImageEvent response = (LoadImageEvent) event;
			// A compressed photo arrives here. The source path is its display url, the compressed
			// file is its upload path, and the six-item limit still applies.
			if (response.what == 0) {
				if (imgList.size() < 6) {
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);
					item.setUrl(response.srcpath);
					item.setLocalpath(response.imagepath);
					imgList.add(item);
				}
				mGridAdapter = new MyGridAdapter(this, imgList, 1);
				mGridView.setAdapter(mGridAdapter);
				mGridAdapter.updateList(imgList);
			}
		}
		
		if (event instanceof FailedEvent) {
			FailedEvent evt = (FailedEvent) event;
			// Only failures of type 24 belong to this screen; for those the progress dialog is
			// closed and a network hint is shown.
			if (evt.getType() == 24) {
				hideProgressDialog();
				T.showShort(this, "提交信息失败，请检查网络是否正常！");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();// 解除绑定
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {
				// Picker results are compressed by the service, and each result returns as a
				// LoadImageEvent rather than being added here.
				ArrayList<String> pathList = intent.getStringArrayListExtra("drrlist");
				if (pathList != null && pathList.size() > 0) {
					if (mService != null) {
						mService.compressPicture(pathList);
					}
				}
				break;
			}
			case 14:// 录像返回的数据
			{
				if (intent != null) {
					Bundle bd = intent.getExtras();
					String mVideopath = bd.getString("path", "");// 录像生成的视频
					// Nothing is added when the recorder's file is missing. The file size falls
					// back to 0 if the file disappears before it is measured.
					if (CommonUtil.existFile(mVideopath)) {
						guid = UUIDGenerator.getUUID();
						String thumbPath = CommonUtil.getThumbPath(this, mVideopath);
						L.i(TAG, " mVideopath = " + mVideopath + ", thumbPath = " + thumbPath);

						if (imgList.size() < 6) {
							long videoSize = 0;
							File file = new File(mVideopath);
							if (file.exists()) {
								videoSize = file.length();
							}
							info = new UploadShowInfo();
							info.setType(showType);
							info.setMid(userid);
							info.setId(guid);
							info.setFiletype(1);
							info.setFilepath(mVideopath);
							info.setFilesize(videoSize);
							info.setThumbpath(thumbPath);
							info.setCompletesize(0L);
							info.setState(0);
							videoList.add(info);

							ImgList image = new ImgList();
							image.setMode(1);
							image.setType(1);
							// Giving the grid item the record's id lets getCurrentImageList drop
							// the video record when the item is deleted from the grid.
							image.setId(info.getId());
							image.setVideothumb(thumbPath);
							image.setLocalpath(mVideopath);

							imgList.add(image);
							mGridAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKey = false;
		// The back key is consumed and routed through the same confirmation as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			warningDialog();
			onKey = true;
		} else {
			onKey = super.onKeyDown(keyCode, event);
		}
		return onKey;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the superclass state is saved; the draft text, imgList and videoList are not
		// written to the bundle.
		super.onSaveInstanceState(outState);
	}
}
