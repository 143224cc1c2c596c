/*
 * Records a video clip through the device camera with the legacy android.hardware.Camera and
 * MediaRecorder APIs, then copies the result into the user's video directory and returns RESULT_OK
 * to the caller. When the surface is created the camera is opened and its preview started. A start
 * click then opens a MediaRecorder on that camera and writes to a temporary MP4 segment, while a
 * one-second Runnable advances the on-screen timer and stops recording automatically at three
 * minutes. Switching cameras during recording closes the current segment and starts a new one on
 * the other camera. Stopping hands the copy to a background thread, which reports back through
 * mHandler.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.listener.PhoneStateChangeListener;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制视频简历
 */
@SuppressWarnings("deprecation")
public class NewResumeActivity extends BaseActivity implements OnClickListener,
		SurfaceHolder.Callback {
	/**
	 * User id from preferences; it selects both the temporary segment directory and the final
	 * video directory.
	 */
	private String userid;

	/**
	 * Deleted in onDestroy along with the recorded segments.
	 */
	private static String listenerPath = "";// 本地录制的音频的路径

	private MediaRecorder mediaRecorder;// 录音
	private Camera camera;
	private RelativeLayout backButton;
	private TextView title;
	private AudioManager mAudioManager;// 音频管理对象
	private Button switch_button;

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;

	private ImageView mStartBtn;// 开始录制按钮
	private ImageView mStopBtn;// 停止录制按钮
	private TextView mTimerTv;// 录制的时间显示区域
	private PhoneStateChangeListener stateListener;

	private boolean previewRunning;// 是否已经开始预览
	/**
	 * Paths of temporary MP4 segments. A start click or a camera switch during recording appends
	 * one, WorkerThread copies the first entry, and onDestroy deletes every entry.
	 */
	private ArrayList<String> videos = new ArrayList<String>();
	/**
	 * Recording size passed to setVideoSize. It stays 0 until printSupportPreviewSize sets it from
	 * width_Pixel and height_Pixel.
	 */
	private int videosizewidth = 0;
	private int videosizeheight = 0;

	private boolean isFirst = true;
	private boolean isPressStop = false;
	/**
	 * True from a start click until stopRecording. It decides whether a camera switch restarts
	 * recording and whether back shows the confirm dialog.
	 */
	private boolean isRecoredRunning = false;// 是否开始录音
	/**
	 * Elapsed minutes and seconds, advanced only by refreshTime.
	 */
	private int min = 0;
	private int sec = 0;
	private String TAG = "NewResumeActivity";
	private int cameraCount = 0;
	/**
	 * 0 when the back camera is open and 1 when the front one is, as set by surfaceCreated and the
	 * switch branch. The switch looks for the opposite facing.
	 */
	private int cameraPosition = 1;

	/**
	 * Chooses the orientation hint in startRecording: 90 for back, 270 for front.
	 */
	public boolean isCameraBack = true;

	/**
	 * Parameters of the current camera, shared by prepareCameraParaments, autoFocus and
	 * manualFocus. Each camera open replaces it.
	 */
	protected Parameters parameters = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on so the display does not sleep during a recording of up to three
		// minutes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_newresume);
		userid = PreferenceUtils.getPrefString(this, "user_ID", null);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the views are looked up again and the surface callback is
		// registered again each time the activity becomes visible.
		initView();
		initData();
	}

	private void initView() {
		backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backClick);

		title = (TextView) findViewById(R.id.title);
		title.setText("录制视频秀");
		switch_button = (Button) findViewById(R.id.switch_button);
		switch_button.setOnClickListener(this);

		mSurfaceView = (SurfaceView) findViewById(R.id.newresume_surfaceView);
		mStartBtn = (ImageView) findViewById(R.id.newresume_videostart);
		mStopBtn = (ImageView) findViewById(R.id.newresume_videostop);
		mTimerTv = (TextView) findViewById(R.id.newresume_counttime);
		mSurfaceView.setFocusableInTouchMode(true);
	}

	private void initData() {
		mStartBtn.setOnClickListener(this);
		mStopBtn.setOnClickListener(this);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Push buffers are required for camera preview surfaces on older platform versions.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setFixedSize(videosizewidth, videosizeheight);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		String videopath = "";
		switch (v.getId()) {
		case R.id.switch_button:
			// Walks the cameras until one faces opposite to the current one. The break after a
			// match stops the loop, so only the first matching camera is used.
			CameraInfo info = new CameraInfo();
			cameraCount = Camera.getNumberOfCameras();// 得到摄像头的个数

			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, info);// 得到每一个摄像头的信息
				if (cameraPosition == 0) {
					// 现在是后置，变更为前置
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
						// An active recording is paused first so its segment is closed and the
						// camera relocked before the camera is released.
						if (isRecoredRunning) {
							pauseRecording();
						}
						camera.stopPreview();// 停掉原来摄像头的预览
						camera.release();// 释放资源
						camera = null;// 取消原来摄像头
						// Parameters are fetched and prepared first, then applied with
						// setParameters; prepareCameraParaments only edits the object.
						camera = Camera.open(i);// 打开当前选中的摄像头

						try {
							parameters = camera.getParameters();
							prepareCameraParaments();
							camera.setDisplayOrientation(90);
							camera.setParameters(parameters);
							camera.setPreviewDisplay(mSurfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();// 开始预览
						cameraPosition = 1;
						isCameraBack = false;
						// Continues the recording on the new camera into a fresh segment file.
						// Both buttons stay disabled until mTimer re-enables stop one second
						// later.
						if (isRecoredRunning) {
							videopath = XtApplication.getInstance()
									.getVideoTempDir(userid)
									+ File.separator
									+ UUIDGenerator.getUUID()
									+ ".mp4";
							videos.add(videopath);
							mStartBtn.setEnabled(false);
							mStopBtn.setEnabled(false);
							startRecording(videopath);
						}
						break;
					}
				} else {
					// Mirror of the branch above, moving from the front camera to the back one.
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						if (isRecoredRunning) {
							pauseRecording();
						}
						camera.stopPreview();// 停掉原来摄像头的预览
						camera.release();// 释放资源
						camera = null;// 取消原来摄像头
						camera = Camera.open(i);// 打开当前选中的摄像头

						try {
							parameters = camera.getParameters();
							prepareCameraParaments();
							camera.setDisplayOrientation(90);
							camera.setParameters(parameters);
							camera.setPreviewDisplay(mSurfaceHolder);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();// 开始预览
						cameraPosition = 0;
						isCameraBack = true;
						if (isRecoredRunning) {
							videopath = XtApplication.getInstance()
									.getVideoTempDir(userid)
									+ File.separator
									+ UUIDGenerator.getUUID()
									+ ".mp4";
							videos.add(videopath);
							mStartBtn.setEnabled(false);
							mStopBtn.setEnabled(false);
							startRecording(videopath);
						}
						break;
					}
				}
			}

			break;
		case R.id.newresume_videostart:
			boolean isHaveCameraPermission = false;
			PackageManager pm = getPackageManager();
			// 0 is PackageManager.PERMISSION_GRANTED, so this tests whether the camera permission
			// is held.
			isHaveCameraPermission = pm.checkPermission(Manifest.permission.CAMERA,
					getPackageName()) == 0;
			if (isHaveCameraPermission) {
				mStartBtn.setImageResource(R.drawable.video_pause);
				videopath = XtApplication.getInstance()
						.getVideoTempDir(userid)
						+ File.separator
						+ UUIDGenerator.getUUID()
						+ ".mp4";
				videos.add(videopath);
				// Start stays disabled for the rest of the session. Stop is re-enabled by mTimer
				// after one second, and the switch button is hidden only on this first start.
				mStartBtn.setEnabled(false);
				mStopBtn.setEnabled(false);
				switch_button.setEnabled(false);
				switch_button.setVisibility(View.GONE);
				startRecording(videopath);
				isRecoredRunning = true;
			} else {
				Toast.makeText(NewResumeActivity.this, "您未开启摄像头权限！", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.newresume_videostop:
			// Stop does nothing unless a recording is in progress.
			if (isRecoredRunning) stopRecording();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so volume keys and every key other than back report the event as handled.
		boolean isKeyBackRun = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRecoredRunning) {
				QuitDialog mLoginOutDialog = new QuitDialog();
				// Back during a recording asks for confirmation. OK stops and releases the
				// recorder and finishes, leaving onDestroy to delete the segments; Cancel only
				// dismisses the dialog.
				mLoginOutDialog.show(NewResumeActivity.this,
						"您正在录制视频,退出后将不保存该视频,是否结束？",
						new ResultLIstener() {

							@Override
							public void OK() {
								if (mediaRecorder != null) {
									try {
										mediaRecorder.stop();
										mediaRecorder.release();
										mediaRecorder = null;

									} catch (IllegalStateException e) {
										e.printStackTrace();
									}
								}

								mHandler.removeCallbacks(refreshTime);
								finish();
							}

							@Override
							public void Cancel() {
								mLoginOutDialog.dismiss();
							}
						});
			} else {
				// Without a recording, back falls through to the default handling.
				isKeyBackRun = super.onKeyDown(keyCode, event);
			}

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys adjust the music stream with the system volume UI instead of their
			// default handling.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI
					| AudioManager.FLAG_PLAY_SOUND
					);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI
					| AudioManager.FLAG_PLAY_SOUND
					);
		}
		return isKeyBackRun;
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	public boolean startRecording(String filepath) {
		try {
			// The camera must be unlocked before MediaRecorder.setCamera can use it, and it is
			// locked again in pauseRecording and stopRecording.
			if (camera != null)
				camera.unlock();
			// A recorder left over from a paused segment is reset and reused rather than created
			// again.
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
			} else {
				mediaRecorder.reset();
			}

			// MediaRecorder needs sources set before the output format, and the format before
			// encoders and sizes; changing this order throws IllegalStateException.
			mediaRecorder.setCamera(camera);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(3);// 设置音频采集方式

			mediaRecorder.setVideoEncoder(2);
			mediaRecorder.setAudioEncodingBitRate(16000);

			mediaRecorder.setAudioSamplingRate(44100);
			mediaRecorder.setAudioChannels(1);

			mediaRecorder.setVideoEncodingBitRate(384000);
			mediaRecorder.setVideoFrameRate(15);
			mediaRecorder.setVideoSize(videosizewidth, videosizeheight);
			mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// Front images are mirrored relative to the back camera, so the file's rotation hint
			// is 270 instead of 90, matching the 90-degree display orientation.
			if (!isCameraBack) {
				mediaRecorder.setOrientationHint(270);
			} else {
				mediaRecorder.setOrientationHint(90);
			}

			// Zero for both limits means MediaRecorder applies no duration or size cap. The
			// three-minute limit is enforced by refreshTime instead.
			mediaRecorder.setMaxDuration(0);
			mediaRecorder.setMaxFileSize(0);
			// 建立录音临时文件
			File tempFile = new File(filepath);
			mediaRecorder.setOutputFile(tempFile.getPath());

			mediaRecorder.prepare();

			// 开始
			mediaRecorder.start();

			// Starts the elapsed-time tick and schedules the stop button to be re-enabled. The
			// pending message 0 is removed first so only one stays queued.
			mHandler.postDelayed(refreshTime, 1000);
			mTimer.removeMessages(0);
			mTimer.sendEmptyMessageDelayed(0, 1000);
			return true;
		} catch (Exception e) {
			mStartBtn.setImageResource(R.drawable.video_start_new);
			e.printStackTrace();
			Toast.makeText(this, "无法录制视频！",
					Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Closes the current segment without releasing the recorder, so startRecording can reset and
	 * reuse it. The camera is relocked so the switch code can stop and release it.
	 */
	public void pauseRecording() {
		// stop the timer
		mHandler.removeCallbacks(refreshTime);
		if (mediaRecorder != null) {
			try {
				// stop() throws IllegalStateException if the recorder is not recording; that case
				// is logged and ignored.
				mediaRecorder.stop();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
		}
		if (camera != null)
			camera.lock();
	}

	/**
	 * 结束视频录制
	 */
	public void stopRecording() {
		// isPressStop makes this run once per activity, whether reached by the stop button or the
		// three-minute limit.
		if (!isPressStop) {
			mStartBtn.setImageResource(R.drawable.video_start_new);
			mHandler.removeCallbacks(refreshTime);

			isPressStop = true;
			// createDialog and mProgressDialog are inherited. The dialog stays up until mHandler
			// receives message 1 or the recorder is null.
			createDialog();
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

			if (mediaRecorder != null) {
				try {
					if (isRecoredRunning) {
						isRecoredRunning = false;
						mediaRecorder.stop();
					}

					// After the recorder is released, WorkerThread copies the segment and reports
					// through mHandler; a failure here reports the same failure code directly.
					mediaRecorder.release();
					mediaRecorder = null;
					new WorkerThread().start();
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
				}

			} else {
				hideProgressDialog();
			}
			if (camera != null) {
				camera.lock();
			}

		}
	}

	/**
	 * Same confirm-on-exit flow as the back key, used for the title bar's back button.
	 */
	private OnClickListener backClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isRecoredRunning) {
				QuitDialog mLoginOutDialog = new QuitDialog();
				mLoginOutDialog.show(NewResumeActivity.this,
						"您正在录制视频,退出后将不保存该视频,是否结束？",
						new ResultLIstener() {

							@Override
							public void OK() {
								if (mediaRecorder != null) {
									try {
										mediaRecorder.stop();
										mediaRecorder.release();
										mediaRecorder = null;

									} catch (IllegalStateException e) {
										e.printStackTrace();
									}
								}

								mHandler.removeCallbacks(refreshTime);
								finish();
							}

							@Override
							public void Cancel() {
								mLoginOutDialog.dismiss();
							}
						});
			} else {
				finish();
			}
		}
	};

	/**
	 * Message 0, sent one second after each recording start, re-enables the stop button.
	 */
	private Handler mTimer = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mStopBtn.setEnabled(true);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Message 1 ends the save: arg1 0 shows the storage failure toast, and arg1 1 returns
	 * RESULT_OK with an empty bundle and finishes.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hideProgressDialog();
				if (msg.arg1 == 0) {
					Toast.makeText(NewResumeActivity.this, "手机空间不足,录制失败！",
							Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == 1) {
					Intent m_Intent = new Intent();
					Bundle mBundle = new Bundle();
					m_Intent.putExtras(mBundle);
					setResult(RESULT_OK, m_Intent);
					finish();

				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Runs each second on mHandler while recording. For example, at 2:59 the next tick makes sec
	 * 60, wraps it to 0 and makes min 3, so (3*60+0)*1000 = 180000 reaches the limit and
	 * stopRecording runs.
	 */
	private Runnable refreshTime = new Runnable() {

		// 更新文本
		@Override
		public void run() {
			sec++;
			if (sec >= 60) {
				sec = sec % 60;
				min++;
			}
			// CommonUtil.format is given each value and a width of 2 for an mm:ss display.
			mTimerTv.setText(new StringBuilder(CommonUtil.format(min + "", 2))
					.append(":").append(CommonUtil.format(sec + "", 2))
					.toString());

			if ((min * 60 + sec) * 1000 >= 180000) {
				stopRecording();
				mHandler.removeCallbacks(refreshTime);
			} else {
				mHandler.postDelayed(refreshTime, 1000);
			}

		}
	};

	private int width_Pixel = 320;
	private int height_Pixel = 240;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {

			// Only the holder is refreshed; the camera is not reconfigured when the surface size
			// changes.
			mSurfaceHolder = holder;

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mSurfaceHolder = holder;
			cameraCount = Camera.getNumberOfCameras();// 得到摄像头的个数
			CameraInfo info = new CameraInfo();
			// With no camera only a toast is shown and camera stays null, so later camera calls
			// are guarded by the catch blocks or null checks.
			if (cameraCount == 0) {
				Toast.makeText(getApplicationContext(), "对不起，您的设备不支持摄像功能",
						Toast.LENGTH_SHORT).show();
			} else if (cameraCount == 1) {
				Camera.getCameraInfo(0, info);// 得到每一个摄像头的信息
				camera = Camera.open(0);
				// A single camera is opened whichever way it faces; the facing only sets
				// isCameraBack and cameraPosition.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					parameters = camera.getParameters();
					prepareCameraParaments();
					printSupportPreviewSize(parameters);
					camera.setDisplayOrientation(90);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
					camera.startPreview();
					isCameraBack = false;
					cameraPosition = 1;
					Toast.makeText(getApplicationContext(), "您的设备无前置摄像头,将启用后置摄像头",
							Toast.LENGTH_SHORT).show();
				} else {
					parameters = camera.getParameters();
					prepareCameraParaments();
					printSupportPreviewSize(parameters);
					camera.setDisplayOrientation(90);
					camera.setParameters(parameters);
					camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
					camera.startPreview();
					isCameraBack = true;
					cameraPosition = 0;
				}
			} else {
				// With several cameras the loop opens the front-facing index. A back camera is
				// reached only later through the switch button.
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, info);// 得到每一个摄像头的信息
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						camera = Camera.open(i);
						parameters = camera.getParameters();
						prepareCameraParaments();
						printSupportPreviewSize(parameters);
						camera.setDisplayOrientation(90);
						camera.setParameters(parameters); // 将Camera.Parameters设定予Camera
						camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
						camera.startPreview();
						isCameraBack = false;
						cameraPosition = 1;
					}
				}
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "对不起，您的设备不支持摄像功能",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Stops the preview and releases the camera so other apps can open it once the surface
			// is gone.
			if (camera != null) {
				camera.stopPreview();
				camera.release();// 释放资源
			}
			mSurfaceHolder = null;
			mSurfaceView = null;
		} catch (Exception e) {

		}

	}

	/**
	 * Scans the supported preview sizes and logs them. A size replaces the candidate only if it is
	 * closer to 320x240 in both width and height than the first entry, yet the recording size is
	 * always set to width_Pixel by height_Pixel.
	 */
	public void printSupportPreviewSize(Parameters params) {
		List<Size> previewSizes = params.getSupportedPreviewSizes();
		int minwidth = previewSizes.get(0).width;
		int minheight = previewSizes.get(0).height;
		int tempwidth = Math.abs(minwidth - width_Pixel);
		int tempheight = Math.abs(minheight - height_Pixel);
		for (int i = 1; i < previewSizes.size(); i++) {
			Size size = previewSizes.get(i);
			if (Math.abs(size.width - width_Pixel) < tempwidth
					&& Math.abs(size.height - height_Pixel) < tempheight) {
				minwidth = size.width;
				minheight = size.height;
			}
			Log.i("test", "previewSizes:" + "width = " + size.width + " height = "
					+ size.height);
		}
		videosizewidth = width_Pixel;
		videosizeheight = height_Pixel;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Temporary segments are removed on every exit, whether saved, cancelled or finished after
		// a copy.
		for (int i = 0; i < videos.size(); i++) {
			CommonUtil.deletefile(videos.get(i));
		}
		CommonUtil.deletefile(listenerPath);
		mSurfaceView = null;
		mSurfaceHolder = null;
	}

	private class WorkerThread extends Thread {

		/**
		 * Sleeps one second after the recorder is released, then copies the first segment to the
		 * video directory under a new UUID with an "_a.mp4" suffix. A failed copy, an empty list
		 * or any other exception is reported as arg1 0, and success as arg1 1.
		 */
		@Override
		public void run() {

			try {
				Thread.sleep(1000);
				/**
				 * 保存 1.保存数据到SD卡
				 */
				String reportid = "";
				reportid = UUIDGenerator.getUUID();
				String videopath = XtApplication.getInstance()
						.getVideoDir(userid)
						+ File.separator + reportid + "_a.mp4";
				if (!CommonUtil.copyFile(videos.get(0), videopath)) throw new IOException("copy failed");
				File file = new File(videopath);
				if (file.exists()) {
					long length = file.length();
				}

				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Creates a 120dp square thumbnail of the given video and stores it at the thumbnail path
	 * derived from the id, returning that path.
	 */
	private String getThumbPath(String videopath, String resumeid) {
		Bitmap bitmap = CommonUtil.getVideoThumbnail(videopath,
				CommonUtil.dip2px(this, 120.0F), CommonUtil.dip2px(this, 120.0F),
				1); // 获取视频的截图

		String imagePath = XtApplication.getInstance().getVideoThumbnailPath(
				resumeid);
		CommonUtil.saveThumbutilImage(bitmap, imagePath);
		return imagePath;
	}

	public boolean isNotEmpty(String input) {
		return !isEmpty(input);
	}

	/**
	 * Treats null, the empty string and the text "null" in any letter case as empty.
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input) || input.equalsIgnoreCase("null"))
			return true;
		return false;
	}

	/**
	 * Cancels any pending focus, reapplies the preferred focus mode when one is supported, then
	 * starts a focus pass. Returns false when no camera is open or any call throws.
	 */
	public boolean autoFocus(final AutoFocusCallback callback) {

		if (camera == null)
			return false;
		try {
			camera.cancelAutoFocus();
			if (parameters != null) {
				String focusMode = getAutoFocusMode();
				if (isNotEmpty(focusMode)) {
					parameters.setFocusMode(focusMode);
					camera.setParameters(parameters);
				}
			}
			camera.autoFocus(callback);
			return true;
		} catch (Exception e) {
			if (e != null)
				Log.e("MediaRecorderBase", "autoFocus", e);
		}
		return false;
	}

	@SuppressLint("NewApi")
	@TargetApi(14)
	public boolean manualFocus(final AutoFocusCallback callback,
			List<Area> areas) {
		// Focus and metering areas are set only when the camera reports support for at least one
		// area; macro mode is then forced before the focus pass.
		if (camera == null || areas == null || parameters == null)
			return false;
		try {
			camera.cancelAutoFocus();
			if (parameters.getMaxNumFocusAreas() > 0)
				parameters.setFocusAreas(areas);
			if (parameters.getMaxNumMeteringAreas() > 0)
				parameters.setMeteringAreas(areas);
			// 手动模式
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
			camera.setParameters(parameters);

			camera.autoFocus(callback);
			return true;
		} catch (Exception e) {
			if (e != null)
				Log.e("MediaRecorderBase", "autoFocus", e);
		}
		return false;
	}
	/**
	 * For the listed device models, continuous picture focus is preferred when supported.
	 * Otherwise it falls back to continuous video, then auto, or returns null, which callers skip
	 * through isNotEmpty.
	 */
	private String getAutoFocusMode() {
		String result = null;
		if (parameters != null) {
			List<String> modes = parameters.getSupportedFocusModes();
			if((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL.endsWith("MEIZU MX3")
					) && isSupported(modes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
				result = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
			else if (isSupported(modes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
				result = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
			else if (isSupported(modes, Camera.Parameters.FOCUS_MODE_AUTO))
				result = Camera.Parameters.FOCUS_MODE_AUTO;
		}
		return result;
	}
	/**
	 * Edits only the shared parameters object; callers must pass it to camera.setParameters
	 * afterwards for the changes to apply.
	 */
	protected void prepareCameraParaments() {
		if (parameters != null) {
			List<Integer> list = parameters.getSupportedPreviewFrameRates();
			for (int i = 0; i < list.size(); i++) {
				Log.i("MediaRecorderBase", "support:" + list.get(i));
			}
			String focusMode = getAutoFocusMode();
			if (isNotEmpty(focusMode)) {
				parameters.setFocusMode(focusMode);
			}
			if (isSupported(parameters.getSupportedWhiteBalance(),
					Camera.Parameters.WHITE_BALANCE_AUTO)) {
				parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			}
			// Stabilization is set through raw string keys, and only when the camera reports the
			// supported flag as "true".
			if ("true".equals(parameters.get("video-stabilization-supported")))
				parameters.set("video-stabilization", "true");
		}
	}
	/**
	 * A null list from an unsupported query counts as not supported.
	 */
	private boolean isSupported(List<String> modes, String key) {
		return modes != null && modes.contains(key);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
