/*
 * Activity that records camera video and audio into an MP4 through a MediaMuxerWrapper with one
 * video encoder and one audio encoder. The record button toggles between startRecording and
 * stopRecording, using the running flag and turning red while recording. Tapping the camera
 * preview cycles its scale mode through four values and updates a label. The encoder listener
 * gives the camera view the video encoder when it is prepared and removes it when it stops, so
 * frames reach the encoder only during that window.
 */
package com.serenegiant.audiovideosample;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.serenegiant.encoder.MediaAudioEncoder;
import com.serenegiant.encoder.MediaEncoder;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.encoder.MediaVideoEncoder;
import com.ixneza.app.R;

import java.io.IOException;

/**
 * 录制视头的界面
 */

public class RecorderTest extends Activity {
	private static final boolean DEBUG = false;
	private static final String TAG = "RecorderTest";

	private CameraGLView mCameraView;
	private ImageButton mRecordButton;
	private TextView mScaleModeView;
	/**
	 * Non-null only from startRecording until stopRecording, which nulls it so a second stop does
	 * nothing.
	 */
	private MediaMuxerWrapper mMuxer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recordertest);

		initView();

	}

	/**
	 * 初始化界面
	 */
	public void initView(){
		mCameraView = (CameraGLView)findViewById(R.id.cameraView);
		// Asks for 640x480; startRecording reads back getVideoWidth/getVideoHeight for the video
		// encoder instead of repeating these numbers.
		mCameraView.setVideoSize(640, 480);
		mCameraView.setOnClickListener(mOnClickListener);

		mScaleModeView = (TextView)findViewById(R.id.scalemode_textview);
		updateScaleModeText();

		mRecordButton = (ImageButton)findViewById(R.id.record_button);
		mRecordButton.setOnClickListener(mOnClickListener);
	}


	@Override
	public void onResume() {
		super.onResume();
		mCameraView.onResume();
	}
	
	@Override
	public void onPause() {
		// Recording is stopped before the camera view pauses; stopRecording's null check makes
		// this harmless when nothing is recording.
		stopRecording();
		mCameraView.onPause();
		super.onPause();
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.record_button:
				// The same button both starts and stops recording, chosen by the running flag.
				if (!running) {
					startRecording();
				} else {
					stopRecording();
				}
				break;
			case R.id.cameraView:
				// 画面をタッチしたら表示モードを切り替え
				int scale_mode = (mCameraView.getScaleMode() + 1) % 4;
				mCameraView.setScaleMode(scale_mode);
				updateScaleModeText();
				break;
			}
		}
	};
	
	/**
	 * Maps the modes 0 to 3 to their labels; any other value gives an empty label.
	 */
	private void updateScaleModeText() {
		final int scale_mode = mCameraView.getScaleMode();
		mScaleModeView.setText(
			scale_mode == 0 ? "scale to fit"
			: (scale_mode == 1 ? "keep aspect(viewport)"
			: (scale_mode == 2 ? "keep aspect(matrix)"
			: (scale_mode == 3 ? "keep aspect(crop center)" : ""))));
	}

	/**
	 * Set true in startRecording and false in stopRecording; it is the only state the record
	 * button checks.
	 */
	boolean running = false;//是否正在录制
	/**
	 * 开始录制视频
	 */
	private void startRecording() {
		try {
			mRecordButton.setColorFilter(0xffff0000);	// turn red

			// Every recording targets the same fixed path on external storage.
			mMuxer = new MediaMuxerWrapper(".mp4", "/mnt/sdcard/test.mp4");
			// Both encoders get the muxer and the shared listener; this activity keeps no
			// reference to either and reaches them only through the muxer and the callbacks.
			new MediaVideoEncoder(mMuxer, mMediaEncoderListener, mCameraView.getVideoWidth(), mCameraView.getVideoHeight());
			new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
			running = true;
			// prepare must come before startRecording; onPrepared is how the video encoder gets
			// handed to the camera view.
			mMuxer.prepare();
			mMuxer.startRecording();
		} catch (final IOException e) {
			// On IOException the button's red tint is cleared.
			mRecordButton.setColorFilter(0);
			Log.e(TAG, "startCapture:", e);
		}
	}

    /**
     * 停止录制
     */
	private void stopRecording() {
		// Cleared first, so the next button press calls startRecording even if no muxer was
		// created.
		running = false;
		mRecordButton.setColorFilter(0);	// return to default color
		if (mMuxer != null) {
			mMuxer.stopRecording();
			// Dropping the reference makes the next startRecording build a new muxer and new
			// encoders.
			mMuxer = null;
		}
	}

	/**
	 * Hands the video encoder to the camera view while it is prepared
	 * and detaches it once the encoder has stopped.
	 */
	private final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
		@Override
		public void onPrepared(final MediaEncoder encoder) {
			// 视频编码
			if (encoder instanceof MediaVideoEncoder){
				mCameraView.setVideoEncoder((MediaVideoEncoder)encoder);
			}
		}

		@Override
		public void onStopped(final MediaEncoder encoder) {
			if (encoder instanceof  MediaVideoEncoder){
				mCameraView.setVideoEncoder(null);
			}
		}
	};
    
}
