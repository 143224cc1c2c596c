/*
 * Shows a user's video résumés by merging the server list with locally recorded videos kept in an
 * upload cache, and lets the user record, caption, delete, re-upload and set a default video.
 * Server replies arrive in onEventMainThread, and upload results from the bound service arrive as
 * messages 102 and 104 on mHandler. The fields vid, mode, uploadVideo and uploadVideoPath carry
 * the context of the action that started a request over to the callback that finishes it. Making a
 * local video the default runs in this order: upload through the service, then message 102 and
 * addvideoresume, then an AddvideoresumeResponse with mode 1, which drops the cache row and calls
 * setvideoresume, and finally a SetvideoresumeResponse that reloads the list.
 */
package com.ixneza.activity_new;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.UploadManagerActivity;
import com.ixneza.adpter.VideoresumeAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.protocol.response.DeletepvResponse;
import com.ixneza.protocol.response.DeletepvlistResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.network.protocol.response.IdItem;
import com.ixneza.protocol.response.SetvideoresumeResponse;
import com.ixneza.classes.VideoList;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.RecorderActivity;

public class VideoresumeActivity extends BaseActivity implements View.OnClickListener,VideoresumeAdapter.EditCommentListener{
	private Button clearBtn;
	private RelativeLayout lz_r;
	private TextView recordTxt;
	private MyListView mListView;
	private ScrollView mScrollView;
	private Dialog dialog;
	private EditText editTxt;
	private Button addButton;
	private VideoresumeAdapter mAdapter;
	private RelativeLayout emptyLayout;
	/**
	 * Cache category for this screen's rows. updateVideoState, deleteVideoList, repeatUploadVideo
	 * and editItemClick pass the literal 10 directly, so this value and those literals must stay
	 * equal.
	 */
	private int showType = 10;
	/**
	 * Combined list given to the adapter. Server items (mode 0) are added first and cached local
	 * items (mode 1) are appended by updateVideoState, so every reload clears it first to avoid
	 * duplicates.
	 */
	private List<VideoList> mVideoList = new ArrayList<VideoList>();
	private String userid;
	private List<UploadShowInfo> failList;
	private TextView mUpcountTxt;
	private UploadCacheUtil mUploadUtil = null;
	/**
	 * Reset to false by every event in onEventMainThread. While true, the add button deletes
	 * instead of recording.
	 */
	private boolean isEditMode = false;
	private AppService mAppService = null;
	/**
	 * Id of the server's default video, taken from GetvideoresumeResponse.getCid(). It is passed
	 * to the adapter on every refresh and lets operation 4 skip an item that is already the
	 * default.
	 */
	private String defaultVid = "";
	private View mUploadView;
	/**
	 * Set by uploadVideoResume and updateUploadCount, and cleared by message 104,
	 * AddvideoresumeResponse and FailedEvent. While it is true, leaving the screen asks for
	 * confirmation first.
	 */
	private boolean isUploading = false;
	/**
	 * Item confirmed as default through operation 4. It is handed to UploadManagerActivity as
	 * "videolist" and stays null until such a confirmation.
	 */
	private VideoList currentVideo;
	/**
	 * Request code for the upload manager screen; the recorder uses request code 5.
	 */
	private static final int UPLOAD_MANAGER = 1;
	ProgressDialog progressDialog;
	/**
	 * Passed to the service with every ossUploadData call. It is created with the thread's looper
	 * while the activity is built, so its messages run on the main thread and may touch views
	 * directly.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Upload finished. The cache row for uploadVideo is dropped once the server record
			// is added, so a later reload does not list the video twice. uploadVideo is the item
			// last given to saveVideoInfo or uploadVideoResume.
			case 102:{
				// The upload result supplies the remote thumbnail and path. The caption and id
				// come from uploadVideo, so the server record is created under the local item's
				// id.
				OSSUploadSucceedInfo uploadInfo =(OSSUploadSucceedInfo) msg.obj;
				
				// The progress dialog opened before the upload stays up until the
				// AddvideoresumeResponse for this call hides it.
				HttpImpl.getInstance(getApplicationContext()).addvideoresume(userid, uploadVideo.getId(),uploadVideo.getContent(),uploadInfo.getUploadVideoThumb(), uploadInfo.getUploadPath(),true);
			}
				break;
			// Upload failure: hides the dialog, shows the service's message or a generic one when
			// that is empty, and marks every item whose id equals vid with state -1.
			case 104:{
				hideProgressDialog();
				isUploading = false;
				OSSUploadErrorInfo errorInfo =(OSSUploadErrorInfo) msg.obj;
				if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
					T.showShort(errorInfo.getErrorMsg());
				}else {
					T.showShort("上传视频失败");
				}
				for (int i = 0; i < mVideoList.size(); i++) {
					if (mVideoList.get(i).getId().equals(vid)) {
						mVideoList.get(i).setState(-1);
					}
				}
				mAdapter.updataList(mVideoList , defaultVid);
			}
			break;
			default:
				break;
			}
		};
	};
	/**
	 * Mode of the item last acted on in editItemClick: 0 for server, 1 for local.
	 * AddvideoresumeResponse reads it, treating 0 as a caption edit and 1 as a finished upload.
	 */
	private int mode = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_video_resume);
		initView();
		getData();
	}

	private void getData() {
		// The service binds asynchronously, so mAppService is assigned only when the listener's
		// getService runs. Every ossUploadData call goes through that reference.
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		mUploadUtil = UploadCacheUtil.getInstance(VideoresumeActivity.this);
		userid = XtManager.getInstance().getUserid();
		// The dialog opened here is hidden by GetvideoresumeResponse or FailedEvent.
		createDialog();
		HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
	}
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						backtoActivity();
					}
				});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("视频简历");
		clearBtn = (Button) findViewById(R.id.rightBtn);
		clearBtn.setText("清空");
		clearBtn.setOnClickListener(this);
		lz_r = (RelativeLayout) findViewById(R.id.lz_r);
		lz_r.setOnClickListener(this);
		recordTxt = (TextView) findViewById(R.id.recordText);
		recordTxt.setOnClickListener(this);
		mScrollView = (ScrollView) findViewById(R.id.mScrollView);
		emptyLayout = (RelativeLayout) findViewById(R.id.noPositionLayout);
		mUploadView = findViewById(R.id.uploadView);
		mUploadView.setOnClickListener(this);
		mUpcountTxt = (TextView)findViewById(R.id.countTxt);
		mListView = (MyListView) findViewById(R.id.resumelistview);
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(this);
		mAdapter = new VideoresumeAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setEditClickListener(this);
		//上传按钮显示本地gif动画
		ImageView upImage = (ImageView)findViewById(R.id.upButton);
		upImage.setBackgroundResource(R.anim.uploading_gif);
		// The animation is started from a pre-draw listener so the drawable is attached to a drawn
		// view when start() runs. Returning true lets each draw go ahead.
		final AnimationDrawable animationDrawable = (AnimationDrawable) upImage.getBackground();
		upImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				animationDrawable.start();
				return true;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//解除服务绑定
				unbindService();
	}

	private void backtoActivity() {
		// The title back button and the hardware back key both end here.
		if (isUploading) {
			showExitDialog("有信息正在保存，是否退出?");
		}else {
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true so the default handling does not also finish the activity behind the
		// confirmation dialog.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backtoActivity();
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	private void showExitDialog(String content) {
		final QuitDialog dig = new QuitDialog();
		dig.show(VideoresumeActivity.this,content,new QuitDialog.ResultLIstener() {
			@Override
			public void OK() {
				finish();
			}
			@Override
			public void Cancel() {
				dig.dismiss();
			}
		} );
	}
	/**
	 * Caption editor. Local items (mode 1) change only the cache row and the in-memory item.
	 * Server items resend addvideoresume with the same id, image and url, and the response reloads
	 * because editItemClick set mode to 0.
	 */
	private void showEditDialog(final VideoList item) {
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_layout,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		// The attributes read earlier are changed and reapplied after show().
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Half the screen height: a 1920 px display gives a 960 px dialog.
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);
		// 设置窗口位置
		window.setAttributes(wl);
		
		editTxt = (EditText) view.findViewById(R.id.editText);
		// Caps the caption at 20 characters, matching the hint.
		InputFilter[] filters = { new InputFilter.LengthFilter(20) };
		editTxt.setFilters(filters);
		editTxt.setHint("请输入视频简介，不超过20字");
		if (!TextUtils.isEmpty(item.getContent())) {
			editTxt.setText(item.getContent());
			editTxt.setSelection(item.getContent().length());
		}
		Button mOkButton = (Button) view.findViewById(R.id.okButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.cancleButton);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				String newContent = editTxt.getText().toString();
				// equals is called on the stored caption, so this relies on it being non-null. New
				// recordings start with an empty string, and an unchanged caption sends nothing.
				if (!item.getContent().equals(newContent)) {
					if (item.getMode()==1) {
						mUploadUtil.updateContent(item.getId(), 1, newContent);
						item.setContent(newContent);
						mAdapter.updataList(mVideoList,defaultVid);
					}else {
						createDialog();
						HttpImpl.getInstance(
								getApplicationContext()).addvideoresume(userid,item.getId(), newContent,item.getVideoimg(),item.getVideourl(), true);
					}
				}
			}
		});
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Shows the badge only when one of the cache rows for mid/showType has id vid and state 2. In
	 * that case the badge shows the count of all rows: with 3 rows, one of them vid in state 2, it
	 * reads "3". It never sets isUploading back to false, and the returned row count tells the
	 * caller whether anything is left.
	 */
	private int updateUploadCount(String mid,int showType){
		List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid,showType);
		if (mList.size()>0) {
			for (UploadShowInfo item : mList) {
				if (item.getId().equals(vid)&&item.getState()==2) {
					isUploading = true;
					break;
				}
			}
			if (isUploading) {
				mUpcountTxt.setText(""+mList.size());
				mUploadView.setVisibility(View.VISIBLE);
			}else {
				mUploadView.setVisibility(View.GONE);
			}
		}else {
			mUploadView.setVisibility(View.GONE);
		}
		return mList.size();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super
				.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode == Activity.RESULT_OK && null != data) {
			switch (requestCode) {
			case 5:{
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The recorder returns the file path under "path". A missing file adds
					// nothing.
					String mVideopath = bundle.getString("path", "");
					if (CommonUtil.existFile(mVideopath)) {
						String guid = UUIDGenerator.getUUID();
						String thumbPath = CommonUtil.getThumbPath(this, mVideopath);
						L.i("Videoresume", " mVideopath = "+mVideopath+", thumbPath = "+thumbPath);
						VideoList item = new VideoList();
						// New recordings are local (mode 1) with a fresh UUID and an empty
						// caption. They are cached with state 0 and uploaded later only through
						// operation 3 or 4.
						item.setMode(1);
						item.setId(guid);
						item.setIsedit(true);
						item.setContent("");
						item.setVideourl(mVideopath);
						item.setVideoimg(thumbPath);
						mVideoList.add(item);
						saveVideoInfo(item);
						mAdapter.updataList(mVideoList,defaultVid);
						mScrollView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						clearBtn.setVisibility(View.VISIBLE);
					}
				}
			}
				break;
			case UPLOAD_MANAGER:{
				// Back from the upload manager: when no cache rows remain, the list is rebuilt
				// from the server.
				int upSize = updateUploadCount(userid, showType);
				if (upSize==0) {
					isUploading = false;
					mUploadView.setVisibility(View.GONE);
					mVideoList.clear();
					createDialog();
					HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
				}
			}
		}
	}
	}
	/**
	 * Appends every cached type-10 row for the user as a mode-1 item after whatever mVideoList
	 * already holds, so callers clear it or fill it with server items first. The badge counts rows
	 * from getFailList(10, -1), and the empty layout and clear button follow whether the list
	 * ended up empty.
	 */
	private void updateVideoState() {
		List<UploadShowInfo> localList = mUploadUtil.getShowlist(userid, 10);
		L.i("Videoresume", " localList size = "+localList.size());
		List<UploadShowInfo> failList = mUploadUtil.getFailList(10,-1);
		if (localList.size()>0) {
			for (UploadShowInfo item : localList) {
				VideoList video = new VideoList();
				video.setMode(1);
				video.setContent(item.getContent());
				video.setIsdefault(0);
				video.setVideoimg(item.getThumbpath());
				video.setState(item.getState());
				video.setId(item.getId());
				video.setVideourl(item.getFilepath());
				mVideoList.add(video);
			}
		}
		if (failList.size()>0) {
			mUpcountTxt.setText(""+failList.size());
			mUploadView.setVisibility(View.VISIBLE);
		}else{
			mUploadView.setVisibility(View.INVISIBLE);
		}
		if (mVideoList.isEmpty()) {
			mScrollView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.INVISIBLE);
		} else {
			mScrollView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			clearBtn.setVisibility(View.VISIBLE);
		}
		mAdapter.updataList(mVideoList , defaultVid);
	}
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event, whatever its type, leaves edit mode and shows the add button again before
		// its own handling.
		isEditMode = false;
		addButton.setVisibility(View.VISIBLE);
		if (event instanceof HttpUploadEvent) {
			HttpUploadEvent response = (HttpUploadEvent)event;
			// A nonzero code for the tracked upload marks the matching items as failed (-1).
			if (response.getId().equals(vid)&&response.getCode()!=0) {
				T.showShort("视频上传失败！");
				for (int i = 0; i < mVideoList.size(); i++) {
					if (mVideoList.get(i).getId().equals(vid)) {
						mVideoList.get(i).setState(-1);
					}
				}
				mAdapter.updataList(mVideoList , defaultVid);
			}
		}
		if (event instanceof GetvideoresumeResponse) {
			hideProgressDialog();
			GetvideoresumeResponse response = (GetvideoresumeResponse) event;
			if (response.getCode() == 0) {
				setVideoResumeData(response);
			}
		}
		if (event instanceof DeletepvResponse) {
			DeletepvResponse response = (DeletepvResponse) event;
			// On success the list is reloaded without a new dialog. The one opened in
			// editItemClick stays until GetvideoresumeResponse hides it.
			if (response.getCode() == 0) {
				T.showShort("删除视频成功！");
				mVideoList.clear();
				HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
			} else {
				hideProgressDialog();
				T.showShort("删除视频失败！");
			}
		}
		if (event instanceof AddvideoresumeResponse) {
			hideProgressDialog();
			isUploading = false;
			AddvideoresumeResponse response = (AddvideoresumeResponse) event;
			if (response.getCode() == 0) {
				// Mode 0 means a caption edit of a server record, so only a reload is needed.
				if (mode==0) {
					createDialog();
					HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
				}else {
					// The uploaded video now exists on the server, so its cache row is removed to
					// keep a reload from listing it twice. The new server id is then made the
					// default and the local file is deleted.
					mUploadUtil.deleteShowInfo(uploadVideo.getId(), showType);
					HttpImpl.getInstance(getApplicationContext()).setvideoresume(userid,response.getVid(), true);
					if (!TextUtils.isEmpty(uploadVideoPath)) {
						CommonUtil.deleteFile(uploadVideoPath);
					}
				}
			} else {
				T.showShort("添加视频简历失败！");
			}
		}
		if (event instanceof SetvideoresumeResponse) {
			hideProgressDialog();
			SetvideoresumeResponse response = (SetvideoresumeResponse) event;
			if (response.getCode() == 0) {
				T.showShort("设置视频简历成功！");
				createDialog();
				HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
			} else {
				T.showShort("设置视频简历失败！");
			}
		}
		if (event instanceof DeletepvlistResponse) {
			hideProgressDialog();
			// isEditMode was already reset above, so the adapter leaves edit mode whatever the
			// result.
			mAdapter.setEditMode(isEditMode);
			DeletepvlistResponse response = (DeletepvlistResponse) event;
			if (response.getCode() == 0) {
				T.showShort("删除视频简历成功！");
				HttpImpl.getInstance(VideoresumeActivity.this).getvideoresume(userid, true);
			} else {
				T.showShort("删除视频简历失败！");
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			isUploading = false;
			mAdapter.setEditMode(isEditMode);
			// Each request type selects its error message. Type 105 also reruns updateVideoState,
			// which appends the cached rows to mVideoList again.
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 54:
				T.showShort("删除视频异常！");
				break;
			case 102:
				T.showShort("获取视频简历异常！");
				break;
			case 103:
				T.showShort("添加视频简历异常！");
				break;
			case 104:
				T.showShort("设置视频简历异常！");
				break;
			case 105:
				updateVideoState();
				T.showShort("上传视频简历异常！");
				break;
			case 106:
				T.showShort("删除视频异常！");
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Replaces the list with the server items and records the default id. A null server list
	 * leaves only the cached local items, which updateVideoState then appends.
	 */
	void setVideoResumeData(GetvideoresumeResponse response) {
		mVideoList.clear();
		defaultVid = response.getCid();
		if (response.getList() != null) {
			List<VideoList> list = response.getList();
			for (VideoList item : list) {
				mVideoList.add(item);
			}
		}
		updateVideoState();
	}
	/**
	 * Does nothing on an empty list. Server items are removed in one deletePvList batch, whose
	 * response reloads the list. Local items are removed at once from the list, the cache, and
	 * their thumbnail and video files, then the view is rebuilt.
	 */
	private void deleteVideoList() {
		if (mVideoList.size()>0) {
			final List<IdItem> servicelist = new ArrayList<IdItem>();
			final List<VideoList> localList = new ArrayList<VideoList>();
			for (VideoList item : mVideoList) {
				if (item.getMode()==0) {
					IdItem id = new IdItem();
					id.setId(item.getId());
					servicelist.add(id);
				}else {
					localList.add(item);
				}
			}
			final QuitDialog dig = new QuitDialog();
			dig.show(this, "清空后将无法恢复，是否确认删除?", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					dig.dismiss();
					if (servicelist.size()>0) {
						HttpImpl.getInstance(
								getApplicationContext()).deletePvList(userid, servicelist, true);
					}
					if (localList.size()>0) {
						for (VideoList info : localList) {
							mVideoList.remove(info);
							mUploadUtil.deleteShowInfo(info.getId(), 10);
							CommonUtil.deletefile(info.getVideoimg());
							CommonUtil.deletefile(info.getVideourl());
						}
						isEditMode = false;
						mAdapter.setEditMode(isEditMode);
						updateVideoState();
					}
				}
				@Override
				public void Cancel() {
					dig.dismiss();
				}
			});
		}
	}
	@Override
	public void onClick(View view) {
		// The add button doubles as the delete button while in edit mode.
		switch (view.getId()) {
		case R.id.uploadView:{
			Intent sIntent = new Intent(VideoresumeActivity.this,UploadManagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", showType);
			bundle.putString("id", userid);
			bundle.putSerializable("videolist", currentVideo);
			sIntent.putExtras(bundle);
			startActivityForResult(sIntent, UPLOAD_MANAGER);
		}
			break;
		case R.id.rightBtn:
			deleteVideoList();
			break;
		case R.id.lz_r:
		case R.id.recordText:
			Intent intent = new Intent(VideoresumeActivity.this, ExampleActivity.class);
			startActivity(intent);
			break;
		case R.id.addButton:
			if (isEditMode) {
				deleteVideoList();
			}else {
				// 跳转到视频录制类
				Intent mIntent = new Intent(this, RecorderActivity.class);
				// Result code 5 brings the recording back into onActivityResult.
				mIntent.putExtra("type", 0);
				startActivityForResult( mIntent, 5);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Records uploadVideo and builds a cache row with state 0 and zero bytes completed. The size
	 * is the file length, or 0 when the file is missing. The row is saved only if an equal row
	 * does not already exist, so repeated calls add nothing.
	 */
	private void saveVideoInfo(VideoList item) {
		uploadVideo = item;
		UploadShowInfo info = new UploadShowInfo();
		long videoSize = 0;
		File file = new File(item.getVideourl());//获取文件大小
		if (file.exists()) {
			videoSize = file.length();
		}else {
			videoSize = 0;
		}
		info.setType(showType);
		info.setMid(userid);
		info.setId(item.getId());
		info.setFiletype(1);
		info.setFilepath(item.getVideourl());
		info.setFilesize(videoSize);
		info.setThumbpath(item.getVideoimg());
		info.setContent(item.getContent());
		info.setCompletesize(0L);
		info.setState(0);
		if (!mUploadUtil.isShowItemExist(info)) {
			mUploadUtil.saveUploadInfo(info);
		}
	}
	private void uploadVideoResume(VideoList item){
		uploadVideo = item;
		uploadVideoPath = item.getVideourl();
		// When the file is missing nothing happens: no dialog, no upload, and isUploading stays
		// unchanged.
		if (CommonUtil.existFile(uploadVideoPath)) {
			isUploading = true;
			mUploadView.setVisibility(View.VISIBLE);
			// Only one upload runs from this screen at a time, so the badge shows "1".
			mUpcountTxt.setText("1");
			createDialog();
			OSSUploadInfo uploadInfo = new OSSUploadInfo();
			uploadInfo.setFiletype(OSSManager.OSSUploadType.videoUpload);
			uploadInfo.setFilepath(uploadVideoPath);
			uploadInfo.setFileId(item.getId());
			mAppService.ossUploadData(uploadInfo, mHandler);
		}
	}
	/**
	 * Retries with the file path stored in the cache row for vid. If no row exists under type 10,
	 * confirming does nothing.
	 */
	private void repeatUploadVideo(final VideoList item) {
		vid = item.getId();
		final QuitDialog dig = new QuitDialog();
		dig.show(this, "确认重新上传视频?", new QuitDialog.ResultLIstener() {
			@Override
			public void OK() {
				UploadShowInfo show = mUploadUtil.getShowItemById(vid, 10);
				if (show != null) {
					List<UploadShowInfo> mList = new ArrayList<UploadShowInfo>();
					mList.add(show);
					// State 2 lets the adapter show the item as uploading again, and message 104
					// sets it to -1 on failure.
					item.setState(2);
					uploadVideo = item;
					uploadVideoPath = show.getFilepath();
					mAdapter.updataList(mVideoList, defaultVid);
					createDialog();
					OSSUploadInfo uploadInfo = new OSSUploadInfo();
					uploadInfo.setFiletype(OSSManager.OSSUploadType.videoUpload);
					uploadInfo.setFilepath(show.getFilepath());
					uploadInfo.setFileId(item.getId());
					mAppService.ossUploadData(uploadInfo, mHandler);
				}
			}
			@Override
			public void Cancel() {
				dig.dismiss();
			}
		});
	}
	/**
	 * vid is the id that upload results and failures are matched against. uploadVideoPath is the
	 * local file deleted after a successful mode-1 add.
	 */
	private String vid,content,uploadVideoPath;
	private VideoList uploadVideo;

	@Override
	public void editItemClick(final int operation, int position) {
		// mode is recorded before any dialog so the later response handlers know the item's
		// origin. The operations are 1 edit caption, 2 delete, 3 re-upload (local only) and 4 set
		// default.
		final VideoList item = mVideoList.get(position);
		mode = item.getMode();
		switch (operation) {
		case 1:
			vid = item.getId();
			showEditDialog(item);
			break;
		case 2:{
			final QuitDialog dig = new QuitDialog();
			dig.show(this, "删除后将无法恢复，确定删除该视频?", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					// Server items are deleted through the server, while local items are dropped
					// from the list, the cache and disk with no request.
					if (mode ==0) {
						createDialog();
						userid = XtManager.getInstance().getUserid();
						HttpImpl.getInstance(getApplicationContext()).deletepv(userid, item.getId(), true);
					}else {
						mVideoList.remove(item);
						mUploadUtil.deleteShowInfo(item.getId(), 10);
						CommonUtil.deletefile(item.getVideoimg());
						CommonUtil.deletefile(item.getVideourl());
						mAdapter.updataList(mVideoList , defaultVid);
					}
				}
				@Override
				public void Cancel() {
					dig.dismiss();
				}
			});
		}
			break;
		case 3:
			if (mode ==1) {
				repeatUploadVideo(item);
			}
			break;
		case 4:
			// Choosing the current default does nothing. A local item must be uploaded first, and
			// the default is set only after its server record exists.
			if (!item.getId().equals(defaultVid)) {
				final QuitDialog dialog = new QuitDialog();
				dialog.show(this, "确认设置为默认视频吗？", new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						vid = item.getId();
						mode = item.getMode();
						if (item.getMode()==1) {
							currentVideo = item;
							uploadVideoResume(item);
						}else {
							HttpImpl.getInstance(VideoresumeActivity.this).setvideoresume(userid, vid, true);
						}
					}
					@Override
					public void Cancel() {
						dialog.dismiss();
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
}
