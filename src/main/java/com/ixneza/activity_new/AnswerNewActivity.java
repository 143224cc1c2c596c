/*
 * Runs the interview answer screen for one job in one of two modes, chosen by the ishandler extra:
 * mode 0 shows a pager of recording fragments, one per question, and any other value shows a
 * read-only question list with an already recorded video below it. initData must run before
 * initView, which reads ishandler, and initView before requestData, which writes to the video
 * thumbnail views. Server requests go through HttpImpl, and their responses and failures come back
 * as events to onEventMainThread. In answer mode the fragments report recorded file paths through
 * transferVideoUrl. When every question has a path, submit shows; the clips are merged with
 * mp4parser on a worker thread, the file is uploaded with progress, and the answer is registered,
 * after which a finish dialog closes the screen.
 */
package com.ixneza.activity_new;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.coremedia.iso.boxes.Container;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.InterViewFragmentAdapter;
import com.ixneza.adpter_new.QuestionAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.QuestionItem;
import com.ixneza.fragmet.InterviewVideoFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ProgressListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.protocol.response.AnswerQuestionResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.CircleIndicator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnswerNewActivity extends BaseActivity implements View.OnClickListener,
		InterviewVideoFragment.OnTransferDataListener {
	private String TAG = AnswerNewActivity.class.getSimpleName();
	private Context mContext;
	/**
	 * Result Intent from the last recording (request code 5), kept so the recording draft can be
	 * deleted after the answer is accepted.
	 */
	private Intent data;
	private SVProgressHUD mSVProgressHUD;

	private CircleIndicator indicator;
	private TextView backtv;
	/** 标题头 */
	private TextView title;
	/** 提交按钮 */
	private Button download_manage;
	private String icode;
	/** 职位id */
	private String jobinfoid;
	private String qcode;
	/** 电话号码 */
	private String phoneNum;
	/** 用户id */
	private String userid = "";
	/**0：查询问题列表 1：查询视频和图片 */
	private int ishandler;
	private int isLogin;
	private int mode;
	/** 视频 */
	private String videourl;
	/** 视频背景图片 */
	private String videoimg;

	private ViewPager pager;

	private ImageView video_Img;
	private ImageView playImg;

	private View bottomly;
	private View questionLayout;
	private ListView problemlistView;
	private ImageView isCommitImg;
	private TextView contentText;

	/**
	 * Index of the page shown in the pager. The page listener and the arrow buttons update it, and
	 * onActivityResult uses it to choose which fragment gets the recording result.
	 */
	private int currentPosition = 0;

	private ArrayList<InterviewVideoFragment> videoFragmentList;

	private int subjectTotalNumber;
	/**
	 * One flag per question, indexed by question number minus one, because fragments are numbered
	 * from 1.
	 */
	private ArrayList<Boolean> isAnswerQuestionList;
	/** 第一道面试视频题目 */
	private final int firstVideoSubjectPosition = 0;
	/**
	 * Keys are 1-based question numbers; values are the recorded file paths reported by the
	 * fragments.
	 */
	private Map<Integer, String> videoUrlMap;
	private Map<Integer, String> videoImgMap;

	private ArrayList<String> combineVideoList;

	private ImageView arrowLeft, arrowRight;

	private QuestionAdapter mAdapter;
	private View footVeiw;
	private List<QuestionItem> mDataList = new ArrayList<QuestionItem>();
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_new);
		initData();
		initView();
		requestData();

	}

	void initData() {
		mContext = this;
		mSVProgressHUD = new SVProgressHUD(this);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// Missing string extras default to an empty string rather than null.
			jobinfoid = mBundle.getString("jobinfoid", "");
			ishandler = mBundle.getInt("ishandler", 0);
			isLogin = mBundle.getInt("isLogin");
			icode = mBundle.getString("icode", "");
			qcode = mBundle.getString("qcode", "");
			phoneNum = mBundle.getString("phone", "");
			// An absent or empty userid extra falls back to the user id held by the application.
			userid = TextUtils.isEmpty(mBundle.getString("userid")) ? XtApplication.getInstance().getUserid() : mBundle.getString("userid");
			mode = mBundle.getInt("mode");
			// The video extras are read only in review mode, where the existing answer is shown
			// instead of recorded.
			if (ishandler != 0) {
				videourl = mBundle.getString("videourl");
				videoimg = mBundle.getString("videoimg");
			}
		}

	}

	private void requestData() {
		// 根据jobid获取问题列表
		HttpImpl.getInstance(this).getquestionforjob(jobinfoid, phoneNum, icode, true);
		if (ishandler != 0) {
			// 根据icode获取voideourl videoimg
			if (!TextUtils.isEmpty(videourl) && !TextUtils.isEmpty(videoimg)) {
				ImageLoader.getInstance().displayImage(videoimg, video_Img);
				video_Img.setVisibility(View.VISIBLE);
				playImg.setVisibility(View.VISIBLE);
			} else {
				// requestData is called from onCreate on the main thread, so runOnUiThread runs
				// this request immediately, not later.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HttpImpl.getInstance(mContext).getinterviewjob(icode, phoneNum, qcode, userid, true);
					}
				});
			}
		}
	}

	private void initView() {
		bottomly = findViewById(R.id.bottomly);
		pager = (ViewPager) findViewById(R.id.pager);
		questionLayout = findViewById(R.id.questionLayout);
		problemlistView = (ListView) findViewById(R.id.problemlistView);
		findViewById(R.id.backButton).setOnClickListener(this);
		// backtv and title are bound to the same view, so the later "答题" text is what the header
		// shows.
		backtv = (TextView) findViewById(R.id.title);
		backtv.setText("");

		title = (TextView) findViewById(R.id.title);
		title.setText("答题");

		// Each branch looks up only its own views. In answer mode the footer views and adapter
		// stay null, and in review mode the submit button, arrows and indicator stay null.
		if (ishandler == 0) {
			bottomly.setVisibility(View.VISIBLE);
			pager.setVisibility(View.VISIBLE);
			questionLayout.setVisibility(View.GONE);
			problemlistView.setVisibility(View.GONE);
			download_manage = (Button) findViewById(R.id.rightBtn);
			download_manage.setText("提交");
			download_manage.setOnClickListener(this);
			indicator = (CircleIndicator) findViewById(R.id.indicator);

			arrowLeft = (ImageView) findViewById(R.id.arrowLeft);
			arrowLeft.setOnClickListener(this);
			arrowRight = (ImageView) findViewById(R.id.arrowRight);
			arrowRight.setOnClickListener(this);
		} else {
			bottomly.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);
			questionLayout.setVisibility(View.VISIBLE);
			problemlistView.setVisibility(View.VISIBLE);
			isCommitImg = (ImageView) findViewById(R.id.isCommitImg);
			contentText = (TextView) findViewById(R.id.contentText);
			mAdapter = new QuestionAdapter(this, mDataList);
			problemlistView.setAdapter(mAdapter);
			// The footer is inflated with no parent and is attached to the list only after the
			// question list arrives.
			footVeiw = LayoutInflater.from(this).inflate(R.layout.foot_view_question, null);
			video_Img = (ImageView) footVeiw.findViewById(R.id.video_Img);
			video_Img.setVisibility(View.GONE);
			playImg = (ImageView) footVeiw.findViewById(R.id.playImg);
			playImg.setVisibility(View.GONE);
			playImg.setOnClickListener(this);
		}

	}

	@Override
	public void onEventMainThread(Object event) {
		// Each response type is checked separately, and the progress dialog is hidden for every
		// incoming event.
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetquestionforjobResponse) {
			GetquestionforjobResponse response = (GetquestionforjobResponse) event;
			if (response.getCode() == 0) {
				// A successful response with a null or empty list is dropped without any message.
				if (response.getList() == null || response.getList().size() <= 0)
					return;
				if (ishandler == 0) {
					List<QuestionItem> questionLists = response.getList();
					if (questionLists != null && questionLists.size() > 0) {
						// Every flag starts false, so the submit button stays hidden until each
						// fragment reports a non-empty path.
						isAnswerQuestionList = new ArrayList<Boolean>(questionLists.size());
						subjectTotalNumber = questionLists.size();
						ArrayList<String> contentList = new ArrayList<String>();
						int i = 0;
						for (QuestionItem info : questionLists) {
							isAnswerQuestionList.add(false);
							contentList.add(info.getContent());
						}
						videoImgMap = new HashMap<Integer, String>(subjectTotalNumber);
						videoUrlMap = new HashMap<Integer, String>(subjectTotalNumber);

						videoFragmentList = new ArrayList<InterviewVideoFragment>();
						// 初始化viewpager, 视频题目
						for (i = 1; i <= subjectTotalNumber; i++) {
							new InterviewVideoFragment();
							InterviewVideoFragment fragment = InterviewVideoFragment.newInstance(i, contentList);
							videoFragmentList.add(fragment);
						}

						pager.setAdapter(new InterViewFragmentAdapter(getSupportFragmentManager(), videoFragmentList));
						pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								currentPosition = position;
								showArrow(currentPosition);
							}

							@Override
							public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							}

							@Override
							public void onPageScrollStateChanged(int state) {

							}
						});

						// The page listener does not fire for the starting page, so the arrows are
						// set up here for page 0.
						showArrow(0);
						indicator.setViewPager(pager);
					} else {
						T.showShort("查询不到可供回答的问题");
					}
				} else {
					mDataList = response.getList();
					if (mDataList != null && mDataList.size() > 0) {
						contentText.setText("请在录制视频中，回答以下" + mDataList.size() + "个问题");
						mAdapter.updata(mDataList);
						// The footer is added after the data so it sits below the question rows,
						// and the adapter is set again after adding it.
						problemlistView.addFooterView(footVeiw, null, false);
						problemlistView.setAdapter(mAdapter);
					} else {
						T.showShort("查询不到回答的问题！ ");
					}
				}
			} else {
				T.showShort("获取面试答题失败！ ");
			}
		}

		if (event instanceof GetInterviewJobResponse) {
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			if (response.getCode() == 0) {
				videourl = response.getVideourl();
				videoimg = response.getVideoimg();
				// The thumbnail and play button are hidden when either the video URL or the image
				// URL is empty.
				if (!TextUtils.isEmpty(videourl) && !TextUtils.isEmpty(videoimg)) {
					ImageLoader.getInstance().displayImage(videoimg, video_Img);
					video_Img.setVisibility(View.VISIBLE);
					playImg.setVisibility(View.VISIBLE);
				} else {
					video_Img.setVisibility(View.GONE);
					playImg.setVisibility(View.GONE);
				}
			}
		}
		// 回答问题
		if (event instanceof AnswerQuestionResponse) {
			mSVProgressHUD.dismissImmediately();
			AnswerQuestionResponse response = (AnswerQuestionResponse) event;
			if (response.getCode() == 0) {
				T.showShort("回答问题成功！");
				// After a successful submission, the recording draft is deleted using the Intent
				// saved in onActivityResult.
				QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
				qupaiService.deleteDraft(getApplicationContext(), data);
				showFinishDialog();
			}
		}

		if (event instanceof FailedEvent) {
			hideProgressDialog();
			mSVProgressHUD.dismissImmediately();
			int type = ((FailedEvent) event).getType();
			// Only failure types 106, 107 and 108 show a toast; any other type only dismisses the
			// dialogs.
			switch (type) {
			case 106:
				T.showShort(this, "获取对应的职位失败！");
				break;
			case 107:
				T.showShort(this, "获取面试答题失败！");
				break;
			case 108:
				T.showShort(this, "回答问题失败！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows or hides the arrows for a page. With 3 questions, page 0 hides left and shows right,
	 * page 2 hides right and shows left, and page 1 shows both. With 1 question, page 0 hides left
	 * and leaves right as it was.
	 */
	private void showArrow(int position) {

		if (position == 0) {
			arrowLeft.setVisibility(View.GONE);
			if (subjectTotalNumber > 1) {
				arrowRight.setVisibility(View.VISIBLE);
			}

		} else if (position == subjectTotalNumber - 1) {
			arrowRight.setVisibility(View.GONE);
			arrowLeft.setVisibility(View.VISIBLE);
		} else {
			arrowLeft.setVisibility(View.VISIBLE);
			arrowRight.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; cancelled results and results with no data are ignored.
		if (resultCode != -1 || data == null) {
			return;
		}
		switch (requestCode) {
		case 5: // 视频
			this.data = data;
			// The recording is passed to the fragment on the current page, so it is assumed that
			// page started the recording.
			videoFragmentList.get(currentPosition).handleQupaiBack(data);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the upload HUD is showing, Back closes only the HUD and the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && mSVProgressHUD.isShowing()) {
			mSVProgressHUD.dismissImmediately();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.rightBtn:
			combineVideoData();
			break;
		case R.id.arrowLeft:
			// The arrows change currentPosition first and then move the pager; onPageSelected then
			// sets the same value again.
			pager.setCurrentItem(--currentPosition);
			break;

		case R.id.arrowRight:
			pager.setCurrentItem(++currentPosition);
			break;
		case R.id.playImg:
			Intent intent = new Intent(this, VideoActivity.class);
			intent.putExtra("url", videourl);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取视频上传的url
	 */
	@Override
	public void transferVideoUrl(int position, String videoUrl) {
		// position is the 1-based question number. An empty URL clears that question's flag, so
		// submit hides again until the question is re-recorded.
		videoUrlMap.put(position, videoUrl);
		if (!TextUtils.isEmpty(videoUrl)) {
			isAnswerQuestionList.set(position - 1, true);
		} else {
			isAnswerQuestionList.set(position - 1, false);
		}
		isAllInterviewComplete();

	}

	/**
	 * 获取视频第一帧地址
	 */
	@Override
	public void transferVideoImg(int position, String videoImgUrl) {
		videoImgMap.put(position, videoImgUrl);
	}

	@Override
	public void reRecordVideo(int position) {
	}

	/**
	 * Hides submit at the first unanswered question and shows it only when all flags are true; for
	 * example, [true, false, true] leaves it hidden.
	 */
	private void isAllInterviewComplete() {
		boolean isComplete = true;
		for (boolean complete : isAnswerQuestionList) {
			if (!complete) {
				isComplete = false;
				download_manage.setVisibility(View.GONE);
				break;
			}
		}
		if (isComplete)
			download_manage.setVisibility(View.VISIBLE);
	}

	/**
	 * 合成问题视频
	 */
	public void combineVideoData() {
		// Makes sure the workspace directory under the app's files directory exists before
		// merging.
		String printTxtPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/qupai_workspace/";
		File destDir = new File(printTxtPath);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		combineVideoList = new ArrayList<String>();
		// Collects paths for keys 1 to map size in question order and skips empty ones; {1:a,
		// 2:"", 3:c} gives [a, c].
		for (int i = 0; i < videoUrlMap.size(); i++) {
			if (videoUrlMap.get(i + 1) != null && !TextUtils.isEmpty(videoUrlMap.get(i + 1))) {
				combineVideoList.add(videoUrlMap.get(i + 1));
			}
		}
		try {
			// Two or more clips are merged in the background before upload, a single clip is
			// uploaded as it is, and no clips does nothing.
			if (combineVideoList.size() > 1) {
				handVideo();
			} else if (combineVideoList.size() == 1) {
				mVecordFilePath = combineVideoList.get(0);
				uploadingVideo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancellable dialog with a custom layout and starts the merge on a worker thread;
	 * mEndHandler later dismisses the dialog.
	 */
	public void handVideo() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.handvideo_progress);
		new WorkerThread().start();
	}

	private class WorkerThread extends Thread implements Runnable {
		@Override
		public void run() {
			try {
				// Waits one second before merging.
				Thread.sleep(1000);
				if (combineVideoList.size() > 1) {
					String guid = UUIDGenerator.getUUID();
					// The merged file gets a fresh UUID name with an "_a.mp4" suffix in the user's
					// video directory, and the upload then uses this path.
					mVecordFilePath = XtApplication.getInstance().getVideoDir(userid) + File.separator + guid + "_a.mp4";
					L.i("MG", "mVecordFilePath = " + mVecordFilePath);
					if (!compositionVideo(mVecordFilePath)) {
						throw new IOException("merge failed");
					}
				}
				// Reports the result to mEndHandler as what=1, with arg1=1 for success and arg1=0
				// for any exception, including a failed merge.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 1;
				mEndHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 0;
				mEndHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the main thread during construction, so dialog and toast work from the worker
	 * thread's message runs on the UI thread.
	 */
	private Handler mEndHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				if (msg.arg1 == 0) {
					T.showShort("录制保存失败");
				} else if (msg.arg1 == 1) {
					uploadingVideo();
					T.showShort("合成视频成功");
				}
				break;
			}
		}
	};

	/**
	 * Parses each clip, sorts its tracks into audio and video by handler type, joins each kind in
	 * list order with AppendTrack, and writes one MP4 to targetpath. It returns false on any
	 * parse, append or write error.
	 */
	private boolean compositionVideo(String targetpath) {
		List<String> fileList = new ArrayList<String>();
		List<Movie> moviesList = new LinkedList<Movie>();
		for (String url : combineVideoList) {
			fileList.add(url);
		}
		try {
			for (String file : fileList) {
				moviesList.add(MovieCreator.build(file));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		List<Track> videoTracks = new LinkedList<Track>();
		List<Track> audioTracks = new LinkedList<Track>();

		for (Movie m : moviesList) {
			for (Track t : m.getTracks()) {
				// "soun" and "vide" are the MP4 handler types for sound and video tracks; tracks
				// of any other type are dropped.
				if (t.getHandler().equals("soun")) {
					audioTracks.add(t);
				}
				if (t.getHandler().equals("vide")) {
					videoTracks.add(t);
				}
			}
		}

		Movie result = new Movie();

		try {
			// A kind of track is added only when at least one clip has it, so clips with no audio
			// still give a video-only result.
			if (audioTracks.size() > 0) {
				result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		Container out = new DefaultMp4Builder().build(result);

		try {
			// Mode "rw" opens the target file for writing and creates it if needed.
			FileChannel fc = new RandomAccessFile(String.format(targetpath), "rw").getChannel();
			out.writeContainer(fc);
			fc.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		moviesList.clear();
		fileList.clear();
		return true;
	}

	/**
	 * Fields shared between the upload task, its progress callback and mHandler.
	 */
	private String response; // 返回的结果
	private String mVecordFilePath = "";
	private long filesize;// 文件的大小
	private float uploadProgress;
	private int progress;
	private String url;
	private String upVideoImg;
	private String upVideoUrl;

	private void uploadingVideo() {
		if (!TextUtils.isEmpty(mVecordFilePath)) {
			File f = new File(mVecordFilePath);

			if (f.exists()) {
				// The upload file name is a timestamp in yyyyMMdd_HHmmss format followed by
				// "answer.mp4".
				String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "answer.mp4";
				String answerId = UUIDGenerator.getUUID();
				String ftpIp = XtApplication.getInstance().getFtpip();
				String host;
				// The upload host is the configured FTP address when set; otherwise it is picked
				// by comparing the saved device_IP preference.
				if (TextUtils.isEmpty(ftpIp)) {
					if (PreferenceUtils.getPrefString(mContext, "device_IP", "").equals("www.service.example")) {
						host = "files.service.example";
					} else {
						host = "203.0.113.10";
					}
				} else {
					host = ftpIp;
				}
				// Each upload gets a new UUID as its X-Progress-ID.
				url = "http://" + host + ":8080/upVideo?filename=" + fileName + "&X-Progress-ID=" + answerId;
				// The file size is stored before the upload so the progress callback can work out
				// a percentage.
				filesize = CommonUtil.getFilesize(mVecordFilePath);
				L.i(TAG, url);
				putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();

						// Resets the progress so the HUD starts at 0% for each upload.
						progress = 0;
						mSVProgressHUD.getProgressBar().setProgress(progress);
						mSVProgressHUD.showWithProgress("进度 " + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
					}

					@Override
					protected Boolean doInBackground(Void... params) {
						response = CustomHttpURLConnection.uploadVideoByPost(url, mVecordFilePath, new ProgressListener() {
							@Override
							public void transferred(long transferedBytes) {
								// Percentage of bytes sent: 2,500,000 of 10,000,000 gives 25.0,
								// which truncates to 25. Only multiples of 10, such as 30, post
								// message 0 to update the HUD.
								uploadProgress = ((float) transferedBytes / (float) filesize) * 100;
								progress = (int) uploadProgress;
								if (progress % 10 == 0) {
									mHandler.sendEmptyMessage(0);
								}
							}
						});

						// Success needs a non-empty body that parses as JSON with code 0 plus
						// imgurl and videourl; anything else returns false.
						if (response != null && !TextUtils.isEmpty(response)) {
							L.i(TAG, "response = " + response);
							try {
								JSONObject json = new JSONObject(response);
								if (json.getInt("code") == 0) {
									upVideoImg = json.getString("imgurl");
									upVideoUrl = json.getString("videourl");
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
							// Registers the uploaded video as the answer; the outcome comes back
							// to onEventMainThread as AnswerQuestionResponse or FailedEvent.
							HttpImpl.getInstance(mContext).answerquestionforjob(userid, phoneNum, icode, jobinfoid, upVideoUrl, upVideoImg, true);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					}
				});
			} else {
				T.showShort("请先上传视频！");
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Once the bar reaches its maximum, the text switches to a submitting message
				// instead of a percentage.
				if (mSVProgressHUD.getProgressBar().getMax() != mSVProgressHUD.getProgressBar().getProgress()) {
					mSVProgressHUD.getProgressBar().setProgress(progress);
					mSVProgressHUD.setText("进度 " + progress + "%");
				} else {
					mSVProgressHUD.setText("正在提交..");
				}
				break;
			case 1:
				mSVProgressHUD.dismissImmediately();
				hideProgressDialog();
				T.showShort("上传答题视频失败，请重试！");
				break;
			}
		}
	};

	/**
	 * Shows a dialog that cannot be dismissed by tapping outside, whose button leaves the screen.
	 */
	private void showFinishDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(AnswerNewActivity.this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.dialog_interview_end);
		window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isLogin 72 opens NewMainActivity; otherwise mode 44 returns RESULT_OK as is, and
				// any other mode returns RESULT_OK with iscomplete set to true.
				if (isLogin == 72) {
					startActivity(new Intent().setClass(mContext, NewMainActivity.class));
					finish();
				} else if (mode == 44) {
					Intent intent = getIntent();
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = getIntent();
					intent.putExtra("iscomplete", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

}
