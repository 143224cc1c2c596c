/*
 * Shows the user's video resumes, merging entries from the server with locally recorded videos
 * held in an upload cache, and lets the user record, rename, delete, play, pick or upload them.
 * getData either reuses a cached response or asks the server, and every GetvideoresumeResponse
 * rebuilds the list through setVideoResumeData and updateVideoState, which appends cache rows as
 * mode 1 entries. A new recording arrives in onActivityResult and is written to the cache. Picking
 * a local entry uploads the file through OssUploadUtil, whose listener posts to mHandler, which
 * sends addvideoresume. The add response clears the cache row and returns the chosen id, thumbnail
 * and url to the caller through setResult.
 */
package com.ixneza.ui.applicant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.classes.VideoList;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.network.protocol.response.DeletepvResponse;
import com.ixneza.network.protocol.response.DeletepvlistResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.network.protocol.response.SetvideoresumeResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.ActionEditDialog;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each adapter callback takes a position and indexes into list, so list must stay in the same
 * order as the data last passed to mAdapter.
 */
public class VideoResumeActivity extends EditBaseActivity implements View.OnClickListener,
		VideoResumeAdapter.VideoHandleListener {
	private static final String TAG = "VideoResumeActivity";
	private PullToRefreshSwipListView mPullListView;
	private SwipeMenuListView mListView;
	private VideoResumeAdapter mAdapter;
	/**
	 * item is the entry being renamed, set in modifyName and read by the edit dialog callback;
	 * uploadVideo is the local entry being uploaded and is kept until the server accepts it.
	 */
	private VideoList item, uploadVideo;
	/**
	 * Holds server entries first, then the local cache entries that updateVideoState appends after
	 * them.
	 */
	private List<VideoList> list = new ArrayList<VideoList>();
	/**
	 * checkid, videoimg and videourl form the result returned by backtoActivity, and each may
	 * still be null if nothing was chosen; defaultVid is the response's cid and is passed to the
	 * adapter on every refresh.
	 */
	private String vid, defaultVid, checkid, videoimg, videourl;
	// mode=0,服务器 1，本地视频
	private int mode = 0;
	private UploadCacheUtil mUploadUtil;
	private String userid;
	/**
	 * Set when an upload starts and cleared by the add response, any FailedEvent or the
	 * upload-failure message; while it is true, going back asks for confirmation and returns no
	 * result.
	 */
	private boolean isUploading = false;

	private int videoSize = 0;
	private OssUploadUtil ossUploadUtil;
	/**
	 * Local path of the file being uploaded, deleted once the server accepts the add request.
	 */
	private String uploadVideoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_resume);
		mUploadUtil = UploadCacheUtil.getInstance(this);
		userid = XtManager.getInstance().getUserid();
		ossUploadUtil = new OssUploadUtil(this);
		// The upload cache and userid must be set before getData, because a cached response goes
		// straight into updateVideoState, which queries the cache by userid.
		initView();
		getData();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("视频简历");
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.refreshview);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(false);
		findViewById(R.id.btn_add).setOnClickListener(this);
		mAdapter = new VideoResumeAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setVideoHandleListener(this);
	}

	private void getData() {
		checkid = getIntent().getStringExtra("videoid");
		mAdapter.setCheckedId(checkid);
		// A cached response fills the list without a network call or progress dialog; otherwise
		// the dialog stays up until the GetvideoresumeResponse or a FailedEvent hides it.
		GetvideoresumeResponse obj = DataCacheHelper.getVideoResume();
		if (null != obj) {
			setVideoResumeData(obj);
		} else {
			createDialog();
			HttpImpl.getInstance(this).getvideoresume(userid, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that it always goes through the same exit path as the back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backtoActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			hideKeyBoard(v);
			backtoActivity();
			break;
		case R.id.btn_add:// 添加视频简历
			// 5 matches the request code that onActivityResult handles.
			startRecordVideo(this, 0, 5);
			break;
		}
	}

	private void backtoActivity() {
		if (isUploading) {
			// Confirming here finishes without setResult, so the caller gets no selection while an
			// upload is running.
			final QuitDialog dig = new QuitDialog();
			dig.show(this, "有信息正在保存，是否退出?", new QuitDialog.ResultLIstener() {

				@Override
				public void OK() {
					finish();
				}

				@Override
				public void Cancel() {
					dig.dismiss();
				}
			});
		} else {
			Intent intent = new Intent();
			intent.putExtra("checkid", checkid);
			intent.putExtra("videoimg", videoimg);
			intent.putExtra("videourl", videourl);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onEventMainThread(Object response) {
		// Each branch checks its own response type; most successful branches call getvideoresume
		// again, so the list is rebuilt when that response arrives.
		super.onEventMainThread(response);
		if (response instanceof GetvideoresumeResponse) {
			hideProgressDialog();
			GetvideoresumeResponse obj = (GetvideoresumeResponse) response;
			if (obj.getCode() == 0) {
				setVideoResumeData(obj);
			}
		}
		if (response instanceof DeletepvResponse) {
			DeletepvResponse obj = (DeletepvResponse) response;
			if (obj.getCode() == 0) {
				T.showShort("删除视频成功！");
				// The progress dialog is left open on success and is closed only when the
				// refetched list arrives.
				list.clear();
				HttpImpl.getInstance(this).getvideoresume(userid, true);
				HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
			} else {
				hideProgressDialog();
				T.showShort("删除视频失败！");
			}
		}
		if (response instanceof AddvideoresumeResponse) {
			hideProgressDialog();
			// The same response ends both an upload and a rename; only an upload has set
			// uploadVideo.
			isUploading = false;
			AddvideoresumeResponse obj = (AddvideoresumeResponse) response;
			if (obj.getCode() == 0) {
				HttpImpl.getInstance(this).getvideoresume(userid, true);
				// 仅上传本地视频后才有 uploadVideo，重命名时为空
				if (uploadVideo != null) {
					// Removing the cache row keeps the next rebuild from adding this video again
					// as a local entry.
					mUploadUtil.deleteShowInfo(uploadVideo.getId(), 10);
					checkid = uploadVideo.getId();
					videoimg = uploadVideo.getVideoimg();
					videourl = uploadVideo.getVideourl();
					if(!TextUtils.isEmpty(uploadVideoPath)){
						CommonUtil.deleteFile(uploadVideoPath);
						uploadVideo = null;
					}
					// After a successful upload the activity closes immediately, returning the
					// uploaded video as the selection.
					backtoActivity();
				}
			} else {
				T.showShort("添加视频简历失败！");
			}
		}
		if (response instanceof SetvideoresumeResponse) {
			hideProgressDialog();
			SetvideoresumeResponse obj = (SetvideoresumeResponse) response;
			if (obj.getCode() == 0) {
				T.showShort("设置视频简历成功！");
				// A new dialog covers the refetch, because the one for the set request was just
				// hidden.
				createDialog();
				HttpImpl.getInstance(this).getvideoresume(userid, true);
				HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
			} else {
				T.showShort("设置视频简历失败！");
			}
		}
		if (response instanceof DeletepvlistResponse) {
			hideProgressDialog();
			DeletepvlistResponse obj = (DeletepvlistResponse) response;
			if (obj.getCode() == 0) {
				T.showShort("删除视频简历成功！");
				HttpImpl.getInstance(this).getvideoresume(userid, true);
			} else {
				T.showShort("删除视频简历失败！");
			}
		}
		if (response instanceof FailedEvent) {
			hideProgressDialog();
			isUploading = false;
			int type = ((FailedEvent) response).getType();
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
				// Type 105 drops every mode 1 entry and then re-adds them from the cache, so local
				// rows are not doubled: two server entries and one local entry become two, then
				// three again.
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).getMode() == 1) {
						list.remove(i);
					}
				}
				updateVideoState();
				T.showShort("上传视频简历异常！");
				break;
			case 106:
				T.showShort("删除视频异常！");
				break;
			}
		}
	}

	private void showEditDialog(final String content) {
		final ActionEditDialog mDialog = new ActionEditDialog(this).builder();
		// The dialog is dismissed before validation, so empty or invalid input closes it and only
		// shows a toast.
		mDialog.setEditHint("请输入视频简介名称，不超过20字").setEditText(content).setEditMaxSize(20)
				.setResultLisenter(new ActionEditDialog.ResultListener() {
					@Override
					public void OK() {
						mDialog.dismiss();
						String newContent = mDialog.getEditContent();
						if (TextUtils.isEmpty(newContent)) {
							T.showShort("请输入标题");
							return;
						}else if(!RegularExpressionUtils.letterChineseFigure(newContent)){
							T.showShort("简历名称只能包含汉字、字母、数字");
							return;
						}						
						// Unchanged text does nothing; a local entry is renamed in the cache and
						// in memory, while a server entry is sent to addvideoresume again with its
						// id, media and times kept.
						if (!item.getContent().equals(newContent)) {
							if (item.getMode() == 1) {
								mUploadUtil.updateContent(item.getId(), 1, newContent);
								item.setContent(newContent);
								mAdapter.updataList(list, defaultVid);
							} else {
								createDialog();
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("userid", userid);
								map.put("id", item.getId());
								map.put("content", newContent);
								map.put("cvideoimg", item.getVideoimg());
								map.put("cvideourl", item.getVideourl());
								map.put("duration", item.getDuration());
								map.put("time", item.getUp_time());
								HttpImpl.getInstance(getApplicationContext()).addvideoresume(map, true);
							}
						}
					}

					@Override
					public void Cancel() {

					}
				}).show();
	}

	private void uploadVideoResume(VideoList item) {
		this.uploadVideo = item;
		this.uploadVideoPath = item.getVideourl();
		// If the file no longer exists nothing happens: no dialog, and isUploading stays false.
		if (CommonUtil.existFile(uploadVideoPath)) {
			isUploading = true;
			createDialog();
			ossUploadUtil.uploadVideoData(uploadVideoPath, ossUploadLinstener);

		}
	}

	/**
	 * Upload results are passed to mHandler as message 101, with both paths in a Bundle, or 102,
	 * with the error text in obj; progress and multi-file success are ignored.
	 */
	private OSSUploadLinstener ossUploadLinstener = new OSSUploadLinstener() {
		@Override
		public void onProgress(int currSize) {
		}

		@Override
		public void onSuccess(String ossPath, String ossThumbPath) {
			Message msg = mHandler.obtainMessage();
			Bundle mBundle = new Bundle();
			mBundle.putString("ossPath", ossPath);
			mBundle.putString("ossThumbPath", ossThumbPath);
			msg.what = 101;
			msg.setData(mBundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(ArrayList<String> ossPathList) {

		}

		@Override
		public void onFailure(String errorMsg) {
			Message msg = mHandler.obtainMessage();
			msg.what = 102;
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Created without a Looper argument, this Handler runs on the thread that built the activity,
	 * so the UI work in both cases happens there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				Bundle mBundle = msg.getData();
				if (mBundle == null) {
					T.showShort(getResources().getString(R.string.oss_upload_failure1));
					hideProgressDialog();
				} else {
					// 上传成功，将本地相关信息上传到服务器并更新本地视频的显示
					String videoImg = mBundle.getString("ossThumbPath");
					String videoUrl = mBundle.getString("ossPath");
					// The server record keeps the local entry's id, title, duration and recording
					// time and takes the uploaded paths; its reply is handled by the
					// AddvideoresumeResponse branch.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("userid", userid);
					map.put("id", uploadVideo.getId()); // 视频id
					map.put("content", uploadVideo.getContent());
					map.put("cvideoimg", videoImg);
					map.put("cvideourl", videoUrl);
					map.put("duration", uploadVideo.getDuration()); // 视频时长
					map.put("time", uploadVideo.getUp_time()); // 录制时间
					HttpImpl.getInstance(getApplicationContext()).addvideoresume(map, true);
				}
				break;
			case 102:
				hideProgressDialog();
				isUploading = false;
				String errorMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(errorMsg)) {
					T.showShort(errorMsg);
				} else {
					T.showShort(getResources().getString(R.string.oss_upload_failure2));
				}
				// Entries whose id equals vid are given state -1, and the adapter is refreshed to
				// show it.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getId().equals(vid)) {
						list.get(i).setState(-1);
					}
				}
				mAdapter.updataList(list, defaultVid);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the upload helper together with the activity.
		ossUploadUtil.destory();
	}

	@Override
	public void modifyName(int position) {
		item = list.get(position);
		// vid and item are kept in fields because the dialog callback reads them later.
		vid = item.getId();
		showEditDialog(item.getContent());
	}

	@Override
	public void checkItem(int position) {
		final VideoList item = list.get(position);
		final QuitDialog dialog = new QuitDialog();
		// A server entry becomes the returned selection; a local entry must be uploaded first, and
		// that upload returns the selection when it finishes.
		mode = item.getMode();
		if(mode==0){
			dialog.show(this, "确认选择该视频？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					checkid = item.getId();
					videoimg = item.getVideoimg();
					videourl = item.getVideourl();
					backtoActivity();
				}

				@Override
				public void Cancel() {
					dialog.dismiss();
				}
			});
		}else{
			dialog.show(this, "该视频为本地视频？", "确认上传？", "确认", "取消", true,new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					uploadVideoResume(item);
				}

				@Override
				public void Cancel() {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public void deleteItem(int position) {
		final VideoList item = list.get(position);
		final QuitDialog dialog = new QuitDialog();
		dialog.show(this, "视频删除后将不可恢复？", "确认删除？", "确认", "取消", false, new QuitDialog.ResultLIstener() {
			@Override
			public void OK() {
				mode = item.getMode();
				// A server entry is deleted remotely and the list is refreshed on
				// DeletepvResponse; a local entry is dropped at once from the list and the cache,
				// and its thumbnail and video files are deleted without any server call.
				if (mode == 0) {
					createDialog();
					userid = XtManager.getInstance().getUserid();
					HttpImpl.getInstance(getApplicationContext()).deletepv(userid, item.getId(), true);
				} else {
					list.remove(item);
					mAdapter.updataList(list, defaultVid);
					mUploadUtil.deleteShowInfo(item.getId(), 10);
					CommonUtil.deletefile(item.getVideoimg());
					CommonUtil.deletefile(item.getVideourl());
				}
			}

			@Override
			public void Cancel() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void playVideo(int position) {
		// An entry with an empty url only shows a toast instead of opening the player.
		String videoUrl = list.get(position).getVideourl();
		if (TextUtils.isEmpty(videoUrl)) {
			T.showShort("视频地址错误，无法播放！");
		}else{
			Intent intent = new Intent(this, VideoActivity.class);
			intent.putExtra("url", videoUrl);
			startActivity(intent);
		}
	}

	/**
	 * Writes a cache row with type 10, state 0 and no bytes uploaded; the size is 0 if the file is
	 * missing, and an existing row is not saved twice.
	 */
	private void saveVideoInfo(VideoList item) {
		UploadShowInfo uploadShowInfo = new UploadShowInfo();
		File file = new File(item.getVideourl());
		long videoSize = 0;
		if (file.exists()) {
			videoSize = file.length();
		}
		uploadShowInfo.setType(10);
		uploadShowInfo.setMid(userid);
		uploadShowInfo.setId(item.getId());
		uploadShowInfo.setFiletype(1);
		uploadShowInfo.setFilepath(item.getVideourl());
		uploadShowInfo.setFilesize(videoSize);
		uploadShowInfo.setThumbpath(item.getVideoimg());
		uploadShowInfo.setContent(item.getContent());
		uploadShowInfo.setDuration(item.getDuration());
		uploadShowInfo.setRecordtime(item.getUp_time());
		uploadShowInfo.setCompletesize(0L);
		uploadShowInfo.setState(0);
		if (!mUploadUtil.isShowItemExist(uploadShowInfo)) {
			mUploadUtil.saveUploadInfo(uploadShowInfo);
		}
	}

	void setVideoResumeData(GetvideoresumeResponse obj) {
		// The list is rebuilt from scratch, so a null server list leaves only the local entries.
		list.clear();
		defaultVid = obj.getCid();
		if (null != obj.getList()) {
			List<VideoList> mList = obj.getList();
			for (VideoList listItem : mList) {
				list.add(listItem);
			}
		}
		updateVideoState();

	}

	private void updateVideoState() {
		List<UploadShowInfo> localList = mUploadUtil.getShowlist(userid, 10);
		L.i("Videoresume", " localList size = " + localList.size());
		mUploadUtil.getFailList(10, -1);
		// Each cache row becomes a mode 1 entry that is never default and keeps its cached state.
		if (localList.size() > 0) {
			for (UploadShowInfo item : localList) {
				VideoList video = new VideoList();
				video.setMode(1);
				video.setContent(item.getContent());
				video.setIsdefault(0);
				video.setVideoimg(item.getThumbpath());
				video.setState(item.getState());
				video.setId(item.getId());
				video.setVideourl(item.getFilepath());
				video.setDuration(item.getDuration());
				video.setUp_time(item.getRecordtime());
				list.add(video);
			}
		}
		videoSize = list.size();
		mAdapter.updataList(list, defaultVid);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results with data are used, and a missing bundle or a missing file adds nothing.
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 5:
				if (bundle != null) {
					String mVideopath = bundle.getString("path", "");
					// The duration arrives as a double and is truncated, so 12.9 becomes 12.
					long duration = (long) bundle.getDouble("duration");
					long time = bundle.getLong("time");
					if (CommonUtil.existFile(mVideopath)) {
						// The random id is written both to the list entry and to the cache row, so
						// deleteShowInfo can later remove that row by id.
						String guid = UUIDGenerator.getUUID();
						String thumbPath = CommonUtil.getThumbPath(this, mVideopath);
						L.i("Videoresume", " mVideopath = " + mVideopath + ", thumbPath = " + thumbPath + ", duration = "+duration+", time = "+time);
						VideoList item = new VideoList();
						item.setMode(1);
						item.setId(guid);
						item.setIsedit(true);
						item.setContent("");
						item.setVideourl(mVideopath);
						item.setVideoimg(thumbPath);
						item.setDuration(duration);
						item.setUp_time(time);
						list.add(item);
						saveVideoInfo(item);
						mAdapter.updataList(list, defaultVid);
					}
				}
				break;
			}
		}
	}
}
