/*
 * Records a short MP4 clip from a camera preview and returns its path to the caller. The "type"
 * extra picks the flow: type 1 shows a list of questions and runs a three-second countdown before
 * recording, and any other type lets the user switch cameras and starts recording at once. While
 * recording, a chronometer shows elapsed time and a one-second Timer counts down a 180-tick cap.
 * Once recording ends, the clip's duration is measured and the path, duration and current time go
 * back through setResult. Background threads reach the UI through mHandler.
 */
package org.wysaid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.library.R;
import org.wysaid.myUtils.FileUtil;
import org.wysaid.myUtils.ImageUtil;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;
import com.ixneza.widget.QuitDialog;

public class RecorderActivity extends Activity implements View.OnClickListener {

	private PowerManager.WakeLock mWakeLock;
	private CameraRecordGLSurfaceView mCameraView;
	private Button switchCameraBtn;
	private Button recordBtn;
	private Chronometer chronometer;
	private TextView statusTxt;
	private TextView contentTxt;
	private RelativeLayout timerlayout;
	private ImageView numberImg;
	private String LOG_TAG = RecorderActivity.class.getSimpleName();
	/**
	 * Flipped by doRecord on each record press; stopRecording sets it back to true when the clip
	 * is too short, so that press changes nothing.
	 */
	private boolean isRecording = false;
	/**
	 * Set to this in onCreate; as an instance field, getInstance only returns the object it is
	 * called on.
	 */
	public RecorderActivity mCurrentInstance = null;
	public RecorderActivity getInstance(){
		return mCurrentInstance;
	}

	private String recordFilename;
    /**
     * Built once when the class loads; after each successful start, the new clip's path is written
     * into this file.
     */
    public static String lastVideoPathFileName = FileUtil.getPath() +"/lastVideoPath.txt";
	
	
   /**
    * Shared scratch value for getXmlDef, which locks on it so concurrent callers don't overwrite
    * each other's result.
    */
   static private TypedValue mTypedValue = new TypedValue();
	
	private LinearLayout questionListLayout;
	private ArrayList<String> questionlist;
	private int currentPostion = 0;
	private Timer mTimer ;
	private int type;
	/**
	 * True from the countdown's start until onFinish; onPause cancels countTimer without clearing
	 * it, so onResume can restart the countdown.
	 */
	private boolean isCountingDown = false;
	
	//相机是否初始化完成
	private boolean isCreateViewSucceed = false;
	
	/**
	 * Posting to the camera view runs the toast on the UI thread, so recording callbacks can call
	 * this from any thread.
	 */
	private void showText(final String msg){
		mCameraView.post(new Runnable(){
			@Override
			public void run(){
				MsgUtil.toastMsg(RecorderActivity.this,msg);
			}
		});
	}
	
    //倒计时
    private CountDownTimer countTimer = new CountDownTimer(4000, 1000) {
		
		// Integer division picks the digit, e.g. 2999 ms left gives 2 and shows time2; any value
		// outside 1..3 leaves the image as it was.
		@Override
		public void onTick(long millisUntilFinished) {
			// The button stays disabled until handler message 1 (started) or 3 (failed) enables it
			// again.
			recordBtn.setEnabled(false);
		  	long currentSeconds = (millisUntilFinished / 1000);  
	           switch ((int) (currentSeconds)) {
	              case 3:  
	            	  numberImg.setBackgroundResource(R.drawable.time3);
	                 break;  
	              case 2:    
	            	  numberImg.setBackgroundResource(R.drawable.time2);
	                 break;  
	              case 1:    
	            	  numberImg.setBackgroundResource(R.drawable.time1);
	                 break; 
	              default : break;
	           }  
		}
		
		@Override
		public void onFinish() {
			isCountingDown = false;
			// Hands the actual start of recording to the handler.
			mHandler.sendEmptyMessage(0);
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen bright while the activity is visible; onPause releases the lock and
		// onResume takes it again.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, LOG_TAG);
		mWakeLock.acquire();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_newrecorder);
		mCurrentInstance = this;
		
		// InitView must run first, because initData uses switchCameraBtn and questionListLayout.
		InitView();
		initData();
	}

	public void InitView(){
		switchCameraBtn = (Button) findViewById(R.id.switchCameraBtn);
		switchCameraBtn.setOnClickListener(this);
		recordBtn = (Button) findViewById(R.id.recordBtn);
		recordBtn.setOnClickListener(this);
		mCameraView= ((CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView));
		mCameraView.presetCameraForward(false);
		chronometer = (Chronometer) findViewById(R.id.timeChrometer);
		statusTxt = (TextView) findViewById(R.id.statusTxt);
		contentTxt = (TextView) findViewById(R.id.contentTxt);
		timerlayout = (RelativeLayout)findViewById(R.id.timerLayout);
		numberImg = (ImageView)findViewById(R.id.numberImg);
		findViewById(R.id.closeImage).setOnClickListener(this);
		questionListLayout = (LinearLayout) findViewById(R.id.questionLayout);
		
		mCameraView.presetRecordingSize(240, 320);
		mCameraView.setZOrderOnTop(false);
		mCameraView.setZOrderMediaOverlay(true);
        // The result gates recording: until this reports success, pressing record only shows a
        // toast.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(LOG_TAG, "view 创建成功");
                    isCreateViewSucceed = true;
                } else {
                    Log.e(LOG_TAG, "view 创建失败!");
                    isCreateViewSucceed = false;
                }
            }
        });
		
		mCameraView.setPictureSize(600,800,true);
	}
	
	/**
	 * With no extras, type stays 0 and the layout is left as inflated. Type 1 builds question rows
	 * only for a non-empty list, and any other type shows the switch-camera button.
	 */
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			type = bundle.getInt("type",0);
			switch (type) {
			case 1:
				questionlist = bundle.getStringArrayList("questionlist");
				currentPostion = bundle.getInt("position",0);
				if(questionlist != null &&questionlist.size() > 0){
					createQuestionTextView(questionlist);
				}
				break;
			default:
				switchCameraBtn.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * 动态生成 textview
	 * @param questionlist 问题数组
	 */
	private void createQuestionTextView(ArrayList<String> questionlist){
		// Old rows are cleared first so repeated calls don't add duplicates; rows are numbered
		// from 1, so the second entry reads "问题2:...".
		questionListLayout.setVisibility(View.VISIBLE);
		questionListLayout.removeAllViews();
		
		if(questionlist != null && questionlist.size() > 0){
			for(int i=0; i<questionlist.size(); i++){
				TextView tv = new TextView(this);
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setTextColor(getResources().getColor(R.color.white));
				tv.setText("问题"+(i+1)+":"+questionlist.get(i));
				// getXmlDef drops the dimension unit, and setTextSize(float) reads the number as
				// sp.
				tv.setTextSize(getXmlDef(this,R.dimen.font_size_13));
				tv.setMaxLines(2);
				tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				tv.setPadding(10,10,10,10);
				questionListLayout.addView(tv);
			}
		}
	}
	
	/**
	 * Resolves the resource into the shared TypedValue, decodes its packed dimension to a float
	 * and truncates it, so a value of 13.5sp returns 13.
	 */
	public static int getXmlDef(Context context, int id)
    {
        synchronized (mTypedValue)
        {
            TypedValue value = mTypedValue;
            context.getResources().getValue(id, value, true);

            return (int) TypedValue.complexToFloat(value.data);
        }
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.switchCameraBtn) {
			mCameraView.switchCamera();
		}else if(v.getId() == R.id.recordBtn ){
            // Recording is only attempted after the camera surface reported a successful creation.
            if(isCreateViewSucceed){
                doRecord();
            }else{
				showText("申请权限失败");
            }
		}else if(v.getId() == R.id.closeImage){
			showDialog();
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back asks for confirmation through the quit dialog instead of closing at once; other
		// keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Teardown order: stop the camera, release and pause the view, cancel the countdown, drop
		// the wake lock and stop the length timer.
		CameraInstance.getInstance().stopCamera();
		Log.i(LOG_TAG, "activity onPause...");
		mCameraView.release(null);
		mCameraView.onPause();
		countTimer.cancel();
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
		stopTimer();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onCreate already took the lock, so this only re-acquires it after onPause set the field
		// to null.
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, LOG_TAG);
			mWakeLock.acquire();
		}
		mCameraView.onResume();
		if (isCountingDown) {
			// The countdown restarts from the full four seconds, not from where it was paused.
			countTimer.start();
		}
	}
	
	public void doRecord(){
		
		// Each press alternates between start and stop; the file name uses the current millis,
		// giving names like rec_<millis>.mp4.
		isRecording = !isRecording;
        if(isRecording){
        	recordFilename = ImageUtil.getPath()+"/rec_"+System.currentTimeMillis()+".mp4";
        	 if(type == 1){
				 timerlayout.setVisibility(View.VISIBLE);
				 isCountingDown = true;
				 countTimer.start();
        	 }else{
                 mCameraView.startRecording(recordFilename, new CameraRecordGLSurfaceView.StartRecordingCallback() {
                     @Override
                     public void startRecordingOver(boolean success) {
                         if (success) {
                             // On success the 180-tick timer starts, message 1 switches the UI to
                             // recording, and the path is saved to lastVideoPathFileName.
                             startTimer();
                             mHandler.sendEmptyMessage(1);
                             FileUtil.saveTextContent(recordFilename,lastVideoPathFileName);
                         } else {
                             // A failed start resets the toggle so the next press tries to start
                             // again.
                             isRecording = false;
                             showText("启动录制失败,请检查音视频权限是否开启！");
                         }
                     }
                 });
        	 }
        }else{
        	stopRecording();
        }
	
	}
	
	private void stopRecording(){

		// The test compares zero-padded MM:SS text as strings: "00:02" sorts before "00:03", so
		// the stop is refused, while "00:03" or "01:10" go on to end the recording.
		if(chronometer.getText().toString().compareTo("00:03")<0){
			isRecording = true;
			showText("视频录制不能少于3秒！");
		}else{
			isRecording = false;
        	chronometer.stop();
        	recordBtn.setBackgroundResource(R.drawable.ic_command_play);
        	statusTxt.setText("完成");
			// Once the encoder finishes, the timer is stopped and backActivity reads the finished
			// file and closes the screen.
			mCameraView.endRecording(new CameraRecordGLSurfaceView.EndRecordingCallback() {
				@Override
				public void endRecordingOK() {
					Log.i(LOG_TAG, "End recording OK");
					stopTimer();
					backActivity();
				}
			});
		
		}
	}
	
	private void showDialog(){
		String content = "确定退出吗？";
		// The message warns that the clip will be lost while recording; OK finishes without
		// calling setResult, so the caller gets RESULT_CANCELED.
		if( isRecording){
			content = "确定不保存视频信息就退出吗？";
		}
		final QuitDialog dlg = new QuitDialog();
		dlg.show(RecorderActivity.this,content , new QuitDialog.ResultLIstener() {
			@Override
			public void OK() {
				RecorderActivity.this.finish();
			}

			@Override
			public void Cancel() {
				dlg.dismiss();
			}
		});
	}
	
    /**
     * Reads the duration metadata as a string of milliseconds, sending a User-Agent header with
     * the request. Any exception is swallowed and the method returns null.
     */
    public static String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }
            // When mUri is null no data source is set, so this call throws and the method returns
            // null.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }
        Log.e("jdoe", "duration " + duration);
        return duration;
    }
	
    /**
     * Prepares the file synchronously and returns the player's duration in milliseconds as a
     * double.
     */
    private double getVideoDuration(String absolutePath){
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(absolutePath);	
            player.prepare();
        }catch (IOException e) {
							e.printStackTrace();
		}catch (Exception e) {
	           e.printStackTrace();
	    }
        
        double duration = player.getDuration();
        Log.d("ACETEST", "### duration: " + duration);
        player.release();  
        return duration;
    }
	

	private static long MAX_VIDEO_LENGTH = 120*1000;   //视频最大120 *1000毫秒
	//录制结束后返回到主界面
	private void backActivity(){

			// The result carries the clip path, its duration in ms from getVideoDuration, and the
			// wall-clock millis at the time of finishing.
			Log.i(LOG_TAG,"recordFilename = "+recordFilename);
			double videoDuration = getVideoDuration(recordFilename);
			Log.i(LOG_TAG,"videoDuration = "+videoDuration);
			Intent mIntent = new Intent();
			mIntent.putExtra("path", recordFilename);
			mIntent.putExtra("duration", videoDuration);
			mIntent.putExtra("time", System.currentTimeMillis());
			setResult(Activity.RESULT_OK, mIntent);
			finish();

	}
	
    /**
     * Remaining seconds before the cap: 180 ticks one second apart, the first after one second, so
     * recording stops about three minutes after it started.
     */
    private int recLen = 180;
    private TimerTask timerTask;
    private void startTimer(){
		recLen =180;
    	if(mTimer == null){
    		// A daemon timer thread won't keep the process alive.
    		mTimer = new Timer(true);
    	}
    	final Runnable r = new Runnable(){

			@Override
			public void run() {
					recLen--;
					if(recLen <= 0){
						// Stops further ticks; message 2 then shows the timeout toast and calls
						// stopRecording, which passes the three-second check.
						mTimer.cancel();
						mHandler.sendEmptyMessage(2);
					}
			}
    	
    	};
    	// stopTimer nulls the task, so each recording gets a new one; a TimerTask can't be
    	// scheduled twice.
    	if(timerTask == null){
	    	 timerTask = new TimerTask() {
				
				@Override
				public void run() {
					// Ticks run on the UI thread, so recLen is only changed there.
					runOnUiThread(r);
				}
	    	};
    	}
    	
    	if(mTimer != null && timerTask != null){
    		mTimer.schedule(timerTask, 1000,1000);
    	}
    }
    
    /**
     * Called from onPause and after recording ends; both fields are nulled so the next startTimer
     * builds new ones.
     */
    private void stopTimer(){
    	if(mTimer != null){
    		mTimer.cancel();
    		mTimer = null;
    	}
    	if(timerTask != null){
    		timerTask.cancel();
    		timerTask = null;
    	}
    }
    
    /**
     * Messages are handled on the UI thread: 0 starts recording after the countdown, 1 shows the
     * recording state, 2 handles the time cap, and 3 undoes a failed start.
     */
    private Handler mHandler = new Handler(){
    	 @Override
    	 public void handleMessage(Message msg) {
    		 super.handleMessage(msg);
    		 switch (msg.what) {
			 case 0://倒数结束，开始录制
				 mCameraView.startRecording(recordFilename, new CameraRecordGLSurfaceView.StartRecordingCallback() {
                     @Override
                     public void startRecordingOver(boolean success) {
                         if (success) {
                             mHandler.sendEmptyMessage(1);
                             startTimer();
                             FileUtil.saveTextContent(recordFilename,lastVideoPathFileName);
                         } else {
                             // Message 3 resets isRecording and re-enables the button, so the user
                             // can press record again.
                             mHandler.sendEmptyMessage(3);
							 showText("启动录制失败,请检查音视频权限是否开启！");
                         }
                     }
				 });
			    break;
			 case 1:
				timerlayout.setVisibility(View.INVISIBLE);
				recordBtn.setEnabled(true);
				recordBtn.setBackgroundResource(R.drawable.ic_command_stop);
				statusTxt.setText("正在录制");
				// Resetting the base makes the chronometer read 00:00 at start; stopRecording's
				// three-second check reads this text.
				chronometer.setBase(SystemClock.elapsedRealtime());
				chronometer.start();
				break;
			 case 2:
				showText("视频超时,录制结束！");
				stopRecording();
				break;
			 case 3:
				 isRecording = false;
				 timerlayout.setVisibility(View.INVISIBLE);
				recordBtn.setEnabled(true);
				 break;
				default:break;
			}
    	 }
    };
}
