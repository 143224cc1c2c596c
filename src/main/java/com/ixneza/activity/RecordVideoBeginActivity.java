/*
 * Records a landscape camera video in one or more paused-and-resumed segments, then lets the user
 * replay it and return it as the activity result. Tapping start runs a three-second countdown on a
 * Timer whose ticks mHandler turns into images. After that, initRecord starts a MediaRecorder
 * writing a new segment file listed in videos, and refreshTime adds a second to counttime each
 * second until the limit is reached. Pausing closes the current segment and resuming opens
 * another; finishing hands all segments to WorkerThread, which merges them when there are several
 * and reports to mEndHandler, which shows the playback view. The camera, recorder and MediaPlayer
 * share one SurfaceHolder, and confirming builds an UploadShowInfo for the caller.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import static android.hardware.Camera.Parameters.FOCUS_MODE_AUTO;
import static android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
import static android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.util.CombineVideo;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.TipDialog;
import com.ixneza.widget.VerticalSelfProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制类
 */
public class RecordVideoBeginActivity extends BaseActivity implements MediaRecorder.OnErrorListener, OnClickListener {
	/**
	 * Holds a recorder only between initRecord and the pause, stop or release that ends a segment;
	 * each segment uses a fresh instance.
	 */
	private MediaRecorder mMediaRecorder;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;

	private RelativeLayout recoderrl, playerrl;
	private ImageView backbtn;// 返回
	private ImageView switch_button;// 切换镜头
	private ImageView backplaybtn, videoplay, videostart;// 播放，开始
	private TextView tiptext; // 提示文字
	private TextView recordtime, currentplaytime; // 录制，播放时间
	private VerticalSelfProgressBar mProgressBar; // 进度条
	private LinearLayout recordend; // 确定
	private Button cancelbtn, surebtn; // 取消，完成
	private Camera mCamera; // 相机
	/**
	 * Recording size. It starts at 320x240 for the first surface layout and is replaced by
	 * printSupportPreviewSize each time a camera is opened.
	 */
	private int mWidth = 320;// 录制视频的宽度
	private int mHeight = 240;// 录制视频的高度
	protected Parameters parameters = null;
	/**
	 * True from the end of the countdown, through pauses, until recording is finished by the
	 * end-of-recording control, by stop(), or by a failed start with no earlier segment.
	 */
	private boolean isRecoredRunning = false; // 判断是否正在录制状态
	/**
	 * True while the review controls are shown after playback ends or is stopped; in that state
	 * the back key returns to the recording view instead of asking to quit.
	 */
	private boolean RecoredendView = false; // 判断录制结束界面还是播放界面
	private int type;// 录制类型
	private boolean isPuase = false;// 判断是否暂停状态
	/**
	 * Total recorded milliseconds across all segments, advanced in steps of 1000 by refreshTime
	 * and kept across pauses; it also drives the progress bar.
	 */
	private long counttime = 0; // 录制毫秒数
	/**
	 * Limit in milliseconds: 60000 normally, raised to 180000 in onCreate for type 2.
	 */
	private int mRecordMaxTime = 60000; // 普通最长录制时间
	/**
	 * Segment files in recording order; createRecordDir appends each new one, and a failed start
	 * removes its own.
	 */
	private ArrayList<String> videos = new ArrayList<String>();// 视频地址
	private UploadShowInfo curVideoInfo = null;// 当前上传视频
	boolean hasMeasured = false;
	private int screenWidth = 0;// 开启界面的可用宽度
	private int screenHeight = 0;// 开启界面的可用高度
	private AudioManager mAudioManager;// Android多媒体管理器
	private ImageView mDownTime;// 倒计时
	private RelativeLayout mRLDownTime;// 倒计时布局
	private String userid;// 用户账户
	private MediaPlayer player = null;// 播放
	private ImageView loadingBar;
	private Animation animation;

	// 摄像头
	private int cameraCount = 0;
	/**
	 * 1 means a front-facing camera is open, which is the default chosen by initCamera, and 0
	 * means a back-facing one; the switch control opens the opposite facing and flips this value
	 * when such a camera is found.
	 */
	private int cameraPosition = 1;
	public boolean isCameraBack = true;// 标识。前或后置摄录器
	/**
	 * Target for the recording size chosen by printSupportPreviewSize, as opposed to the 960x720
	 * preview target in prepareCameraParaments.
	 */
	private int width_Pixel = 320;
	private int height_Pixel = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeping the screen on stops the display from sleeping through a recording of up to three
		// minutes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏
		setContentView(R.layout.activity_recoder_begin);
		userid = PreferenceUtils.getPrefString(this, "user_ID", null);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 初始化Android多媒体管理器

		// Type 2 allows three minutes; any other value, including the default 0, keeps one minute.
		type = getIntent().getIntExtra("type", 0);
		if (type == 2) { // 类型2录制时间3分钟
			mRecordMaxTime = 60 * 1000 * 3;
		}

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// Sizes the preview at full screen height with the 4:3 ratio of 320x240, so a
		// 720-pixel-high screen gives a view 720*320/240 = 960 wide. prepareCameraParaments
		// resizes it again once a real preview size is known.
		int width = screenHeight * mWidth / mHeight;
		LayoutParams lp = new LayoutParams(width, screenHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mSurfaceView.setLayoutParams(lp);

		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setFixedSize(mWidth, mHeight);
		// The camera is opened from surfaceCreated, since its preview needs an existing surface.
		mSurfaceHolder.addCallback(new CustomCallBack());
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		recoderrl = (RelativeLayout) findViewById(R.id.recoderrl);
		playerrl = (RelativeLayout) findViewById(R.id.playerrl);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		switch_button = (ImageView) findViewById(R.id.switch_button);
		videostart = (ImageView) findViewById(R.id.videostart);
		recordtime = (TextView) findViewById(R.id.recordtime);
		tiptext = (TextView) findViewById(R.id.tiptext);
		mProgressBar = (VerticalSelfProgressBar) findViewById(R.id.vprogressBar);
		// The bar counts milliseconds, matching the counttime values that refreshTime feeds it.
		mProgressBar.setMax(mRecordMaxTime);
		recordend = (LinearLayout) findViewById(R.id.recordend);

		backbtn.setOnClickListener(this);
		switch_button.setOnClickListener(this);
		videostart.setOnClickListener(this);
		recordend.setOnClickListener(this);

		backplaybtn = (ImageView) findViewById(R.id.backplaybtn);
		currentplaytime = (TextView) findViewById(R.id.currentplaytime);
		videoplay = (ImageView) findViewById(R.id.videoplay);
		cancelbtn = (Button) findViewById(R.id.cancelbtn);
		surebtn = (Button) findViewById(R.id.surebtn);
		backplaybtn.setOnClickListener(this);
		videoplay.setOnClickListener(this);
		cancelbtn.setOnClickListener(this);
		surebtn.setOnClickListener(this);

		if (type == 2) { // 类型2录制时间3分钟
			recordtime.setText("3:00倒计时");
		} else {
			recordtime.setText("1:00倒计时");
		}

		mDownTime = (ImageView) findViewById(R.id.mDownTime);
		mRLDownTime = (RelativeLayout) findViewById(R.id.mRLDownTime);
		loadingBar = (ImageView) findViewById(R.id.loadingBar);
		animation = AnimationUtils.loadAnimation(this, R.anim.loading_dialog_anim);
		animation.setInterpolator(new LinearInterpolator());
		// A tip dialog is shown on every start; its OK only dismisses it.
		if (type == 2) {
			final TipDialog mTipDialog = new TipDialog();
			mTipDialog.show(RecordVideoBeginActivity.this, true, new TipDialog.ResultLIstener() {
				@Override
				public void OK() {
					mTipDialog.dismiss();
				}
			});
		} else {
			final QuitDialog mTipDialog = new QuitDialog();
			mTipDialog.setHideCancelBtn(true);
			mTipDialog.show(RecordVideoBeginActivity.this, "为了录制效果更佳,请横屏放置!", true, new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					mTipDialog.dismiss();
				}

				@Override
				public void Cancel() {

				}
			});
		}
	}

	/** 点击事件 */
	@Override
	public void onClick(View clickview) {
		switch (clickview.getId()) {
		// 切换镜头
		case R.id.switch_button: {
			// The current camera is released first so that the other facing can be opened.
			if (mCamera != null) {
				freeCameraResource();
			}
			CameraInfo cameraInfo = new CameraInfo();
			cameraCount = Camera.getNumberOfCameras();// 获取摄像头的数量
			// cameraPosition 0 means the back camera is in use, so this branch looks for a
			// front-facing one. If none exists, mCamera stays null and cameraPosition is
			// unchanged.
			if (cameraPosition == 0) {
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) { // 代表摄像头的方位
						try {
							mCamera = Camera.open(i);
							parameters = mCamera.getParameters();
							// prepareCameraParaments sets the preview size on parameters, while
							// printSupportPreviewSize only updates mWidth and mHeight for the
							// recorder. Nothing reaches the device until setParameters.
							prepareCameraParaments();// 重设尺寸激活横屏
							printSupportPreviewSize(parameters);// 得到最合适录制大小
							mCamera.setParameters(parameters);// 手机支持的分辨率的大小
							mCamera.setPreviewDisplay(mSurfaceHolder);
							mCamera.startPreview();
						} catch (IOException e) {
							e.printStackTrace();
							freeCameraResource();
						}
						cameraPosition = 1;
						isCameraBack = false;
						break;
					}
				}
			} else {
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
						try {
							mCamera = Camera.open(i);
							parameters = mCamera.getParameters();
							prepareCameraParaments();// 重设尺寸激活横屏
							printSupportPreviewSize(parameters);// 得到最合适录制大小
							mCamera.setParameters(parameters);// 手机支持的分辨率的大小
							mCamera.setPreviewDisplay(mSurfaceHolder);
							mCamera.startPreview();
						} catch (IOException e) {
							e.printStackTrace();
							freeCameraResource();
						}
						cameraPosition = 0;
						isCameraBack = true;
						break;
					}
				}
			}
		}
			break;
		// 返回
		case R.id.backbtn:
			// A non-empty mVecordFilePath means segments or a finished recording exist, so leaving
			// needs confirmation even while paused.
			if (isRecoredRunning || !TextUtils.isEmpty(mVecordFilePath)) {
				final QuitDialog mLoginOutDialog = new QuitDialog();
				mLoginOutDialog.show(RecordVideoBeginActivity.this, "您正在录制视频,退出后将不保存该视频,是否结束？", true, new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						// The recorder is stopped and released before the camera is freed and the
						// segment files are deleted.
						if (mMediaRecorder != null) {
							puase();
							freeCameraResource();
						}
						for (int i = 0; i < videos.size(); i++) {
							CommonUtil.deletefile(videos.get(i));
						}
						videos.clear();
						finish(); // 结束
					}

					@Override
					public void Cancel() {
						mLoginOutDialog.dismiss();
					}
				});
			} else {
				// Cancels a countdown or playback timer that may still be scheduled, so it sends
				// nothing to mHandler after the activity finishes.
				if (mTimer != null) {
					mTimer.cancel();
				}
				finish();
			}
			break;
		// 录制
		case R.id.recordend: // 确定，停止录像
			// This control is visible only while paused or after stop, so the last segment is
			// already closed. The camera is freed before handVideo so playback can later draw on
			// the same surface.
			isRecoredRunning = false;
			videostart.setImageResource(R.drawable.ic_playsmall);
			recordend.setVisibility(View.VISIBLE);
			switch_button.setVisibility(View.VISIBLE);
			freeCameraResource();
			handVideo();
			break;
		case R.id.videostart:
			// Three cases: idle starts a countdown, paused resumes with a new segment, and
			// recording pauses only after more than one second in total. counttime reaches 1000 at
			// the first tick, so a first pause is accepted from 2000 on, while a resumed recording
			// already above 1000 can pause again at once.
			if (!isRecoredRunning) {
				record();
			} else {
				if (isPuase) {
					record_a();
				} else {
					if (counttime <= 1000) {
						T.showShort(this, "录制时间太短!");
					} else {
						puase();
					}
				}
			}
			break;
		// 回播
		case R.id.backplaybtn: // 回播时返回
			// Stopping playback returns to the review controls with the full duration; without
			// playback this control discards the recording and reopens the camera.
			if (player != null && player.isPlaying()) {// 播放是否播放,是，则停止
				player.stop();
				player.setDisplay(null);
				player.release();
				player = null;
				RecoredendView = true; // 改为真
				if (mTimer != null) {
					mTimer.cancel();
				}
				videoplay.setVisibility(View.VISIBLE);
				cancelbtn.setVisibility(View.VISIBLE);
				surebtn.setVisibility(View.VISIBLE);
				currentplaytime.setVisibility(View.VISIBLE);
				currentplaytime.setText(formatDateTime(counttime / 1000)); // 播放时视频时间
			} else {
				RecoredendView = false;
				initRecordView();
			}
			break;
		// 播放
		case R.id.videoplay: // 回播，播放
			// The review controls are hidden during playback; the completion listener shows them
			// again.
			videoplay.setVisibility(View.GONE);
			cancelbtn.setVisibility(View.GONE);
			surebtn.setVisibility(View.GONE);
			RecoredendView = false;

			initMediaPlay(); // 初始化播放器
			break;
		// 取消
		case R.id.cancelbtn: // 回播时，取消
			RecoredendView = false;
			initRecordView();
			break;
		// 确定
		case R.id.surebtn: // 回播时,录制完成
			long videoSize = 0; // 视频大小
			// mVecordFilePath is the merged file when there were several segments and the single
			// segment otherwise; a missing file reports size 0.
			File file = new File(mVecordFilePath);
			if (file.exists()) {
				videoSize = file.length();
			}

			UploadShowInfo info = new UploadShowInfo(); // 上传资源实体类
			info.setType(type); // 录制状态
			info.setMid(userid); // 用户id
			// guid matches the file name. WorkerThread regenerates it together with the merged
			// path; otherwise it is the one createRecordDir gave the last segment.
			info.setId(guid); // guid
			info.setFiletype(1); // 上传类型（视频）
			info.setFilepath(mVecordFilePath); // 上传资源地址
			info.setFilesize(videoSize); // 上传资源大小
			// 录制时间
			long recordLength = counttime / 1000;
			info.setVideotrack(recordLength);
			info.setCompletesize(0L);
			info.setState(0);
			curVideoInfo = info; // 当前上传资源

			Intent m_Intent = new Intent(); // intent意图
			Bundle mBundle = new Bundle();
			// The caller reads the result from the "videoshow" extra.
			mBundle.putSerializable("videoshow", curVideoInfo);
			m_Intent.putExtras(mBundle);
			setResult(RESULT_OK, m_Intent); // 设置结果OK
			finish(); // 调用finish
			break;
		}
	}

	/** 根据视频路径获取缩略图相关方法 */
	private String getThumbPath(String videopath, String resumeid) {
		// Builds a 120dp square mini-kind thumbnail from the video, saves it under the
		// application's thumbnail path for resumeid, and returns that path.
		Bitmap bitmap = CommonUtil.getVideoThumbnail(videopath, CommonUtil.dip2px(this, 120), CommonUtil.dip2px(this, 120),
				MediaStore.Images.Thumbnails.MINI_KIND);
		String imagePath = XtApplication.getInstance().getVideoThumbnailPath(resumeid);
		CommonUtil.saveThumbutilImage(bitmap, imagePath);
		return imagePath;
	}

	public void initMediaPlay() {
		// An existing player is reused after reset; the completion and back paths release it and
		// set it to null.
		if (player == null) {
			player = new MediaPlayer();
		} else {
			player.reset();
		}
		// 设置类型
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// 更新UI
		player.setDisplay(mSurfaceHolder);
		// Plays the recorded file on the surface the camera preview used; the camera has been
		// released before the playback view is shown.
		try {
			player.setDataSource(mVecordFilePath);
			player.prepare();
			player.start();
			// A fresh Timer counts elapsed seconds. Its first tick runs at once, so the label
			// shows 00:01 immediately and 00:05 four seconds later.
			mTimer = new Timer();
			mTimeCount = 0;
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mTimeCount++;
					mHandler.sendMessage(mHandler.obtainMessage(0));
				}
			}, 0, 1000);
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mplayer) {
					// On completion the controls return and the label shows the full recorded
					// length instead of the elapsed count.
					if (mTimer != null) {
						mTimer.cancel();
					}
					videoplay.setVisibility(View.VISIBLE);
					cancelbtn.setVisibility(View.VISIBLE);
					surebtn.setVisibility(View.VISIBLE);
					currentplaytime.setVisibility(View.VISIBLE);
					currentplaytime.setText(formatDateTime(counttime / 1000));
					if (player != null) {
						player.setDisplay(null);
						player.release();
					}
					player = null;
					// Marks the review state so the back key returns to recording.
					RecoredendView = true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 删除已录制视频，恢复录制界面 */
	private void initRecordView() {
		// Deletes every segment file still listed, resets the counters and controls, and reopens
		// the camera for a new recording.
		for (int i = 0; i < videos.size(); i++) {
			CommonUtil.deletefile(videos.get(i));
		}
		videos.clear();
		mVecordFilePath = ""; // 录制视频的地址

		if (type == 2) { // 类型2录制时间3分钟
			recordtime.setText("3:00倒计时");
		} else {
			recordtime.setText("1:00倒计时");
		}
		mProgressBar.setProgress(0); // 设置进度条
		counttime = 0; // 录制毫秒数
		isPuase = false; // 标记暂停
		recordend.setVisibility(View.GONE); // 取消按钮
		switch_button.setVisibility(View.VISIBLE); // 切换镜头按钮
		recoderrl.setVisibility(View.VISIBLE); // 录制区域
		playerrl.setVisibility(View.GONE); // 标记播放区域
		if (mCamera == null) { // 照相机为空
			try {
				initCamera(); // 初始化照相机
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initPlayView() {
		// Shown after WorkerThread succeeds, with the total recorded length; playback starts only
		// when the play control is tapped.
		currentplaytime.setText(formatDateTime(counttime / 1000));
		recoderrl.setVisibility(View.GONE);
		playerrl.setVisibility(View.VISIBLE);
		videoplay.setVisibility(View.VISIBLE);
		cancelbtn.setVisibility(View.VISIBLE);
		surebtn.setVisibility(View.VISIBLE);
		currentplaytime.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared by the countdown in record() and the playback clock in initMediaPlay; each creates a
	 * new Timer, and the back paths cancel whichever one is current.
	 */
	private Timer mTimer;
	/**
	 * Tick count for whichever of those timers is running.
	 */
	private int mTimeCount = 0;

	public void record() {
		// Resets all segment state before a new recording. The file list, progress and counter
		// start from zero, and the start control stays disabled until one second after the
		// recorder starts or until a failed start re-enables it.
		if (type == 2) { // 类型2录制时间3分钟
			recordtime.setText("3:00倒计时");
		} else {
			recordtime.setText("1:00倒计时");
		}
		videos.clear(); // 初始化发送视频列表
		recordend.setVisibility(View.GONE); // 不显示结束录制的叉
		switch_button.setVisibility(View.GONE); // 切换相机按钮隐藏
		mProgressBar.setProgress(0); // 设置进度为0
		counttime = 0; // 录制时间重置
		isPuase = false; // 设置录制暂停状态
		videostart.setImageResource(R.drawable.ic_suspend); // 设置开始按钮图标
		videostart.setEnabled(false); // 不可用状态

		try {
			if (mCamera == null) {
				initCamera();
			}
			mRLDownTime.setVisibility(View.VISIBLE);
			mDownTime.setImageResource(R.drawable.recordercount3);
			mTimer = new Timer();
			mTimeCount = 0;
			// The first tick runs immediately. Ticks 1, 2 and 3 send 3, 2 and 1 to show the
			// countdown images, and tick 4, three seconds later, sends 4, which starts recording.
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mTimeCount++;
					if (mTimeCount == 4) {
						mHandler.sendMessage(mHandler.obtainMessage(4));
					} else if (mTimeCount == 1) {
						mHandler.sendMessage(mHandler.obtainMessage(3));
					} else if (mTimeCount == 2) {
						mHandler.sendMessage(mHandler.obtainMessage(2));
					} else if (mTimeCount == 3) {
						mHandler.sendMessage(mHandler.obtainMessage(1));
					}
				}
			}, 0, 1000);
			loadingBar.startAnimation(animation);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void record_a() { // 暂停后点录制
		// Resumes after a pause: a new segment file is added to videos and a new recorder writes
		// it, while counttime keeps its total.
		isRecoredRunning = true;
		isPuase = false;
		recordend.setVisibility(View.GONE);
		videostart.setImageResource(R.drawable.ic_suspend);
		videostart.setEnabled(false);

		try {
			if (mCamera == null) {
				initCamera();
			}
			// The new path must be in mVecordFilePath before initRecord, which passes it to
			// setOutputFile.
			createRecordDir();
			initRecord();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void stop() { // 停止
		// Called by refreshTime when the limit is reached; it closes the running segment and
		// starts the merge as the end-of-recording control does.
		isRecoredRunning = false;
		videostart.setImageResource(R.drawable.ic_playsmall);
		recordend.setVisibility(View.VISIBLE);
		switch_button.setVisibility(View.VISIBLE);
		// Stops further ticks so counttime stays at the limit.
		mEndHandler.removeCallbacks(refreshTime);
		if (mMediaRecorder != null) {
			mMediaRecorder.setOnErrorListener(null);
			mMediaRecorder.setPreviewDisplay(null);
			try {
				mMediaRecorder.stop();
				mMediaRecorder.release();
				// handVideo runs only when the recorder stopped cleanly; otherwise a failure
				// result is posted, so the same handler shows the error toast.
				handVideo();
			} catch (Exception e) {
				L.e(e.toString());
				// 录制没有视频
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 0;
				mEndHandler.sendMessage(msg);
			} finally {
				// The camera is locked back from the recorder before it is released.
				if (mCamera != null) {
					mCamera.lock();
				}
				freeCameraResource();
				mMediaRecorder = null;
			}
		}
	}

	private ProgressDialog progressDialog = null;

	public void handVideo() { // 完成视频
		// The dialog cannot be cancelled, so the user waits until mEndHandler dismisses it on the
		// what 1 message.
		progressDialog = new ProgressDialog(RecordVideoBeginActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(R.layout.handvideo_progress);
		new WorkerThread().start();
	}

	public void puase() { // 暂停
		// Ends the current segment: the recorder is stopped, released and set to null, and the
		// camera is locked again but stays open, so record_a can reuse it.
		isPuase = true;
		videostart.setImageResource(R.drawable.ic_playsmall);
		recordend.setVisibility(View.VISIBLE);
		stopRecord();
		releaseRecord();
	}

	@SuppressLint("InlinedApi")
	public void initRecord() throws IOException {
		// The camera must be unlocked before MediaRecorder can take it over; releaseRecord locks
		// it again.
		if (mCamera != null) {
			mCamera.unlock();
		}
		mMediaRecorder = new MediaRecorder();
		mMediaRecorder.reset();
		if (mCamera != null) {
			mMediaRecorder.setCamera(mCamera);
		}
		mMediaRecorder.setOnErrorListener(this);
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
		// 视频源
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// Sources are set before the output format, and encoders, rates, size and output file
		// after it, because MediaRecorder accepts them only in that order; prepare must come last
		// before start.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 格式
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 音频编码
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 音频数据编码比特率
		mMediaRecorder.setAudioEncodingBitRate(16 * 1000);
		// 音频采样
		mMediaRecorder.setAudioSamplingRate(44100);
		// Mono AAC audio at 16 kbit/s and 44.1 kHz; the video is H.264 at 384 kbit/s and 15 frames
		// per second.
		mMediaRecorder.setAudioChannels(1);
		// 视频编码
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 每秒数据编码需要多少个bite
		mMediaRecorder.setVideoEncodingBitRate(384 * 1000);
		// 每秒录制帧数
		mMediaRecorder.setVideoFrameRate(15);
		// 录制尺寸
		mMediaRecorder.setVideoSize(mWidth, mHeight);
		// Each segment writes to the path createRecordDir just made, so every call needs a new
		// path.
		mMediaRecorder.setOutputFile(mVecordFilePath);
		// 录制前的准备
		mMediaRecorder.prepare();
		// Only a failed start is handled here; an IOException from prepare goes to the caller,
		// which only prints it.
		try {
			// 开始录制
			mMediaRecorder.start();
			// Drops any pending enable message from an earlier segment. The start control is
			// enabled again one second from now, and refreshTime adds its first second at the same
			// time.
			mEndHandler.removeMessages(0); // 删除提示
			mEndHandler.postDelayed(refreshTime, 1000); // 录制时间

			mEndHandler.sendEmptyMessageDelayed(0, 1000);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recordStartFailed();
		} catch (RuntimeException e) {
			e.printStackTrace();
			recordStartFailed();
		} catch (Exception e) {
			e.printStackTrace();
			recordStartFailed();
		}
	}

	/** 录制启动失败，释放录制器并恢复界面 */
	private void recordStartFailed() {
		// Undoes a failed start by deleting the new segment and removing it from videos. If
		// earlier segments remain, the screen returns to the paused state on the last of them;
		// otherwise it returns to idle. For example, a failed first start leaves videos empty, so
		// isRecoredRunning and isPuase become false and the path becomes empty.
		releaseRecord();
		CommonUtil.deletefile(mVecordFilePath);
		videos.remove(mVecordFilePath);
		isRecoredRunning = !videos.isEmpty();
		isPuase = isRecoredRunning;
		mVecordFilePath = isRecoredRunning ? videos.get(videos.size() - 1) : "";
		recordend.setVisibility(isRecoredRunning ? View.VISIBLE : View.GONE);
		switch_button.setVisibility(isRecoredRunning ? View.GONE : View.VISIBLE);
		videostart.setImageResource(R.drawable.ic_playsmall);
		videostart.setEnabled(true);
	}

	/** 播放时间与录制前倒计时 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread, so the Timer threads post here instead of touching views.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Playback clock: shows the elapsed seconds counted by the playback timer.
			case 0:
				currentplaytime.setText(formatDateTime(mTimeCount));
				break;
			// 倒计时结束，开始录制
			case 4:
				loadingBar.startAnimation(animation);
				// The segment path is created before initRecord reads it, and the countdown timer
				// is cancelled so it sends nothing more.
				isRecoredRunning = true;
				createRecordDir();
				mRLDownTime.setVisibility(View.GONE);
				if (mTimer != null) {
					mTimer.cancel();
				}
				try {
					initRecord();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// 倒计时3秒
			case 3:
				mDownTime.setImageResource(R.drawable.recordercount3);
				break;
			// 倒计时2秒
			case 2:
				mDownTime.setImageResource(R.drawable.recordercount2);
				break;
			// 倒计时1秒
			case 1:
				mDownTime.setImageResource(R.drawable.recordercount1);
				break;
			}
		};
	};
	/**
	 * Runs on the main thread. what 0 re-enables the start control after a segment starts, and
	 * what 1 carries the result from WorkerThread or stop() in arg1, 1 for success and 0 for
	 * failure.
	 */
	private Handler mEndHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				videostart.setEnabled(true);
				break;
			case 1:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// With more than one segment and a successful merge, WorkerThread has merged them
				// into a new file that is not in the list, so the pieces are deleted. A single
				// segment is itself the final file and is kept.
				if (videos.size() > 1 && msg.arg1 == 1) {
					for (int i = 0; i < videos.size(); i++) {
						CommonUtil.deletefile(videos.get(i));
					}
					videos.clear();
				}
				if (msg.arg1 == 0) { // 没有成功录制视频
					Toast.makeText(RecordVideoBeginActivity.this, "录制保存失败！", Toast.LENGTH_SHORT).show();
					return;
				} else if (msg.arg1 == 1) {
					initPlayView(); // 播放初始化
				}
				break;
			}
		};
	};
	/**
	 * Ticks once a second while a segment records and reschedules itself only below the limit.
	 * With a 60000 limit and counttime 15000 the label shows 00:45. At 60000 the remaining time
	 * would format as empty, so the label is set to 00:00 before stop() ends recording.
	 */
	private Runnable refreshTime = new Runnable() {
		public void run() {
			counttime += 1000;
			mProgressBar.setProgress((int) counttime);
			// 录制时间
			recordtime.setText(formatDateTime(((mRecordMaxTime - counttime) / 1000)));
			if (counttime >= mRecordMaxTime) {
				mEndHandler.removeCallbacks(refreshTime);
				counttime = mRecordMaxTime;
				mProgressBar.setProgress(mRecordMaxTime);
				recordtime.setText("00:00");
				stop();
			} else {
				mEndHandler.postDelayed(refreshTime, 1000);
			}

		}
	};

	/**
	 * Takes seconds and returns mm:ss. 0 gives an empty string and hours are dropped, so 125 gives
	 * 02:05 and 3725 also gives 02:05.
	 */
	public String formatDateTime(long mss) { // 格式化时间 mm:ss
		String s = "";
		if (0 == mss) {
			s = "";
		} else {
			int temptime = (int) mss;
			int min = ((temptime % (3600)) / 60);
			int sec = (temptime % (3600)) % 60;
			s = format(min + "", 2) + ":" + format(sec + "", 2);
		}
		return s;
	}

	/**
	 * Left-pads with zeros up to len; longer strings come back unchanged, so 5 becomes 05 and 123
	 * stays 123.
	 */
	public String format(String str, int len) {
		int curlan = str.length();
		for (int i = curlan; i < len; i++) {
			str = "0" + str;
		}
		return str;
	}

	/** 创建缓存路径 */
	private String mVecordFilePath = "";
	/**
	 * guid names the current file. The path field above holds the segment being written or, after
	 * a merge, the merged file, and is empty when nothing is recorded.
	 */
	private String guid = "";

	/**
	 * Makes a new file name from a fresh UUID in the user's video directory and appends it to
	 * videos; called once per segment.
	 */
	private void createRecordDir() {
		guid = UUIDGenerator.getUUID();
		mVecordFilePath = XtApplication.getInstance().getVideoDir(userid) + File.separator + guid + "_a.mp4";
		videos.add(mVecordFilePath);
	}

	public void stopRecord() {
		// Stops the time ticks first so counttime freezes at the value of the segment just ended.
		mEndHandler.removeCallbacks(refreshTime);

		if (mMediaRecorder != null) {
			mMediaRecorder.setOnErrorListener(null);
			mMediaRecorder.setPreviewDisplay(null);
			try {
				// Stop failures are only printed, so the release that follows in puase and
				// onDestroy still runs.
				mMediaRecorder.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Frees the recorder, clears the field even if release failed, and locks the camera back so it
	 * can be used directly again.
	 */
	private void releaseRecord() {
		if (mMediaRecorder != null) {
			mMediaRecorder.setOnErrorListener(null);
			try {
				mMediaRecorder.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mMediaRecorder = null;
		if (mCamera != null) {
			mCamera.lock();
		}
	}

	private void initCamera() throws IOException { // 初始化摄像头
		// Any open camera is freed first, so calling this again reopens from scratch.
		if (mCamera != null) {
			freeCameraResource();
		}
		try {
			cameraCount = Camera.getNumberOfCameras();// 得到摄像头个数
			CameraInfo cameraInfo = new CameraInfo();
			// Zero cameras only shows a toast. A single camera is used whatever its facing, and
			// cameraPosition and isCameraBack follow that facing. With several cameras,
			// front-facing ones are opened, and a device with no front camera ends with mCamera
			// null.
			if (cameraCount == 0) {
				Toast.makeText(getApplicationContext(), "对不起，您的设备不支持摄像功能", Toast.LENGTH_SHORT).show();
			} else if (cameraCount == 1) {
				Camera.getCameraInfo(0, cameraInfo);
				try {
					mCamera = Camera.open(0);
				} catch (Exception e) {
					e.printStackTrace();
					freeCameraResource();
				}
				if (mCamera != null) {
					parameters = mCamera.getParameters();// 得到摄像头属性对象
					prepareCameraParaments();
					printSupportPreviewSize(parameters);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						isCameraBack = false;
						cameraPosition = 1;
					} else {
						isCameraBack = true;
						cameraPosition = 0;
					}
					mCamera.setParameters(parameters);
					mCamera.setPreviewDisplay(mSurfaceHolder);
					mCamera.startPreview();
				}
			} else {
				for (int i = 0; i < cameraCount; i++) { // 默认开启前置摄像头
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						try {
							mCamera = Camera.open(i);
						} catch (Exception e) {
							e.printStackTrace();
							freeCameraResource();
						}
						if (mCamera == null) {
							return;
						}
						parameters = mCamera.getParameters();// 得到摄像头属性对象
						prepareCameraParaments();
						printSupportPreviewSize(parameters);
						mCamera.setParameters(parameters);
						mCamera.setPreviewDisplay(mSurfaceHolder);
						mCamera.startPreview();
						isCameraBack = false;
						cameraPosition = 1;
					}
				}

			}
		} catch (Exception e) {
			// Any failure inside, including one from setPreviewDisplay, ends here as a toast, so
			// the declared IOException never leaves this method.
			Toast.makeText(getApplicationContext(), "对不起，摄像头开启失败!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Picks the supported preview size whose height-to-width ratio is closest to the point's
	 * x-to-y ratio. The starting difference is 100, and a size replaces the pick only if it is
	 * strictly closer.
	 */
	private Point getBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {
		float mindiff = 100;
		float x_d_y = (float) screenResolution.x / screenResolution.y;
		Camera.Size best = null;
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

		for (Camera.Size s : supportedPreviewSizes) {
			float tmp = Math.abs((float) s.height / s.width - x_d_y);
			if (tmp < mindiff) {
				mindiff = tmp;
				best = s;
			}
		}

		return new Point(best.width, best.height);
	}

	/** 取得分辨率 **/
	protected DisplayMetrics getScreenWH() {
		DisplayMetrics m_DisplayMetrics = new DisplayMetrics();
		m_DisplayMetrics = getResources().getDisplayMetrics();
		return m_DisplayMetrics;
	}

	protected void prepareCameraParaments() { // 设置摄像头参数
		// Works on the shared parameters field, which the caller has just read from the open
		// camera and applies afterwards with setParameters.
		if (parameters != null) {
			List<Integer> rates = parameters.getSupportedPreviewFrameRates();
			for (int i = 0; i < rates.size(); i++) {
				Log.i("MediaRecorderBase", "support:" + rates.get(i));
			}

			// The preview target is 960x720. A candidate replaces the pick only if it is strictly
			// closer in both width and height, so with 1280x720 listed first, 960x720 does not
			// replace it: its height difference, 0, is not less than 0.
			int width_temp = 960;
			int height_temp = 720;
			List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

			int minwidth = previewSizes.get(0).width;
			int minheight = previewSizes.get(0).height;
			int tempwidth = Math.abs(minwidth - width_temp);
			int tempheight = Math.abs(minheight - height_temp);

			for (int i = 1; i < previewSizes.size(); i++) {
				Camera.Size size = previewSizes.get(i);
				if ((Math.abs(size.width - width_temp) < tempwidth) && (Math.abs(size.height - height_temp) < tempheight)) {
					tempwidth = Math.abs(size.width - width_temp);
					tempheight = Math.abs(size.height - height_temp);

					minwidth = size.width;
					minheight = size.height;
				}
			}
			parameters.setPreviewSize(minwidth, minheight);

			if (mSurfaceHolder != null) {
				// Fits the preview ratio inside the screen. For a 1920x1080 screen and a 960x720
				// preview the width is 1080*960/720 = 1440, which fits; a width wider than the
				// screen is pinned to the screen width, and the height is scaled instead.
				int width = screenHeight * minwidth / minheight;
				LayoutParams lp = null;
				if (width > screenWidth) {
					int height = screenWidth * minheight / minwidth;
					lp = new RelativeLayout.LayoutParams(screenWidth, height);
				} else {
					lp = new RelativeLayout.LayoutParams(width, screenHeight);
				}
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				mSurfaceView.setLayoutParams(lp);
				mSurfaceHolder.setFixedSize(minwidth, minheight);
			}

			// Focus, white balance and stabilization are each set only when the device reports
			// support, so other devices keep their defaults.
			String mode = getAutoFocusMode();
			if (isNotEmpty(mode)) {
				parameters.setFocusMode(mode);
			}

			if (isSupported(parameters.getSupportedWhiteBalance(), "auto")) {
				parameters.setWhiteBalance("auto");
			}

			if ("true".equals(parameters.get("video-stabilization-supported"))) {
				parameters.set("video-stabilization", "true");
			}
		}
	}

	public boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Treats null, the empty string and the text null in any letter case as empty.
	 */
	public static boolean isEmpty(String str) {
		boolean flag = false;
		if ((str == null) || (0 == str.length()) || str.equalsIgnoreCase("null")) {
			flag = true;
		}
		return flag;
	}

	private boolean isSupported(List<String> list, String key) {
		return list != null && list.contains(key);
	}

	private String getAutoFocusMode() {
		if (parameters != null) {
			List<String> focusModes = parameters.getSupportedFocusModes();
			// A few device models prefer continuous-picture focus when they support it. Others
			// take continuous-video, then auto, and otherwise get null, which leaves focus
			// unchanged.
			if ((Build.MODEL.startsWith("GT-I950")
					|| Build.MODEL.endsWith("SCH-I959")
					|| Build.MODEL.endsWith("MEIZU MX3")) && isSupported(focusModes, FOCUS_MODE_CONTINUOUS_PICTURE)) {
				return FOCUS_MODE_CONTINUOUS_PICTURE;
			}
			if (isSupported(focusModes, FOCUS_MODE_CONTINUOUS_VIDEO)) {
				return FOCUS_MODE_CONTINUOUS_VIDEO;
			} else if (isSupported(focusModes, FOCUS_MODE_AUTO)) {
				return FOCUS_MODE_AUTO;
			}
		}
		return null;
	}

	/**
	 * Chooses the recording size with the same strict nearest rule as the preview choice, but
	 * aimed at width_Pixel by height_Pixel. It stores the result in mWidth and mHeight for
	 * initRecord and changes nothing in params.
	 */
	public void printSupportPreviewSize(Parameters params) {
		List<Size> previewSizes = params.getSupportedPreviewSizes();

		int minwidth = previewSizes.get(0).width;
		int minheight = previewSizes.get(0).height;
		int tempwidth = Math.abs(minwidth - width_Pixel);
		int tempheight = Math.abs(minheight - height_Pixel);

		for (int i = 1; i < previewSizes.size(); i++) {
			Size size = previewSizes.get(i);
			if ((Math.abs(size.width - width_Pixel) < tempwidth) && (Math.abs(size.height - height_Pixel) < tempheight)) {
				tempwidth = Math.abs(size.width - width_Pixel);
				tempheight = Math.abs(size.height - height_Pixel);

				minwidth = size.width;
				minheight = size.height;
				Log.i("test", "previewSizes:width = " + size.width + " height = " + size.height);
			}
		}
		Log.i("test", "previewSizes1:width = " + minwidth + " height = " + minheight);

		mWidth = minwidth;
		mHeight = minheight;
	}

	private void freeCameraResource() { // 释放摄像头资源
		// Does nothing when no camera is open, and sets the field to null so that later null
		// checks reopen the camera.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}

	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Only resets the recorder; the recording flags and views are not changed here.
		try {
			if (mMediaRecorder != null) {
				mMediaRecorder.reset();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true consumes the key; only the plain exit branch passes it on to the default handler.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back mirrors the on-screen controls. It stops playback, leaves the review state for
			// a new recording, or asks before discarding recorded segments.
			if (player != null && player.isPlaying()) {
				player.stop();
				player.setDisplay(null);
				player.release();
				player = null;
				RecoredendView = true; // 改为真
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = null;
				videoplay.setVisibility(View.VISIBLE);
				cancelbtn.setVisibility(View.VISIBLE);
				surebtn.setVisibility(View.VISIBLE);
				currentplaytime.setVisibility(View.VISIBLE);
				currentplaytime.setText(formatDateTime(counttime / 1000)); // 播放时视频时间
			} else if (RecoredendView) {
				RecoredendView = false;
				initRecordView();
			} else {
				if (isRecoredRunning || !TextUtils.isEmpty(mVecordFilePath)) {
					final QuitDialog mLoginOutDialog = new QuitDialog();
					mLoginOutDialog.show(RecordVideoBeginActivity.this, "您正在录制视频,退出后将不保存该视频,是否结束？", true,
							new QuitDialog.ResultLIstener() {
								@Override
								public void OK() {
									if (mMediaRecorder != null) {
										puase();
										freeCameraResource();
									}
									for (int i = 0; i < videos.size(); i++) {
										CommonUtil.deletefile(videos.get(i));
									}
									videos.clear();
									finish(); // 结束
								}

								@Override
								public void Cancel() {
									mLoginOutDialog.dismiss();
								}
							});
				} else {
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimer = null;
					finish();
					flag = super.onKeyDown(keyCode, event);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys always adjust the music stream, which playback uses, and are consumed.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The recorder is closed before the camera it uses is freed.
		if (mMediaRecorder != null) {
			stopRecord();
			releaseRecord();
		}
		freeCameraResource();
		mSurfaceView = null;
		mSurfaceHolder = null;
		mMediaRecorder = null;

		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
		player = null;

		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = null;

		if (animation != null) {
			animation.cancel();
		}
		animation = null;
	}

	private class WorkerThread extends Thread implements Runnable {
		/**
		 * Runs off the main thread and reports only through mEndHandler. With more than one
		 * segment it gets a new guid and path and appends the segments into that file, so
		 * mVecordFilePath then names the merged file; a single segment is kept as it is. Any
		 * exception posts arg1 0 instead of 1.
		 */
		public void run() {
			try {
				Thread.sleep(1000);
				if (videos.size() > 1) {
					guid = UUIDGenerator.getUUID();
					mVecordFilePath = XtApplication.getInstance().getVideoDir(userid) + File.separator + guid + "_a.mp4";
					CombineVideo.appendVideo(videos, mVecordFilePath);
				}
				// 录制成功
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

	private class CustomCallBack implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Opens the camera once the surface exists, as its preview needs it; this also reopens
			// it when the surface comes back after being destroyed.
			try {
				mSurfaceHolder = holder;
				initCamera();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			mSurfaceHolder = holder;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// A recording in progress is paused so its segment is closed before the camera and
			// surface go away.
			if (mMediaRecorder != null) {
				puase();
			}
			freeCameraResource();
		}
	}
}
