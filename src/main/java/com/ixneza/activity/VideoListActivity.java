/*
 * Shows the questions of one interview job, lets the user record one answer video with
 * RecorderActivity, uploads it through the bound service to OSS and then submits the answer with
 * answerquestionforjob. Extras from the launching Intent decide whether the questions come from
 * the Intent or from a getquestionforjob request. They also decide whether the job is already
 * handled (ishandler 1), in which case the stored video is shown in place of the recording
 * controls. Upload progress, success and failure come back as Message codes on mHandler, while
 * server replies come back as response objects in onEventMainThread. mVideopath, uploadVideo,
 * isRecordAgin and isComplete are the state shared between click handling, the activity result,
 * the handler and the event callback.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.QuestionItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ProgressListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.new_activity.NewMainActivity;
import com.ixneza.protocol.response.AnswerQuestionResponse;
import com.ixneza.protocol.response.CombinResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.NetUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingDialog;
import com.ixneza.widget.QuitDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.wysaid.RecorderActivity;

public class VideoListActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "VideoListActivity";
	private LinearLayout questionListLayout;
	private RelativeLayout listLayout, tipsLayout;
	private LinearLayout videoLayout;
	private ImageView videobgImg;
	/**
	 * Replaced as a whole, either from the extras or from a question response; contentList keeps
	 * the contents in the same order and is what the recorder receives.
	 */
	private ArrayList<QuestionItem> questionlist = new ArrayList<QuestionItem>();
	private ArrayList<String> contentList = new ArrayList<>();
	private ImageView playImg;
	private int type;
	private String qcode, icode, jobinfoid;
	// 录制视频
	private static final int RECORD_VIDEO = 10;
	private String mVideopath;
	/**
	 * Set together with mOldpath when the user taps repeat. The old file is deleted and the flag
	 * cleared only once a new recording that exists on disk comes back. If the recorder is
	 * cancelled, both stay set until the next good recording.
	 */
	private boolean isRecordAgin = false;
	private String mOldpath;
	private boolean isComplete = false;
	private ArrayList<String> pathList = new ArrayList<>();
	private ArrayList<String> oldPathlist = new ArrayList<>();
	private Button finishBtn;
	/**
	 * Blocks a second upload while one is running; set before OssUploadVideo and cleared by
	 * handler codes 102 and 104.
	 */
	private boolean uploadVideo = false;
	private String response;
	LoadingDialog progressDlg;

	private int progress = 0;
	private float i;
	private long filesize;
	private String url;
	private String upVideoImg;
	private String upVideoUrl;
	/**
	 * 1 hides the tips and finish button, shows the status text and loads the stored video;
	 * showFinishDialog also sets it to 1 after an answer is accepted.
	 */
	private int ishandler;
	private String videourl;
	private String videoimg;
	private TextView answerstuTxt;
	private TextView repeatTxt;
	private String phoneNum;
	private String userid;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// initView must run before getData, because getData changes views that initView looks up.
		setContentView(R.layout.activity_new_videolist);
		initView();
		getData();
	}

	private void getData() {
		uploadVideo = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", 0);
			ishandler = bundle.getInt("ishandler", 0);
			jobinfoid = bundle.getString("jobinfoid", "");
			// If the extras hold no "questionlist", this is null and the questions are fetched
			// from the server below.
			questionlist = (ArrayList<QuestionItem>) bundle.getSerializable("questionlist");
			icode = bundle.getString("icode", "");
			qcode = bundle.getString("qcode", "");
			phoneNum = bundle.getString("phone", "");
			// A missing or empty "userid" extra falls back to the user id held by XtManager.
			userid = TextUtils.isEmpty(bundle.getString("userid")) ? XtManager.getInstance().getUserid() : bundle
					.getString("userid");
			if (questionlist != null) {
				contentList = new ArrayList<>();
				for (QuestionItem item : questionlist) {
					contentList.add(item.getContent());
				}
				createQuestionTextView(questionlist);
			} else {
				// The reply arrives as a GetquestionforjobResponse in onEventMainThread, which
				// fills contentList and the list view.
				HttpImpl.getInstance(VideoListActivity.this).getquestionforjob(jobinfoid, phoneNum, icode, true);
			}

			if (ishandler == 1) {
				tipsLayout.setVisibility(View.GONE);
				finishBtn.setVisibility(View.GONE);
				answerstuTxt.setVisibility(View.VISIBLE);
				videourl = bundle.getString("videourl");
				videoimg = bundle.getString("videoimg");
				requestData();
			}
		}
		// Runs even when there are no extras; OssUploadVideo relies on mService from this binding,
		// which onDestroy releases.
		bindService();
	}

	/**
	 * With no video url in the extras, asks the server through getinterviewjob, and the
	 * GetInterviewJobResponse fills videourl and videoimg. Otherwise it shows the thumbnail at
	 * once, with pic2 as the placeholder.
	 */
	private void requestData() {
		if (TextUtils.isEmpty(videourl)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HttpImpl.getInstance(VideoListActivity.this).getinterviewjob(icode, phoneNum, qcode, userid, true);
				}
			});
		} else {
			videoLayout.setVisibility(View.VISIBLE);
			GlideUtils.setGlideImage(this, videoimg, R.drawable.pic2, videobgImg);
			videobgImg.setVisibility(View.VISIBLE);
			playImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * removeAllViews comes first, so a second call (for example after the server list arrives)
	 * replaces the rows instead of adding to them. The layout is made visible even when the list
	 * is empty or null, so it is left blank.
	 */
	private void createQuestionTextView(ArrayList<QuestionItem> questionlist) {
		questionListLayout.setVisibility(View.VISIBLE);
		questionListLayout.removeAllViews();
		if (questionlist == null || questionlist.size() <= 0) {
			return;
		}
		for (int i = 0; i < questionlist.size(); i++) {
			TextView txtview = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			txtview.setTextColor(getResources().getColor(R.color.about_text_color));
			// Numbering starts at 1, so the item at index 0 appears as "1." followed by its
			// content; each row is cut to two lines with an ellipsis at the end.
			txtview.setText((i + 1) + "." + questionlist.get(i).getContent());
			txtview.setTextSize(DimensionUtil.getXmlDef(this, R.dimen.font_size_13));
			txtview.setMaxLines(2);
			txtview.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			txtview.setPadding(0, 10, 0, 10);
			questionListLayout.addView(txtview);
		}
	}

	private void initView() {
		TextView titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("面试过程");
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.startVideo).setOnClickListener(this);
		finishBtn = (Button) findViewById(R.id.finishBtn);
		finishBtn.setOnClickListener(this);

		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		tipsLayout = (RelativeLayout) findViewById(R.id.tipsLayout);
		videobgImg = (ImageView) findViewById(R.id.videoImg);
		playImg = (ImageView) findViewById(R.id.playImg);
		videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
		answerstuTxt = (TextView) findViewById(R.id.answerstatusTxt);
		repeatTxt = (TextView) findViewById(R.id.repeatTxt);
		repeatTxt.setOnClickListener(this);
		videobgImg.setOnClickListener(this);
		questionListLayout = (LinearLayout) findViewById(R.id.questionListLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the recorder, even a cancelled one, swaps the tips panel for the list
		// panel.
		tipsLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				switch (requestCode) {
				case RECORD_VIDEO:
					final String path = bundle.getString("path", "");
					L.i(TAG, "path = " + path);
					if (!TextUtils.isEmpty(path)) {
						// A returned path whose file is missing is ignored, and the previous
						// mVideopath stays in place.
						if (CommonUtil.existFile(path)) {
							mVideopath = path;
							videoLayout.setVisibility(View.VISIBLE);
							repeatTxt.setVisibility(View.VISIBLE);
							playImg.setVisibility(View.VISIBLE);
							videobgImg.setVisibility(View.VISIBLE);

							// The old recording is deleted only after the new one is confirmed on
							// disk, so a failed re-record keeps the earlier video.
							if (isRecordAgin) {
								CommonUtil.deleteFile(mOldpath);
								isRecordAgin = false;
							}

							// From now on mVideopath is non-empty, so a tap on finishBtn takes the
							// upload branch instead of starting a recording.
							finishBtn.setText("面试完成");
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Always opens the recorder with type 1, the full question list and position 0.
	 */
	private void startRecording() {
		Intent intent = new Intent(this, RecorderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putStringArrayList("questionlist", contentList);
		bundle.putInt("position", 0);
		intent.putExtras(bundle);
		startActivityForResult(intent, RECORD_VIDEO);
	}

	/**
	 * With no user id it opens NewMainActivity. Otherwise it returns RESULT_OK with the launching
	 * Intent itself, so the caller gets back its own extras. ishandler is added only once
	 * isComplete is set.
	 */
	private void backtoActivity() {
		if (TextUtils.isEmpty(userid)) {
			startActivity(new Intent(VideoListActivity.this, NewMainActivity.class));
			finish();
		} else {
			Intent intent = getIntent();
			if (isComplete) {
				intent.putExtra("ishandler", ishandler);
			}
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			backtoActivity();
			break;
		// A handled job plays the remote videourl; otherwise only a local recording that still
		// exists is played.
		case R.id.videoImg:
			Intent intents = new Intent(this, VideoActivity.class);
			if (ishandler == 1) {
				intents.putExtra("url", videourl);
				startActivity(intents);
			} else {
				if (CommonUtil.existFile(mVideopath)) {
					intents.putExtra("url", mVideopath);
					startActivity(intents);
				}
			}
			break;
		case R.id.repeatTxt:
			// Keeps the current file so it can be deleted once its replacement arrives in
			// onActivityResult.
			mOldpath = mVideopath;
			isRecordAgin = true;
			startRecording();
			break;
		case R.id.finishBtn:
			if (TextUtils.isEmpty(mVideopath)) {
				startRecording();
			} else {
				// Status 0 is treated as no connection and 1 as wifi, which uploads at once. Any
				// other value first asks for confirmation through QuitDialog.
				int status = NetUtil.getNetworkState(this);
				if (status == 0) {
					T.showShort("请检测网络连接！");
				} else if (status == 1) {
					// wifi
					if (!uploadVideo) {
						uploadVideo = true;
						OssUploadVideo(mVideopath);
					} else {
						T.showShort("正在上传视频，请稍后");
					}
				} else {
					// 移动
					final QuitDialog dialog = new QuitDialog();
					dialog.show(VideoListActivity.this, "文件可能较大，建议在WIFI环境下上传", new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							dialog.dismiss();
							// The flag is checked again here because an upload may have started
							// while the dialog was open.
							if (!uploadVideo) {
								uploadVideo = true;
								OssUploadVideo(mVideopath);
							} else {
								T.showShort("正在上传视频，请稍后");
							}
						}

						@Override
						public void Cancel() {
							dialog.dismiss();
						}
					});
				}
			}
			break;
		case R.id.startVideo:
			startRecording();
			break;
		case R.id.backBtn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The progress dialog is shown before the service call; the service reports back on mHandler
	 * with codes 105 (progress), 102 (success) and 104 (failure).
	 */
	private void OssUploadVideo(String videopath) {
		OSSUploadInfo ossUploadInfo = new OSSUploadInfo();
		ossUploadInfo.setFiletype(OSSManager.OSSUploadType.videoUpload);
		ossUploadInfo.setFilepath(videopath);
		createProgressDlg();
		mService.ossUploadData(ossUploadInfo, mHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backtoActivity();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	/**
	 * An existing dialog is reused with its progress reset to 0. dissmissProgressDlg sets the
	 * field to null, so after an upload ends the next call builds a new dialog.
	 */
	private void createProgressDlg() {
		if (progressDlg == null) {
			progressDlg = new LoadingDialog(this);
			progressDlg.setLoadingTextColor(getResources().getColor(R.color.white));
			progressDlg.setProgressTextVisible();
			progressDlg.setLoadingText("正在上传...");
			progressDlg.show();
		} else {
			progressDlg.setProgress(0);
			progressDlg.show();
		}
	}

	private void dissmissProgressDlg() {
		if (progressDlg != null && progressDlg.isShowing()) {
			progressDlg.dismiss();
		}
		// With the field null, progress messages that arrive after dismissal skip the dialog
		// because of the null checks.
		progressDlg = null;
	}

	/**
	 * Built with no Looper argument, so it uses the thread that creates the activity (the main
	 * thread), and the view updates below run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102:
				// OSS upload succeeded
				uploadVideo = false;
				// The dialog stays open here; it is dismissed when the AnswerQuestionResponse
				// arrives. The answer is sent under XtManager's user id, not the userid field.
				OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
				HttpImpl.getInstance(VideoListActivity.this).answerquestionforjob(XtManager.getInstance().getUserid(),
						phoneNum, icode, jobinfoid, succeedInfo.getUploadPath(), succeedInfo.getUploadVideoThumb(),
						true);
				break;
			case 104:
				// OSS upload failed
				dissmissProgressDlg();
				uploadVideo = false;
				hideProgressDialog();
				finishBtn.setEnabled(true);
				OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
				// The error message from the upload is preferred, with a general failure text when
				// it is empty.
				if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
					T.showShort(errorInfo.getErrorMsg());
				} else {
					T.showShort("上传答题视频失败，请重试！");
				}
				break;
			case 105:
				// OSS upload progress
				progress = (Integer) msg.obj;
				if (progressDlg != null) {
					// Both branches set the same value; reaching 100 also changes the text to the
					// submitting stage while the answer request is pending.
					if (progress < 100) {
						progressDlg.setProgress(progress);
					} else {
						progressDlg.setProgress(progress);
						progressDlg.setLoadingText("正在提交...");
					}
				}
				break;
			// Reads no payload and shows the progress value already stored in the activity.
			case 0:
				if (progressDlg != null) {
					if (progress < 100) {
						progressDlg.setProgress(progress);
					} else {
						progressDlg.setProgress(progress);
						progressDlg.setLoadingText("正在提交...");
					}
				}
				break;
			// A general upload failure: closes the dialog, re-enables the finish button and shows
			// a retry message.
			case 1:
				dissmissProgressDlg();
				hideProgressDialog();
				finishBtn.setEnabled(true);
				T.showShort("上传答题视频失败，请重试！");
				break;
			}
		}
	};

	private void uploadingVideo(String mVecordFilePath) {
		if (!TextUtils.isEmpty(mVecordFilePath)) {
			File f = new File(mVecordFilePath);
			if (f.exists()) {
				createProgressDlg();
				SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
				String dateStr = mformat.format(new Date());
				String filename = dateStr + "answer.mp4";
				String answerId = UUIDGenerator.getUUID();
				String http = XtManager.getInstance().getFtpip();
				if (TextUtils.isEmpty(http)) {
					if (PreferenceUtils.getPrefString(VideoListActivity.this, "device_IP", "").equals("www.host-one.example")) {
						http = "files.host-two.example";
					} else {
						http = "172.16.21.230";
					}
				}
				url = "http://" + http + ":8080/upVideo?" + "filename=" + filename + "&X-Progress-ID=" + answerId;
				L.i(TAG, url);
				filesize = CommonUtil.getFilesize(mVecordFilePath);
				putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progress = 0;
						progressDlg.setProgress(progress);
						progressDlg.setLoadingText("视频上传中...");
					}

					@Override
					protected Boolean doInBackground(Void... params) {
						response = CustomHttpURLConnection.uploadVideoByPost(url, mVecordFilePath,
								new ProgressListener() {

									@Override
									public void transferred(long transferedBytes) {
										i = (float) transferedBytes / filesize * 100;
										progress = (int) i;
										if (progress % 10 == 0) {
											mHandler.sendEmptyMessage(0);
										}
										if (progress >= 100) {
											mHandler.sendEmptyMessage(0);
										}
									}
								});
						L.i(TAG, "response = " + response);
						if (response != null && !TextUtils.isEmpty(response)) {
							try {
								JSONObject p = new JSONObject(response);
								if (p.getInt("code") == 0) {
									upVideoImg = p.getString("imgurl");
									upVideoUrl = p.getString("videourl");
									L.i(TAG, "upVideoImg = " + upVideoImg + ", upVideoUrl = " + upVideoUrl);
									return true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return false;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						if (result) {
							if (!TextUtils.isEmpty(userid)) {
								userid = XtManager.getInstance().getUserid();
							}
							HttpImpl.getInstance(VideoListActivity.this).answerquestionforjob(userid, phoneNum, icode,
									jobinfoid, upVideoUrl, upVideoImg, true);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					}
				});
			} else {
				T.showShort("视频文件不存在！");
			}
		}
	}

	/**
	 * The dialog cannot be closed by touching outside it. Confirming sets ishandler to 1 and goes
	 * back; isComplete is already true by then, so the result Intent carries ishandler 1.
	 */
	private void showFinishDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_answer_succ);
		window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				ishandler = 1;
				backtoActivity();
			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof CombinResponse) {
			CombinResponse response = (CombinResponse) event;
			if (response.getCode() == 0) {
				T.showShort("视频合成成功！");
				// On success the segment files in pathList are deleted. If the combined file
				// exists, a pending re-record also deletes the files in oldPathlist.
				mVideopath = response.getVideopath();
				L.i(TAG, "mVecordFilePath =" + mVideopath);
				if (pathList != null) {
					for (int i = 0; i < pathList.size(); i++) {
						CommonUtil.deleteFile(pathList.get(i));
					}
					pathList.clear();
				}
				if (CommonUtil.existFile(mVideopath)) {
					if (isRecordAgin) {
						for (String path : oldPathlist) {
							CommonUtil.deleteFile(path);
						}
						isRecordAgin = false;
					}
					// uploadVideo already being true means the user tapped finish earlier, so the
					// upload now starts without another tap.
					if (uploadVideo) {
						OssUploadVideo(mVideopath);
					}
				}
			} else {
				T.showShort("合成视频失败，请重新录制！");
			}
		}
		if (event instanceof GetInterviewJobResponse) {
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			// On success all recording controls are hidden whatever the state; the status text
			// shows only when the server reports ishandler 1.
			if (response.getCode() == 0) {
				tipsLayout.setVisibility(View.GONE);
				finishBtn.setVisibility(View.GONE);
				if (response.getIshandler() == 1) {
					answerstuTxt.setVisibility(View.VISIBLE);
				} else {
					answerstuTxt.setVisibility(View.GONE);
				}
				repeatTxt.setVisibility(View.GONE);
				videourl = response.getVideourl();
				videoimg = response.getVideoimg();
				if (TextUtils.isEmpty(videourl)) {
					videobgImg.setVisibility(View.GONE);
					playImg.setVisibility(View.GONE);

				} else {
					GlideUtils.setGlideImage(this, videoimg, R.drawable.pic2, videobgImg);
					videobgImg.setVisibility(View.VISIBLE);
					playImg.setVisibility(View.VISIBLE);
				}
			}
		}
		if (event instanceof GetquestionforjobResponse) {
			GetquestionforjobResponse response = (GetquestionforjobResponse) event;
			if (response.getCode() == 0) {
				// An empty or missing list hides the question layout and leaves the existing
				// questions unchanged.
				if (response.getList() != null && response.getList().size() > 0) {
					questionlist = response.getList();
					contentList.clear();
					for (QuestionItem item : questionlist) {
						contentList.add(item.getContent());
					}
					createQuestionTextView(questionlist);
				} else {
					questionListLayout.setVisibility(View.GONE);
				}
			}
		}
		if (event instanceof AnswerQuestionResponse) {
			// The dialog is closed and the button re-enabled for any result code.
			dissmissProgressDlg();
			AnswerQuestionResponse response = (AnswerQuestionResponse) event;
			finishBtn.setEnabled(true);
			if (response.getCode() == 0) {
				T.showShort("回答问题成功！");
				isComplete = true;
				// The local file is deleted only after the server accepts the answer, so a failed
				// submission keeps it for another try.
				if (!TextUtils.isEmpty(mVideopath)) {
					CommonUtil.deleteFile(mVideopath);
					mVideopath = "";
				}
				showFinishDialog();
			} else if (response.getCode() == -1) {
				isComplete = false;
				T.showShort("回答问题失败！");
			} else {
				T.showShort("您已回答过该问题！");
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failure type 108 is handled: it closes the progress dialog and shows a
			// fetch-failure message, and other types are ignored.
			case 108:
				dissmissProgressDlg();
				T.showShort(VideoListActivity.this, "获取面试答题失败！");
				break;
			default:
				break;
			}
		}
	}
}
